package app.scan.dao;

import app.state.BarcodeConfiguration;

import com.minevo.data.database.db.AppDatabase;

import db.d;
import n1.f_2;

public final class BarcodeConfigUpdateAdapter extends d {

	public BarcodeConfigUpdateAdapter(AppDatabase db) {
		super(db, 0);
	}

	@Override
	public final String c() {
		// Every column, id included, is set from the entity. The WHERE clause matches on that same
		// id, so the row key never changes here.
		return "UPDATE OR ABORT `PBarcodeConfiguration` SET `id` = ?,`barcodeLength` = ?,`barcodePrefix` = ?,`pluStartingPosition` = ?,`pluStoppingPosition` = ?,`remark` = ? WHERE `id` = ?";
	}

	@Override
	public final void e(f_2 statement, Object entity) {
		final BarcodeConfiguration config = (BarcodeConfiguration)entity;

		statement.O(1, config.id);
		statement.O(2, config.barcodeLength);
		final String tmpBarcodePrefix = config.barcodePrefix;
		if (tmpBarcodePrefix == null) {
			statement.z(3);
		} else {
			statement.n(3, tmpBarcodePrefix);
		}
		statement.O(4, config.pluStartingPosition);
		statement.O(5, config.pluStoppingPosition);

		final String tmpRemark = config.remark;
		if (tmpRemark == null) {
			statement.z(6);
		} else {
			statement.n(6, tmpRemark);
		}

		// The seventh placeholder is the WHERE id and reuses config.id. An id with no matching row
		// changes nothing.
		statement.O(7, config.id);
	}
}

package app.scan.dao;

import app.state.BarcodeConfiguration;

import com.minevo.data.database.db.AppDatabase;

import db.d;
import n1.f_2;

public final class BarcodeConfigInsertAdapter extends d {

	public BarcodeConfigInsertAdapter(AppDatabase db) {
		super(db, 1);
	}

	@Override
	public final String c() {
		// nullif(?, 0) stores an id of 0 as NULL rather than 0. OR REPLACE lets a nonzero id that
		// already exists overwrite that row instead of failing.
		return "INSERT OR REPLACE INTO `PBarcodeConfiguration` (`id`,`barcodeLength`,`barcodePrefix`,`pluStartingPosition`,`pluStoppingPosition`,`remark`) VALUES (nullif(?, 0),?,?,?,?,?)";
	}

	@Override
	public final void e(f_2 statement, Object entity) {
		final BarcodeConfiguration config = (BarcodeConfiguration)entity;

		// Bind positions must follow the column list in c(): id 1, barcodeLength 2, barcodePrefix
		// 3, PLU start 4, PLU stop 5, remark 6.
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
	}
}

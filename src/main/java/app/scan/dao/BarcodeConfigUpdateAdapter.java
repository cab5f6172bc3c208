/*
 * Binds a BarcodeConfiguration into an UPDATE OR ABORT on PBarcodeConfiguration that rewrites
 * every column of the row whose id matches config.id.
 */
package app.scan.dao;

import app.state.BarcodeConfiguration;

import com.minevo.data.database.db.AppDatabase;

import db.StatementExecutor;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class BarcodeConfigUpdateAdapter extends StatementExecutor {

	public BarcodeConfigUpdateAdapter(AppDatabase db) {
		super(db, 0);
	}

	@Override
	public final String createQuery() {
		// There are seven placeholders: six for the SET list and a seventh for the WHERE id. A
		// constraint violation aborts the statement rather than skipping or replacing rows.
		return "UPDATE OR ABORT `PBarcodeConfiguration` SET `id` = ?,`barcodeLength` = ?,`barcodePrefix` = ?,`pluStartingPosition` = ?,`pluStoppingPosition` = ?,`remark` = ? WHERE `id` = ?";
	}

	@Override
	public final void bind(SupportSQLiteStatement statement, Object entity) {
		final BarcodeConfiguration config = (BarcodeConfiguration)entity;

		statement.bindLong(1, config.id);
		statement.bindLong(2, config.barcodeLength);
		final String tmpBarcodePrefix = config.barcodePrefix;
		if (tmpBarcodePrefix == null) {
			statement.bindNull(3);
		} else {
			statement.bindString(3, tmpBarcodePrefix);
		}
		statement.bindLong(4, config.pluStartingPosition);
		statement.bindLong(5, config.pluStoppingPosition);

		final String tmpRemark = config.remark;
		if (tmpRemark == null) {
			statement.bindNull(6);
		} else {
			statement.bindString(6, tmpRemark);
		}

		// The same id is bound for WHERE as for SET, so the key itself never changes. If no row
		// has that id, nothing is updated.
		statement.bindLong(7, config.id);
	}
}

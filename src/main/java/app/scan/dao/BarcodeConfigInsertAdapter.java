/*
 * Binds a BarcodeConfiguration into an INSERT OR REPLACE on PBarcodeConfiguration. The six
 * placeholders follow the column list, from id through remark.
 */
package app.scan.dao;

import app.state.BarcodeConfiguration;

import com.minevo.data.database.db.AppDatabase;

import db.StatementExecutor;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class BarcodeConfigInsertAdapter extends StatementExecutor {

	public BarcodeConfigInsertAdapter(AppDatabase db) {
		super(db, 1);
	}

	@Override
	public final String createQuery() {
		// nullif writes an id of 0 as SQL NULL instead of 0. Any other id is inserted as given,
		// and OR REPLACE first removes an existing row that clashes with it on a unique key.
		return "INSERT OR REPLACE INTO `PBarcodeConfiguration` (`id`,`barcodeLength`,`barcodePrefix`,`pluStartingPosition`,`pluStoppingPosition`,`remark`) VALUES (nullif(?, 0),?,?,?,?,?)";
	}

	@Override
	public final void bind(SupportSQLiteStatement statement, Object entity) {
		// The cast throws ClassCastException for any entity that is not a BarcodeConfiguration.
		final BarcodeConfiguration config = (BarcodeConfiguration)entity;

		statement.bindLong(1, config.id);
		statement.bindLong(2, config.barcodeLength);
		final String tmpBarcodePrefix = config.barcodePrefix;
		// A null prefix is stored as SQL NULL at position 3; remark at position 6 is handled the
		// same way.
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
	}
}

/*
 * Supplies the one-parameter SQL that deletes the PBarcodeConfiguration rows whose id equals the
 * bound value, as run by BarcodeConfigDaoImpl.deleteById.
 */
package app.scan.dao;

import com.minevo.data.database.db.AppDatabase;

import androidx.room.SharedSQLiteStatement;

public final class BarcodeConfigDeleteQuery extends SharedSQLiteStatement {
	public BarcodeConfigDeleteQuery(AppDatabase db) {
		super(db);
	}

	@Override
	public final String createQuery() {
		return "DELETE FROM PBarcodeConfiguration WHERE id = ?";
	}

}

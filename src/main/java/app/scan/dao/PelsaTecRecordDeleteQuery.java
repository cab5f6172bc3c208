/*
 * Supplies the SQL that deletes PPelsaTecRecord rows whose updateTimestamp is strictly less than
 * the bound cutoff.
 */
package app.scan.dao;

import com.minevo.data.database.db.AppDatabase;

import androidx.room.SharedSQLiteStatement;

public final class PelsaTecRecordDeleteQuery extends SharedSQLiteStatement {
	public PelsaTecRecordDeleteQuery(AppDatabase db) {
		super(db);
	}

	@Override
	public final String createQuery() {
		return "DELETE FROM PPelsaTecRecord WHERE updateTimestamp < ?";
	}
}

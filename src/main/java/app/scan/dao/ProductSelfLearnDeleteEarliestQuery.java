/*
 * Supplies SQL that deletes every PProductSelfLearn row tied for the smallest startTime. On an
 * empty table MIN gives NULL, so nothing is deleted.
 */
package app.scan.dao;

import com.minevo.data.database.db.AppDatabase;

import androidx.room.SharedSQLiteStatement;

public final class ProductSelfLearnDeleteEarliestQuery extends SharedSQLiteStatement {
	public ProductSelfLearnDeleteEarliestQuery(AppDatabase db) {
		super(db);
	}

	@Override
	public final String createQuery() {
		return "DELETE FROM PProductSelfLearn WHERE startTime = (SELECT MIN(startTime) FROM PProductSelfLearn)";
	}
}

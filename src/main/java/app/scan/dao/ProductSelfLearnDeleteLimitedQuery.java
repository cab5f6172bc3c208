/*
 * Supplies SQL with two parameters, a productId and then a row limit. It deletes at most that many
 * of the product's rows, those with the smallest startTime. For example, limit 2 over start times
 * 3, 7 and 9 removes 3 and 7.
 */
package app.scan.dao;

import com.minevo.data.database.db.AppDatabase;

import androidx.room.SharedSQLiteStatement;

public final class ProductSelfLearnDeleteLimitedQuery extends SharedSQLiteStatement {
	public ProductSelfLearnDeleteLimitedQuery(AppDatabase db) {
		super(db);
	}

	@Override
	public final String createQuery() {
		return "DELETE FROM PProductSelfLearn WHERE id in (SELECT id FROM PProductSelfLearn WHERE productId = ? ORDER BY startTime limit ?)";
	}
}

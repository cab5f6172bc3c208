/*
 * Supplies the parameterless SQL that removes every row of PProductSelfLearn, as run by
 * ProductSelfLearnDaoImpl.deleteAll.
 */
package app.scan.dao;

import com.minevo.data.database.db.AppDatabase;

import androidx.room.SharedSQLiteStatement;

public final class ProductSelfLearnDeleteAllQuery extends SharedSQLiteStatement {
	public ProductSelfLearnDeleteAllQuery(AppDatabase db) {
		super(db);
	}

	@Override
	public final String createQuery() {
		return "DELETE FROM PProductSelfLearn";
	}
}

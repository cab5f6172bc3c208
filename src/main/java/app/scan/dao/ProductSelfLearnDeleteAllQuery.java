package app.scan.dao;

import com.minevo.data.database.db.AppDatabase;

import db.q_2;

public final class ProductSelfLearnDeleteAllQuery extends q_2 {
	public ProductSelfLearnDeleteAllQuery(AppDatabase db) {
		super(db);
	}

	@Override
	public final String c() {
		// With no WHERE clause, every row in the table is removed.
		return "DELETE FROM PProductSelfLearn";
	}
}

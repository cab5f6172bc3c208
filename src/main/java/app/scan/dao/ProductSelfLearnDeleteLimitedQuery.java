package app.scan.dao;

import com.minevo.data.database.db.AppDatabase;

import db.q_2;

public final class ProductSelfLearnDeleteLimitedQuery extends q_2 {
	public ProductSelfLearnDeleteLimitedQuery(AppDatabase db) {
		super(db);
	}

	@Override
	public final String c() {
		// There are two placeholders: productId first, then the row limit. Rows with the oldest
		// startTime for that product are deleted first.
		return "DELETE FROM PProductSelfLearn WHERE id in (SELECT id FROM PProductSelfLearn WHERE productId = ? ORDER BY startTime limit ?)";
	}
}

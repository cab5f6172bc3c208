package app.scan.dao;

import com.minevo.data.database.db.AppDatabase;

import db.q_2;

public final class ProductSelfLearnDeleteEarliestQuery extends q_2 {
	public ProductSelfLearnDeleteEarliestQuery(AppDatabase db) {
		super(db);
	}

	@Override
	public final String c() {
		// Every row tied at the minimum startTime is removed, not just one. An empty table deletes
		// nothing.
		return "DELETE FROM PProductSelfLearn WHERE startTime = (SELECT MIN(startTime) FROM PProductSelfLearn)";
	}
}

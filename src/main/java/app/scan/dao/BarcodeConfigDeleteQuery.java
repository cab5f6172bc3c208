package app.scan.dao;

import com.minevo.data.database.db.AppDatabase;

import db.q_2;

public final class BarcodeConfigDeleteQuery extends q_2 {
	public BarcodeConfigDeleteQuery(AppDatabase db) {
		super(db);
	}

	@Override
	public final String c() {
		// Its only placeholder is bound to the id passed to deleteById.
		return "DELETE FROM PBarcodeConfiguration WHERE id = ?";
	}

}

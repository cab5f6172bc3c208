package app.scan.dao;

import com.minevo.data.database.db.AppDatabase;

import db.q_2;

public final class PelsaTecRecordDeleteQuery extends q_2 {
	public PelsaTecRecordDeleteQuery(AppDatabase db) {
		super(db);
	}

	@Override
	public final String c() {
		// The comparison is strict, so a row whose updateTimestamp equals the cutoff is kept.
		return "DELETE FROM PPelsaTecRecord WHERE updateTimestamp < ?";
	}
}

package app.scan.dao;

import app.state.TrackState;

import com.minevo.data.database.db.AppDatabase;

import db.d;
import n1.f_2;

public final class PelsaTecRecordUpdateAdapter extends d {

	public PelsaTecRecordUpdateAdapter(AppDatabase db) {
		super(db, 0);
	}

	@Override
	public final String c() {
		// Both the SET id and the WHERE id come from timestamp. The update therefore targets the
		// row whose id equals timestamp and never moves it to another id.
		return "UPDATE OR ABORT `PPelsaTecRecord` SET `id` = ?,`recordDate` = ?,`scanCnt` = ?,`missScanCnt` = ?,`errorScanCnt` = ?,`updateTimestamp` = ? WHERE `id` = ?";
	}

	@Override
	public final void e(f_2 statement, Object entity) {
		final TrackState pelsaTecRecord = (TrackState) entity;
		statement.O(1, pelsaTecRecord.timestamp);
		final String tmpRecordDate = pelsaTecRecord.label;
		if (tmpRecordDate == null) {
			statement.z(2);
		} else {
			statement.n(2, tmpRecordDate);
		}
		statement.O(3, pelsaTecRecord.width);
		statement.O(4, pelsaTecRecord.height);
		statement.O(5, pelsaTecRecord.count);
		statement.O(6, pelsaTecRecord.duration);
		// The seventh placeholder is the WHERE key, bound from timestamp just like position 1.
		statement.O(7, pelsaTecRecord.timestamp);
	}
}

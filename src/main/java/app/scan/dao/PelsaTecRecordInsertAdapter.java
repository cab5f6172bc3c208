package app.scan.dao;

import app.state.TrackState;

import com.minevo.data.database.db.AppDatabase;

import db.d;
import n1.f_2;

public final class PelsaTecRecordInsertAdapter extends d {

	public PelsaTecRecordInsertAdapter(AppDatabase db) {
		super(db, 1);
	}

	@Override
	public final String c() {
		// TrackState fills the columns by position: timestamp into id, label into recordDate,
		// width into scanCnt, height into missScanCnt, count into errorScanCnt, duration into
		// updateTimestamp. A timestamp of 0 becomes NULL through nullif.
		return "INSERT OR REPLACE INTO `PPelsaTecRecord` (`id`,`recordDate`,`scanCnt`,`missScanCnt`,`errorScanCnt`,`updateTimestamp`) VALUES (nullif(?, 0),?,?,?,?,?)";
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
	}
}

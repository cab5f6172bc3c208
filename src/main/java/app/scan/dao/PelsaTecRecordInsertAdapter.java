/*
 * Binds a TrackState into an INSERT OR REPLACE on PPelsaTecRecord. It writes timestamp as id,
 * label as recordDate, width, height and count as the three scan counts, and duration as
 * updateTimestamp.
 */
package app.scan.dao;

import app.state.TrackState;

import com.minevo.data.database.db.AppDatabase;

import db.StatementExecutor;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class PelsaTecRecordInsertAdapter extends StatementExecutor {

	public PelsaTecRecordInsertAdapter(AppDatabase db) {
		super(db, 1);
	}

	@Override
	public final String createQuery() {
		// nullif writes a timestamp of 0 as id NULL. Any other value is used as the id, and OR
		// REPLACE first removes a row that clashes with it.
		return "INSERT OR REPLACE INTO `PPelsaTecRecord` (`id`,`recordDate`,`scanCnt`,`missScanCnt`,`errorScanCnt`,`updateTimestamp`) VALUES (nullif(?, 0),?,?,?,?,?)";
	}

	@Override
	public final void bind(SupportSQLiteStatement statement, Object entity) {
		final TrackState pelsaTecRecord = (TrackState) entity;
		statement.bindLong(1, pelsaTecRecord.timestamp);
		final String tmpRecordDate = pelsaTecRecord.label;
		// A null label is stored as SQL NULL in recordDate.
		if (tmpRecordDate == null) {
			statement.bindNull(2);
		} else {
			statement.bindString(2, tmpRecordDate);
		}
		statement.bindLong(3, pelsaTecRecord.width);
		statement.bindLong(4, pelsaTecRecord.height);
		statement.bindLong(5, pelsaTecRecord.count);
		statement.bindLong(6, pelsaTecRecord.duration);
	}
}

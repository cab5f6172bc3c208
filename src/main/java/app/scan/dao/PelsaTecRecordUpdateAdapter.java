/*
 * Binds a TrackState into an UPDATE OR ABORT on PPelsaTecRecord. It rewrites all six columns of
 * the row whose id equals timestamp, using the insert adapter's field-to-column mapping.
 */
package app.scan.dao;

import app.state.TrackState;

import com.minevo.data.database.db.AppDatabase;

import db.StatementExecutor;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class PelsaTecRecordUpdateAdapter extends StatementExecutor {

	public PelsaTecRecordUpdateAdapter(AppDatabase db) {
		super(db, 0);
	}

	@Override
	public final String createQuery() {
		// A constraint violation aborts this statement instead of skipping or replacing rows.
		return "UPDATE OR ABORT `PPelsaTecRecord` SET `id` = ?,`recordDate` = ?,`scanCnt` = ?,`missScanCnt` = ?,`errorScanCnt` = ?,`updateTimestamp` = ? WHERE `id` = ?";
	}

	@Override
	public final void bind(SupportSQLiteStatement statement, Object entity) {
		final TrackState pelsaTecRecord = (TrackState) entity;
		statement.bindLong(1, pelsaTecRecord.timestamp);
		final String tmpRecordDate = pelsaTecRecord.label;
		if (tmpRecordDate == null) {
			statement.bindNull(2);
		} else {
			statement.bindString(2, tmpRecordDate);
		}
		statement.bindLong(3, pelsaTecRecord.width);
		statement.bindLong(4, pelsaTecRecord.height);
		statement.bindLong(5, pelsaTecRecord.count);
		statement.bindLong(6, pelsaTecRecord.duration);
		// The seventh placeholder is the WHERE id. Binding timestamp again keeps the key
		// unchanged, and an unmatched id updates zero rows.
		statement.bindLong(7, pelsaTecRecord.timestamp);
	}
}

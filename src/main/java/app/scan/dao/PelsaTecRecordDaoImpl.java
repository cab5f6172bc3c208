/*
 * Reads and writes TrackState values in the PPelsaTecRecord table through the given AppDatabase.
 * The insert and update adapters and the shared delete statement are built once in the constructor
 * and reused on each call. Each write acquires a statement, runs it inside a transaction and hands
 * it back. The reads use a pooled RoomSQLiteQuery, map rows by column name, and close the cursor
 * before releasing the query. Every method calls database.assertNotMainThread() before it touches
 * the database.
 */
package app.scan.dao;

import android.database.Cursor;

import app.state.TrackState;

import com.minevo.data.database.db.AppDatabase;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;

/**
 * DAO for PPelsaTecRecord. TrackState fields map to columns as in the insert adapter, with
 * timestamp holding id.
 */
public final class PelsaTecRecordDaoImpl implements PelsaTecRecordDao {
	public final RoomDatabase database;
	public final PelsaTecRecordInsertAdapter insertAdapter;
	public final PelsaTecRecordUpdateAdapter updateAdapter;
	public final PelsaTecRecordDeleteQuery deleteQuery;

	public PelsaTecRecordDaoImpl(AppDatabase database) {
		this.database = database;
		this.insertAdapter = new PelsaTecRecordInsertAdapter(database);
		this.updateAdapter = new PelsaTecRecordUpdateAdapter(database);
		this.deleteQuery = new PelsaTecRecordDeleteQuery(database);
	}

	@Override
	public final long insert(TrackState pelsaTecRecord) {
		database.assertNotMainThread();
		database.beginTransaction();
		try {
			long id;
			// Acquired after the transaction begins, so binding and execution both happen inside
			// it.
			final SupportSQLiteStatement _statement = insertAdapter.acquire();
			try {
				insertAdapter.bind(_statement, pelsaTecRecord);
				// executeInsert returns the rowid of the inserted row. With timestamp 0, the SQL
				// binds id as NULL, so SQLite picks the key.
				id = _statement.executeInsert();
			} finally {
				// The statement goes back to insertAdapter even if binding or execution throws.
				// database.setTransactionSuccessful() is reached only on success, and database.endTransaction() runs in every case.
				insertAdapter.release(_statement);
			}
			database.setTransactionSuccessful();
			return id;
		} finally {
			database.endTransaction();
		}
	}

	@Override
	public final TrackState findByRecordDate(String recordDate) {
		final String _sql = "SELECT * FROM PPelsaTecRecord WHERE recordDate = ?";
		// Reserves one argument slot, for recordDate.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		// A null recordDate is bound as NULL. Because recordDate = NULL is never true in SQL, that
		// lookup finds no row and returns null.
		if (recordDate == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, recordDate);
		}
		database.assertNotMainThread();
		final Cursor _cursor = DBUtil.query(database, _statement, false, null);
		try {
			final int id = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
			final int recordDateIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "recordDate");
			final int scanCntIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "scanCnt");
			final int missScanCntIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "missScanCnt");
			final int errorScanCntIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "errorScanCnt");
			final int updateTimestampIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTimestamp");

			TrackState record = null;
			// Only the first matching row is read. With several rows for one recordDate and no
			// ORDER BY, which one comes first is not fixed. No match leaves record null.
			if (_cursor.moveToFirst()) {
				record = new TrackState();

				record.timestamp = _cursor.getLong(id);

				final String tmpRecordDate;
				if (_cursor.isNull(recordDateIdx)) {
					tmpRecordDate = null;
				} else {
					tmpRecordDate = _cursor.getString(recordDateIdx);
				}
				record.label = tmpRecordDate;

				// scanCnt goes into width, missScanCnt into height, errorScanCnt into count, and
				// updateTimestamp into duration; getAll uses the same mapping.
				record.width = _cursor.getInt(scanCntIdx);
				record.height = _cursor.getInt(missScanCntIdx);
				record.count = _cursor.getInt(errorScanCntIdx);
				record.duration = _cursor.getLong(updateTimestampIdx);
			}
			return record;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	@Override
	public final int update(TrackState pelsaTecRecord) {
		database.assertNotMainThread();
		database.beginTransaction();
		try {
			int result;
			// updateAdapter binds timestamp both as the new id and as the WHERE key.
			final SupportSQLiteStatement _statement = updateAdapter.acquire();
			try {
				updateAdapter.bind(_statement, pelsaTecRecord);
				// The number of rows changed; 0 when no row has an id equal to
				// pelsaTecRecord.timestamp.
				result = _statement.executeUpdateDelete();
			} finally {
				updateAdapter.release(_statement);
			}
			database.setTransactionSuccessful();
			return result;
		} finally {
			database.endTransaction();
		}
	}

	@Override
	public final int deleteBefore(long cutoffTime) {
		database.assertNotMainThread();
		final SupportSQLiteStatement _stmt = deleteQuery.acquire();
		int idx = 1;
		// The comparison is strict. For example, a cutoff of 1000 deletes a row stamped 999 but
		// keeps one stamped 1000.
		_stmt.bindLong(idx, cutoffTime);
		// The cutoff is bound before the transaction starts. The statement is returned in finally,
		// after database.endTransaction().
		database.beginTransaction();
		try {
			// The number of rows deleted; 0 when none are older than the cutoff.
			int result = _stmt.executeUpdateDelete();
			database.setTransactionSuccessful();
			return result;
		} finally {
			database.endTransaction();
			deleteQuery.release(_stmt);
		}
	}

	@Override
	public final ArrayList<TrackState> getAll() {
		// Newest first by updateTimestamp, which each record carries in its duration field.
		final String _sql = "SELECT * FROM PPelsaTecRecord ORDER BY updateTimestamp DESC";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		database.assertNotMainThread();
		final Cursor _cursor = DBUtil.query(database, _statement, false, null);
		try {
			final int id = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
			final int recordDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recordDate");
			final int scanCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "scanCnt");
			final int missScanCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "missScanCnt");
			final int errorScanCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "errorScanCnt");
			final int updateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTimestamp");

			// Pre-sized to the row count. An empty table gives an empty list rather than null.
			final ArrayList<TrackState> _result = new ArrayList<>(_cursor.getCount());
			while (_cursor.moveToNext()) {
				TrackState pelsaTecRecord = new TrackState();

				pelsaTecRecord.timestamp = _cursor.getLong(id);

				if (_cursor.isNull(recordDate)) {
					pelsaTecRecord.label = null;
				} else {
					pelsaTecRecord.label = _cursor.getString(recordDate);
				}

				pelsaTecRecord.width = _cursor.getInt(scanCnt);

				pelsaTecRecord.height = _cursor.getInt(missScanCnt);

				pelsaTecRecord.count = _cursor.getInt(errorScanCnt);

				pelsaTecRecord.duration = _cursor.getLong(updateTimestamp);

				_result.add(pelsaTecRecord);
			}
			return _result;

		} finally {
			_cursor.close();
			_statement.release();
		}
	}
}

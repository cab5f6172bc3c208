package app.scan.dao;

import android.database.Cursor;

import app.state.TrackState;

import com.minevo.data.database.db.AppDatabase;

import db.m;
import db.o_2;
import l1.a_2;
import l1.b_2;
import n1.f_2;

import java.util.ArrayList;

/**
 * DAO for PPelsaTecRecord. TrackState fields map to columns as in the insert adapter, with
 * timestamp holding id.
 */
public final class PelsaTecRecordDaoImpl implements PelsaTecRecordDao {
	public final m database;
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
		database.b();
		database.c();
		try {
			long id;
			final f_2 _statement = insertAdapter.a();
			try {
				insertAdapter.e(_statement, pelsaTecRecord);
				id = _statement.b0();
			} finally {
				// The statement goes back to insertAdapter even if binding or execution throws.
				// database.p() is reached only on success, and database.k() runs in every case.
				insertAdapter.d(_statement);
			}
			database.p();
			return id;
		} finally {
			database.k();
		}
	}

	@Override
	public final TrackState findByRecordDate(String recordDate) {
		final String _sql = "SELECT * FROM PPelsaTecRecord WHERE recordDate = ?";
		final o_2 _statement = o_2.d(1, _sql);
		int _argIndex = 1;
		if (recordDate == null) {
			_statement.z(_argIndex);
		} else {
			_statement.n(_argIndex, recordDate);
		}
		database.b();
		final Cursor _cursor = b_2.b(database, _statement);
		try {
			final int id = a_2.a(_cursor, "id");
			final int recordDateIdx = a_2.a(_cursor, "recordDate");
			final int scanCntIdx = a_2.a(_cursor, "scanCnt");
			final int missScanCntIdx = a_2.a(_cursor, "missScanCnt");
			final int errorScanCntIdx = a_2.a(_cursor, "errorScanCnt");
			final int updateTimestampIdx = a_2.a(_cursor, "updateTimestamp");

			TrackState record = null;
			// Only the first row is mapped, so later rows with the same recordDate are ignored. No
			// match returns null.
			if (_cursor.moveToFirst()) {
				record = new TrackState();

				// The id column is read into timestamp, mirroring how both adapters bind it.
				record.timestamp = _cursor.getLong(id);

				final String tmpRecordDate;
				if (_cursor.isNull(recordDateIdx)) {
					tmpRecordDate = null;
				} else {
					tmpRecordDate = _cursor.getString(recordDateIdx);
				}
				record.label = tmpRecordDate;

				record.width = _cursor.getInt(scanCntIdx);
				record.height = _cursor.getInt(missScanCntIdx);
				record.count = _cursor.getInt(errorScanCntIdx);
				// updateTimestamp is read into duration. This is the value deleteBefore compares
				// against the cutoff.
				record.duration = _cursor.getLong(updateTimestampIdx);
			}
			return record;
		} finally {
			_cursor.close();
			_statement.e();
		}
	}

	@Override
	public final int update(TrackState pelsaTecRecord) {
		database.b();
		database.c();
		try {
			int result;
			final f_2 _statement = updateAdapter.a();
			try {
				updateAdapter.e(_statement, pelsaTecRecord);
				result = _statement.u();
			} finally {
				updateAdapter.d(_statement);
			}
			database.p();
			return result;
		} finally {
			database.k();
		}
	}

	@Override
	public final int deleteBefore(long cutoffTime) {
		database.b();
		final f_2 _stmt = deleteQuery.a();
		int idx = 1;
		_stmt.O(idx, cutoffTime);
		// The cutoff is bound before the transaction starts. The statement is returned in finally,
		// after database.k().
		database.c();
		try {
			int result = _stmt.u();
			database.p();
			return result;
		} finally {
			database.k();
			deleteQuery.d(_stmt);
		}
	}

	@Override
	public final ArrayList<TrackState> getAll() {
		// Rows come back with the newest updateTimestamp first.
		final String _sql = "SELECT * FROM PPelsaTecRecord ORDER BY updateTimestamp DESC";
		final o_2 _statement = o_2.d(0, _sql);
		database.b();
		final Cursor _cursor = b_2.b(database, _statement);
		try {
			final int id = a_2.a(_cursor, "id");
			final int recordDate = a_2.a(_cursor, "recordDate");
			final int scanCnt = a_2.a(_cursor, "scanCnt");
			final int missScanCnt = a_2.a(_cursor, "missScanCnt");
			final int errorScanCnt = a_2.a(_cursor, "errorScanCnt");
			final int updateTimestamp = a_2.a(_cursor, "updateTimestamp");

			// An empty table gives an empty list, never null.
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
			_statement.e();
		}
	}
}

/*
 * Implements BarcodeConfigDao against the PBarcodeConfiguration table through the given
 * AppDatabase. The insert adapter and the shared delete statement are built once in the
 * constructor and reused on every call. Each write runs its statement between
 * database.beginTransaction() and database.endTransaction(). The read builds a pooled query and
 * maps each cursor row into a new BarcodeConfiguration by column name. Every method calls
 * database.assertNotMainThread() before it uses the database.
 */
package app.scan.dao;

import android.database.Cursor;

import app.state.BarcodeConfiguration;

import com.minevo.data.database.db.AppDatabase;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;

public final class BarcodeConfigDaoImpl implements BarcodeConfigDao {
	/**
	 * The same database that the insert adapter and the delete statement were built against, so
	 * their transactions are the ones opened here.
	 */
	public final RoomDatabase  database;
	public final BarcodeConfigInsertAdapter insertAdapter;
	public final BarcodeConfigDeleteQuery  deleteQuery;

	public BarcodeConfigDaoImpl(AppDatabase database) {
		this.database = database;
		this.insertAdapter = new BarcodeConfigInsertAdapter(database);
		new BarcodeConfigUpdateAdapter(database);
		this.deleteQuery = new BarcodeConfigDeleteQuery(database);
	}

	@Override
	public final void insert(BarcodeConfiguration config) {
		// Checked before the transaction begins, so a call this check rejects never opens one.
		database.assertNotMainThread();
		database.beginTransaction();
		try {
			// Runs the adapter's INSERT OR REPLACE for config. This method returns nothing, so the
			// caller gets no row id back for a newly keyed row.
			insertAdapter.insert(config);
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	@Override
	public final int deleteById(long id) {
		database.assertNotMainThread();
		// qs is taken from deleteQuery before binding. It is handed back in finally, after
		// database.endTransaction(), even when the delete throws.
		final SupportSQLiteStatement qs = deleteQuery.acquire();
		int idUpdate = 0;
		qs.bindLong(1, id);
		database.beginTransaction();
		try {
			// The number of rows removed; 0 when no row has this id.
			idUpdate = qs.executeUpdateDelete();
			// database.setTransactionSuccessful() is reached only when the delete did not throw; database.endTransaction() runs in
			// every case.
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
			deleteQuery.release(qs);
		}
		return idUpdate;
	}

	@Override
	public final ArrayList<BarcodeConfiguration> getAll() {
		// There is no ORDER BY, so the list order is whatever order SQLite returns the rows in.
		final String _sql = "SELECT * FROM PBarcodeConfiguration";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		database.assertNotMainThread();
		final Cursor _cursor = DBUtil.query(database, _statement, false, null);
		try {
			// Indexes are resolved by name once per query, so the mapping does not depend on the
			// table's column order. A missing column throws before any row is read, and the
			// finally still closes the cursor.
			final int id = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
			final int barcodeLength = CursorUtil.getColumnIndexOrThrow(_cursor, "barcodeLength");
			final int barcodePrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "barcodePrefix");
			final int pluStartingPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "pluStartingPosition");
			final int pluStoppingPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "pluStoppingPosition");
			final int remark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");

			// Sized to the row count up front. An empty table gives an empty list, never null.
			final ArrayList<BarcodeConfiguration> configList = new ArrayList<>(_cursor.getCount());
			while (_cursor.moveToNext()) {
				final BarcodeConfiguration config = new BarcodeConfiguration();

				config.id = _cursor.getLong(id);

				config.barcodeLength = _cursor.getInt(barcodeLength);

				final String tmpBarcodePrefix;
				// Nullable text columns are tested with isNull, so a SQL NULL stays a Java null.
				// The remark column below follows the same rule.
				if (_cursor.isNull(barcodePrefix)) {
					tmpBarcodePrefix = null;
				} else
				 tmpBarcodePrefix = _cursor.getString(barcodePrefix);

				config.barcodePrefix = tmpBarcodePrefix;

				config.pluStartingPosition = _cursor.getInt(pluStartingPosition);

				config.pluStoppingPosition = _cursor.getInt(pluStoppingPosition);

				final String tmpRemark;
				if (_cursor.isNull(remark))
					tmpRemark = null;
				else
					tmpRemark = _cursor.getString(remark);

				config.remark = tmpRemark;

				configList.add(config);
			}
			return configList;
		} finally {
			// The cursor is closed before _statement.release(), even when mapping a row throws.
			_cursor.close();
			_statement.release();
		}
	}
}

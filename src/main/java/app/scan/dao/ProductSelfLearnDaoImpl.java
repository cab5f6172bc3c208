/*
 * Stores and queries FeatureRecord values in the PProductSelfLearn table through the given
 * AppDatabase. The insert adapter and the delete-all and delete-earliest statements are built once
 * in the constructor and reused. Each write acquires its statement, runs it and hands it back.
 * findByProductId and count build pooled RoomSQLiteQuery objects and map the cursor by hand. Every
 * method calls database.assertNotMainThread() before it uses the database.
 */
package app.scan.dao;

import android.database.Cursor;

import app.state.FeatureRecord;

import com.minevo.data.database.db.AppDatabase;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * DAO for PProductSelfLearn. Writes run between database.beginTransaction() and database.endTransaction(). Reads close the
 * cursor and then the statement in finally.
 */
public final class ProductSelfLearnDaoImpl implements ProductSelfLearnDao {
	public final RoomDatabase database;
	public final ProductSelfLearnInsertAdapter insertAdapter;
	/**
	 * Removes every row in the table in one statement, with no parameters.
	 */
	public final ProductSelfLearnDeleteAllQuery deleteAllQuery;
	/**
	 * Deletes every row tied for the smallest startTime, not just one row.
	 */
	public final ProductSelfLearnDeleteEarliestQuery deleteEarliestQuery;

	public ProductSelfLearnDaoImpl(AppDatabase database) {
		this.database = database;
		this.insertAdapter = new ProductSelfLearnInsertAdapter(database);
		new ProductSelfLearnDeleteLimitedQuery(database);
		this.deleteAllQuery = new ProductSelfLearnDeleteAllQuery(database);
		this.deleteEarliestQuery = new ProductSelfLearnDeleteEarliestQuery(database);
	}

	@Override
	public final FeatureRecord findByProductId(String productId) {
		// There is no ORDER BY and only the first row is read. When several rows share a
		// productId, the returned record is whichever one SQLite yields first.
		final String _sql = "SELECT * FROM PProductSelfLearn WHERE productId = ?";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		// A null productId is bound as NULL. Because productId = NULL matches no row, the method
		// then returns null.
		if (productId == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, productId);
		}
		database.assertNotMainThread();
		final Cursor _cursor = DBUtil.query(database, _statement, false, null);
		try {
			// All 24 column indexes are resolved by name before any row is read. A missing column
			// throws, and the finally still closes the cursor and releases the query.
			final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
			final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
			final int _cursorIndexOfSelfLearn0 = CursorUtil.getColumnIndexOrThrow(_cursor, "selfLearn0");
			final int _cursorIndexOfSelfLearn1 = CursorUtil.getColumnIndexOrThrow(_cursor, "selfLearn1");
			final int _cursorIndexOfSelfLearn2 = CursorUtil.getColumnIndexOrThrow(_cursor, "selfLearn2");
			final int _cursorIndexOfSelfLearn3 = CursorUtil.getColumnIndexOrThrow(_cursor, "selfLearn3");
			final int _cursorIndexOfSelfLearn4 = CursorUtil.getColumnIndexOrThrow(_cursor, "selfLearn4");
			final int _cursorIndexOfSelfLearn5 = CursorUtil.getColumnIndexOrThrow(_cursor, "selfLearn5");
			final int _cursorIndexOfSelfLearn6 = CursorUtil.getColumnIndexOrThrow(_cursor, "selfLearn6");
			final int _cursorIndexOfSelfLearn7 = CursorUtil.getColumnIndexOrThrow(_cursor, "selfLearn7");
			final int _cursorIndexOfSelfLearn8 = CursorUtil.getColumnIndexOrThrow(_cursor, "selfLearn8");
			final int _cursorIndexOfSelfLearn9 = CursorUtil.getColumnIndexOrThrow(_cursor, "selfLearn9");
			final int _cursorIndexOfSelfLearn10 = CursorUtil.getColumnIndexOrThrow(_cursor, "selfLearn10");
			final int _cursorIndexOfSelfLearn11 = CursorUtil.getColumnIndexOrThrow(_cursor, "selfLearn11");
			final int _cursorIndexOfSelfLearn12 = CursorUtil.getColumnIndexOrThrow(_cursor, "selfLearn12");
			final int _cursorIndexOfSelfLearn13 = CursorUtil.getColumnIndexOrThrow(_cursor, "selfLearn13");
			final int _cursorIndexOfSelfLearn14 = CursorUtil.getColumnIndexOrThrow(_cursor, "selfLearn14");
			final int _cursorIndexOfSelfLearn15 = CursorUtil.getColumnIndexOrThrow(_cursor, "selfLearn15");
			final int _cursorIndexOfSelfLearn16 = CursorUtil.getColumnIndexOrThrow(_cursor, "selfLearn16");
			final int _cursorIndexOfSelfLearn17 = CursorUtil.getColumnIndexOrThrow(_cursor, "selfLearn17");
			final int _cursorIndexOfSelfLearn18 = CursorUtil.getColumnIndexOrThrow(_cursor, "selfLearn18");
			final int _cursorIndexOfSelfLearn19 = CursorUtil.getColumnIndexOrThrow(_cursor, "selfLearn19");
			final int _cursorIndexOfFeatureIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "featureIndex");
			final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
			final FeatureRecord _result;
			// An empty result takes the else branch and returns null.
			if (_cursor.moveToFirst()) {
				_result = new FeatureRecord();
				// id is read as a long. productId and the twenty selfLearn text columns each keep
				// SQL NULL as a Java null.
				_result.id = _cursor.getLong(_cursorIndexOfId);
				if (_cursor.isNull(_cursorIndexOfProductId)) {
					_result.productId = null;
				} else {
					_result.productId = _cursor.getString(_cursorIndexOfProductId);
				}
				// selfLearn0 through selfLearn19 repeat this same isNull-then-getString step, each
				// into its own field.
				if (_cursor.isNull(_cursorIndexOfSelfLearn0)) {
					_result.selfLearn0 = null;
				} else {
					_result.selfLearn0 = _cursor.getString(_cursorIndexOfSelfLearn0);
				}
				if (_cursor.isNull(_cursorIndexOfSelfLearn1)) {
					_result.selfLearn1 = null;
				} else {
					_result.selfLearn1 = _cursor.getString(_cursorIndexOfSelfLearn1);
				}
				if (_cursor.isNull(_cursorIndexOfSelfLearn2)) {
					_result.selfLearn2 = null;
				} else {
					_result.selfLearn2 = _cursor.getString(_cursorIndexOfSelfLearn2);
				}
				if (_cursor.isNull(_cursorIndexOfSelfLearn3)) {
					_result.selfLearn3 = null;
				} else {
					_result.selfLearn3 = _cursor.getString(_cursorIndexOfSelfLearn3);
				}
				if (_cursor.isNull(_cursorIndexOfSelfLearn4)) {
					_result.selfLearn4 = null;
				} else {
					_result.selfLearn4 = _cursor.getString(_cursorIndexOfSelfLearn4);
				}
				if (_cursor.isNull(_cursorIndexOfSelfLearn5)) {
					_result.selfLearn5 = null;
				} else {
					_result.selfLearn5 = _cursor.getString(_cursorIndexOfSelfLearn5);
				}
				if (_cursor.isNull(_cursorIndexOfSelfLearn6)) {
					_result.selfLearn6 = null;
				} else {
					_result.selfLearn6 = _cursor.getString(_cursorIndexOfSelfLearn6);
				}
				if (_cursor.isNull(_cursorIndexOfSelfLearn7)) {
					_result.selfLearn7 = null;
				} else {
					_result.selfLearn7 = _cursor.getString(_cursorIndexOfSelfLearn7);
				}
				if (_cursor.isNull(_cursorIndexOfSelfLearn8)) {
					_result.selfLearn8 = null;
				} else {
					_result.selfLearn8 = _cursor.getString(_cursorIndexOfSelfLearn8);
				}
				if (_cursor.isNull(_cursorIndexOfSelfLearn9)) {
					_result.selfLearn9 = null;
				} else {
					_result.selfLearn9 = _cursor.getString(_cursorIndexOfSelfLearn9);
				}
				if (_cursor.isNull(_cursorIndexOfSelfLearn10)) {
					_result.selfLearn10 = null;
				} else {
					_result.selfLearn10 = _cursor.getString(_cursorIndexOfSelfLearn10);
				}
				if (_cursor.isNull(_cursorIndexOfSelfLearn11)) {
					_result.selfLearn11 = null;
				} else {
					_result.selfLearn11 = _cursor.getString(_cursorIndexOfSelfLearn11);
				}
				if (_cursor.isNull(_cursorIndexOfSelfLearn12)) {
					_result.selfLearn12 = null;
				} else {
					_result.selfLearn12 = _cursor.getString(_cursorIndexOfSelfLearn12);
				}
				if (_cursor.isNull(_cursorIndexOfSelfLearn13)) {
					_result.selfLearn13 = null;
				} else {
					_result.selfLearn13 = _cursor.getString(_cursorIndexOfSelfLearn13);
				}
				if (_cursor.isNull(_cursorIndexOfSelfLearn14)) {
					_result.selfLearn14 = null;
				} else {
					_result.selfLearn14 = _cursor.getString(_cursorIndexOfSelfLearn14);
				}
				if (_cursor.isNull(_cursorIndexOfSelfLearn15)) {
					_result.selfLearn15 = null;
				} else {
					_result.selfLearn15 = _cursor.getString(_cursorIndexOfSelfLearn15);
				}
				if (_cursor.isNull(_cursorIndexOfSelfLearn16)) {
					_result.selfLearn16 = null;
				} else {
					_result.selfLearn16 = _cursor.getString(_cursorIndexOfSelfLearn16);
				}
				if (_cursor.isNull(_cursorIndexOfSelfLearn17)) {
					_result.selfLearn17 = null;
				} else {
					_result.selfLearn17 = _cursor.getString(_cursorIndexOfSelfLearn17);
				}
				if (_cursor.isNull(_cursorIndexOfSelfLearn18)) {
					_result.selfLearn18 = null;
				} else {
					_result.selfLearn18 = _cursor.getString(_cursorIndexOfSelfLearn18);
				}
				if (_cursor.isNull(_cursorIndexOfSelfLearn19)) {
					_result.selfLearn19 = null;
				} else {
					_result.selfLearn19 = _cursor.getString(_cursorIndexOfSelfLearn19);
				}
				// featureIndex and startTime are read with getLong and have no null check.
				_result.featureIndex = _cursor.getLong(_cursorIndexOfFeatureIndex);
				_result.startTime = _cursor.getLong(_cursorIndexOfStartTime);
			} else {
				_result = null;
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	@Override
	public final void deleteEarliest() {
		// For example, start times 5, 5 and 9 lose both rows at 5. An empty table loses none,
		// because MIN gives NULL.
		database.assertNotMainThread();
		// Acquired before the transaction opens, and released in the finally only after
		// database.endTransaction().
		final SupportSQLiteStatement _stmt = deleteEarliestQuery.acquire();
		database.beginTransaction();
		try {
			// The value of _stmt.executeUpdateDelete() is ignored, since this method returns nothing.
			_stmt.executeUpdateDelete();
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
			deleteEarliestQuery.release(_stmt);
		}
	}

	@Override
	public final long insert(FeatureRecord model) {
		database.assertNotMainThread();
		database.beginTransaction();
		try {
			long _result;
			// Acquired after the transaction begins, so it is bound and executed inside it.
			final SupportSQLiteStatement _stmt = insertAdapter.acquire();
			try {
				insertAdapter.bind(_stmt, model);
				// With model.id 0, the SQL binds the id as NULL. The returned value is the rowid
				// SQLite gave the inserted row.
				_result = _stmt.executeInsert();
			} finally {
				insertAdapter.release(_stmt);
			}
			// database.setTransactionSuccessful() is reached only when binding and execution did not throw; database.endTransaction()
			// and the statement hand-back run in every case.
			database.setTransactionSuccessful();
			return _result;
		} finally {
			database.endTransaction();
		}
	}

	@Override
	public final int deleteAll() {
		database.assertNotMainThread();
		// No parameters are bound; the shared statement is run as is.
		final SupportSQLiteStatement _stmt = deleteAllQuery.acquire();
		database.beginTransaction();
		try {
			// The number of rows deleted, which is the whole table.
			int _result = _stmt.executeUpdateDelete();
			database.setTransactionSuccessful();
			return _result;
		} finally {
			database.endTransaction();
			deleteAllQuery.release(_stmt);
		}
	}

	@Override
	public final int count() {
		// COUNT(*) returns one row holding 0 even for an empty table. The else branch only covers
		// a cursor with no row.
		final String _sql = "SELECT COUNT(*) FROM PProductSelfLearn";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		database.assertNotMainThread();
		final Cursor _cursor = DBUtil.query(database, _statement, false, null);
		try {
			final int _result;
			if (_cursor.moveToFirst()) {
				// Read by position 0, because the query returns a single unnamed aggregate column.
				_result = _cursor.getInt(0);
			} else {
				_result = 0;
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}
}

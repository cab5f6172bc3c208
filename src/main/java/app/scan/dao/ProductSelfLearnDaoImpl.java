package app.scan.dao;

import android.database.Cursor;

import app.state.FeatureRecord;

import com.minevo.data.database.db.AppDatabase;

import db.m;
import db.o_2;
import l1.a_2;
import l1.b_2;
import n1.f_2;

/**
 * DAO for PProductSelfLearn. Writes run between database.c() and database.k(). Reads close the
 * cursor and then the statement in finally.
 */
public final class ProductSelfLearnDaoImpl implements ProductSelfLearnDao {
	public final m database;
	public final ProductSelfLearnInsertAdapter insertAdapter;
	public final ProductSelfLearnDeleteAllQuery deleteAllQuery;
	public final ProductSelfLearnDeleteEarliestQuery deleteEarliestQuery;

	/**
	 * Adapters and queries are built once here and reused by every call.
	 */
	public ProductSelfLearnDaoImpl(AppDatabase database) {
		this.database = database;
		this.insertAdapter = new ProductSelfLearnInsertAdapter(database);
		new ProductSelfLearnDeleteLimitedQuery(database);
		this.deleteAllQuery = new ProductSelfLearnDeleteAllQuery(database);
		this.deleteEarliestQuery = new ProductSelfLearnDeleteEarliestQuery(database);
	}

	@Override
	public final FeatureRecord findByProductId(String productId) {
		// There is no ORDER BY or LIMIT. When several rows share a productId, SQLite decides which
		// one comes first.
		final String _sql = "SELECT * FROM PProductSelfLearn WHERE productId = ?";
		final o_2 _statement = o_2.d(1, _sql);
		int _argIndex = 1;
		if (productId == null) {
			_statement.z(_argIndex);
		} else {
			_statement.n(_argIndex, productId);
		}
		database.b();
		final Cursor _cursor = b_2.b(database, _statement);
		try {
			// Indices are looked up by name once, before any row is read. Every column, from id to
			// startTime, must exist in the result.
			final int _cursorIndexOfId = a_2.a(_cursor, "id");
			final int _cursorIndexOfProductId = a_2.a(_cursor, "productId");
			final int _cursorIndexOfSelfLearn0 = a_2.a(_cursor, "selfLearn0");
			final int _cursorIndexOfSelfLearn1 = a_2.a(_cursor, "selfLearn1");
			final int _cursorIndexOfSelfLearn2 = a_2.a(_cursor, "selfLearn2");
			final int _cursorIndexOfSelfLearn3 = a_2.a(_cursor, "selfLearn3");
			final int _cursorIndexOfSelfLearn4 = a_2.a(_cursor, "selfLearn4");
			final int _cursorIndexOfSelfLearn5 = a_2.a(_cursor, "selfLearn5");
			final int _cursorIndexOfSelfLearn6 = a_2.a(_cursor, "selfLearn6");
			final int _cursorIndexOfSelfLearn7 = a_2.a(_cursor, "selfLearn7");
			final int _cursorIndexOfSelfLearn8 = a_2.a(_cursor, "selfLearn8");
			final int _cursorIndexOfSelfLearn9 = a_2.a(_cursor, "selfLearn9");
			final int _cursorIndexOfSelfLearn10 = a_2.a(_cursor, "selfLearn10");
			final int _cursorIndexOfSelfLearn11 = a_2.a(_cursor, "selfLearn11");
			final int _cursorIndexOfSelfLearn12 = a_2.a(_cursor, "selfLearn12");
			final int _cursorIndexOfSelfLearn13 = a_2.a(_cursor, "selfLearn13");
			final int _cursorIndexOfSelfLearn14 = a_2.a(_cursor, "selfLearn14");
			final int _cursorIndexOfSelfLearn15 = a_2.a(_cursor, "selfLearn15");
			final int _cursorIndexOfSelfLearn16 = a_2.a(_cursor, "selfLearn16");
			final int _cursorIndexOfSelfLearn17 = a_2.a(_cursor, "selfLearn17");
			final int _cursorIndexOfSelfLearn18 = a_2.a(_cursor, "selfLearn18");
			final int _cursorIndexOfSelfLearn19 = a_2.a(_cursor, "selfLearn19");
			final int _cursorIndexOfFeatureIndex = a_2.a(_cursor, "featureIndex");
			final int _cursorIndexOfStartTime = a_2.a(_cursor, "startTime");
			final FeatureRecord _result;
			// Only the first row is mapped. An empty result returns null, not an empty record.
			if (_cursor.moveToFirst()) {
				_result = new FeatureRecord();
				_result.id = _cursor.getLong(_cursorIndexOfId);
				if (_cursor.isNull(_cursorIndexOfProductId)) {
					_result.productId = null;
				} else {
					_result.productId = _cursor.getString(_cursorIndexOfProductId);
				}
				// Every selfLearn column maps NULL to null with its own check, so one NULL field
				// leaves the others untouched.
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
				// featureIndex and startTime are read as long with no null check.
				_result.featureIndex = _cursor.getLong(_cursorIndexOfFeatureIndex);
				_result.startTime = _cursor.getLong(_cursorIndexOfStartTime);
			} else {
				_result = null;
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.e();
		}
	}

	/**
	 * Deletes every row tied at the earliest startTime, as the query defines. With an empty table
	 * nothing is removed.
	 */
	@Override
	public final void deleteEarliest() {
		database.b();
		final f_2 _stmt = deleteEarliestQuery.a();
		database.c();
		try {
			// The value of _stmt.u() is ignored, since this method returns nothing.
			_stmt.u();
			database.p();
		} finally {
			database.k();
			deleteEarliestQuery.d(_stmt);
		}
	}

	@Override
	public final long insert(FeatureRecord model) {
		database.b();
		database.c();
		try {
			long _result;
			final f_2 _stmt = insertAdapter.a();
			try {
				insertAdapter.e(_stmt, model);
				_result = _stmt.b0();
			} finally {
				insertAdapter.d(_stmt);
			}
			// database.p() is reached only when binding and execution did not throw; database.k()
			// and the statement hand-back run in every case.
			database.p();
			return _result;
		} finally {
			database.k();
		}
	}

	@Override
	public final int deleteAll() {
		database.b();
		final f_2 _stmt = deleteAllQuery.a();
		database.c();
		try {
			int _result = _stmt.u();
			database.p();
			return _result;
		} finally {
			database.k();
			deleteAllQuery.d(_stmt);
		}
	}

	@Override
	public final int count() {
		// The count covers every row, regardless of productId.
		final String _sql = "SELECT COUNT(*) FROM PProductSelfLearn";
		final o_2 _statement = o_2.d(0, _sql);
		database.b();
		final Cursor _cursor = b_2.b(database, _statement);
		try {
			final int _result;
			// COUNT(*) without GROUP BY always yields exactly one row. The 0 branch applies only
			// if the cursor comes back empty.
			if (_cursor.moveToFirst()) {
				_result = _cursor.getInt(0);
			} else {
				_result = 0;
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.e();
		}
	}
}

package app.scan.dao;

import android.database.Cursor;

import app.state.BarcodeConfiguration;

import com.minevo.data.database.db.AppDatabase;

import db.m;
import db.o_2;
import l1.a_2;
import l1.b_2;
import n1.f_2;

import java.util.ArrayList;

/**
 * Reads and writes PBarcodeConfiguration through the adapter and delete query built once in the
 * constructor.
 */
public final class BarcodeConfigDaoImpl implements BarcodeConfigDao {
	public final m  database;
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
		database.b();
		database.c();
		try {
			insertAdapter.f(config);
			database.p();
		} finally {
			database.k();
		}
	}

	@Override
	public final int deleteById(long id) {
		database.b();
		// qs is taken from deleteQuery before binding. It is handed back in finally, after
		// database.k(), even when the delete throws.
		final f_2 qs = deleteQuery.a();
		int idUpdate = 0;
		qs.O(1, id);
		database.c();
		try {
			idUpdate = qs.u();
			// database.p() is reached only when the delete did not throw; database.k() runs in
			// every case.
			database.p();
		} finally {
			database.k();
			deleteQuery.d(qs);
		}
		return idUpdate;
	}

	@Override
	public final ArrayList<BarcodeConfiguration> getAll() {
		// There is no ORDER BY, so the list order is whatever SQLite yields.
		final String _sql = "SELECT * FROM PBarcodeConfiguration";
		final o_2 _statement = o_2.d(0, _sql);
		database.b();
		final Cursor _cursor = b_2.b(database, _statement);
		try {
			// Indices are looked up by column name once, before any row is read, so the order of
			// columns in SELECT * does not matter.
			final int id = a_2.a(_cursor, "id");
			final int barcodeLength = a_2.a(_cursor, "barcodeLength");
			final int barcodePrefix = a_2.a(_cursor, "barcodePrefix");
			final int pluStartingPosition = a_2.a(_cursor, "pluStartingPosition");
			final int pluStoppingPosition = a_2.a(_cursor, "pluStoppingPosition");
			final int remark = a_2.a(_cursor, "remark");

			// Capacity is the row count. An empty table gives an empty list, never null.
			final ArrayList<BarcodeConfiguration> configList = new ArrayList<>(_cursor.getCount());
			while (_cursor.moveToNext()) {
				final BarcodeConfiguration config = new BarcodeConfiguration();

				config.id = _cursor.getLong(id);

				config.barcodeLength = _cursor.getInt(barcodeLength);

				final String tmpBarcodePrefix;
				// A NULL prefix or remark is kept as null explicitly, per column.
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
			// The cursor is closed before _statement.e(), even when mapping a row throws.
			_cursor.close();
			_statement.e();
		}
	}
}

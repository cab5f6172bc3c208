/*
 * Binds a FeatureRecord into a 24-placeholder INSERT OR REPLACE on PProductSelfLearn. Positions
 * follow the column list: 1 is id, 2 is productId, 3 to 22 hold selfLearn0 to selfLearn19, 23 is
 * featureIndex and 24 is startTime. So selfLearnN always lands at position N + 3. Adding or moving
 * a column in the SQL means shifting every later index in bind to match.
 */
package app.scan.dao;

import app.state.FeatureRecord;

import com.minevo.data.database.db.AppDatabase;

import db.StatementExecutor;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ProductSelfLearnInsertAdapter extends StatementExecutor {
	public ProductSelfLearnInsertAdapter(AppDatabase db) {
		super(db, 1);
	}

	@Override
	public final String createQuery() {
		// nullif writes an id of 0 as SQL NULL. Any other id is used as given, and OR REPLACE
		// first removes an existing row that clashes with it on a unique key.
		return "INSERT OR REPLACE INTO `PProductSelfLearn` (`id`,`productId`,`selfLearn0`,`selfLearn1`,`selfLearn2`,`selfLearn3`,`selfLearn4`,`selfLearn5`,`selfLearn6`,`selfLearn7`,`selfLearn8`,`selfLearn9`,`selfLearn10`,`selfLearn11`,`selfLearn12`,`selfLearn13`,`selfLearn14`,`selfLearn15`,`selfLearn16`,`selfLearn17`,`selfLearn18`,`selfLearn19`,`featureIndex`,`startTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	}

	@Override
	public final void bind(SupportSQLiteStatement statement, Object entity) {
		// The cast throws ClassCastException for any entity that is not a FeatureRecord.
		final FeatureRecord productSelfLearn = (FeatureRecord) entity;
		// Bound as a plain long; the SQL, not this method, turns 0 into NULL.
		statement.bindLong(1, productSelfLearn.id);
		final String tmpProductId = productSelfLearn.productId;
		// A null productId is stored as SQL NULL, matching how findByProductId reads it back.
		if (tmpProductId == null) {
			statement.bindNull(2);
		} else {
			statement.bindString(2, tmpProductId);
		}
		// Each selfLearn field follows this pattern: NULL for a null value, text otherwise.
		// selfLearn0 goes to position 3.
		final String tmpSelfLearn0 = productSelfLearn.selfLearn0;
		if (tmpSelfLearn0 == null) {
			statement.bindNull(3);
		} else {
			statement.bindString(3, tmpSelfLearn0);
		}
		final String tmpSelfLearn1 = productSelfLearn.selfLearn1;
		if (tmpSelfLearn1 == null) {
			statement.bindNull(4);
		} else {
			statement.bindString(4, tmpSelfLearn1);
		}
		final String tmpSelfLearn2 = productSelfLearn.selfLearn2;
		if (tmpSelfLearn2 == null) {
			statement.bindNull(5);
		} else {
			statement.bindString(5, tmpSelfLearn2);
		}
		// selfLearn3 lands at 3 + 3 = 6, following the N + 3 rule.
		final String tmpSelfLearn3 = productSelfLearn.selfLearn3;
		if (tmpSelfLearn3 == null) {
			statement.bindNull(6);
		} else {
			statement.bindString(6, tmpSelfLearn3);
		}
		final String tmpSelfLearn4 = productSelfLearn.selfLearn4;
		if (tmpSelfLearn4 == null) {
			statement.bindNull(7);
		} else {
			statement.bindString(7, tmpSelfLearn4);
		}
		final String tmpSelfLearn5 = productSelfLearn.selfLearn5;
		if (tmpSelfLearn5 == null) {
			statement.bindNull(8);
		} else {
			statement.bindString(8, tmpSelfLearn5);
		}
		final String tmpSelfLearn6 = productSelfLearn.selfLearn6;
		if (tmpSelfLearn6 == null) {
			statement.bindNull(9);
		} else {
			statement.bindString(9, tmpSelfLearn6);
		}
		final String tmpSelfLearn7 = productSelfLearn.selfLearn7;
		if (tmpSelfLearn7 == null) {
			statement.bindNull(10);
		} else {
			statement.bindString(10, tmpSelfLearn7);
		}
		final String tmpSelfLearn8 = productSelfLearn.selfLearn8;
		if (tmpSelfLearn8 == null) {
			statement.bindNull(11);
		} else {
			statement.bindString(11, tmpSelfLearn8);
		}
		final String tmpSelfLearn9 = productSelfLearn.selfLearn9;
		if (tmpSelfLearn9 == null) {
			statement.bindNull(12);
		} else {
			statement.bindString(12, tmpSelfLearn9);
		}
		// selfLearn10 lands at 13, following the same rule.
		final String tmpSelfLearn10 = productSelfLearn.selfLearn10;
		if (tmpSelfLearn10 == null) {
			statement.bindNull(13);
		} else {
			statement.bindString(13, tmpSelfLearn10);
		}
		final String tmpSelfLearn11 = productSelfLearn.selfLearn11;
		if (tmpSelfLearn11 == null) {
			statement.bindNull(14);
		} else {
			statement.bindString(14, tmpSelfLearn11);
		}
		final String tmpSelfLearn12 = productSelfLearn.selfLearn12;
		if (tmpSelfLearn12 == null) {
			statement.bindNull(15);
		} else {
			statement.bindString(15, tmpSelfLearn12);
		}
		final String tmpSelfLearn13 = productSelfLearn.selfLearn13;
		if (tmpSelfLearn13 == null) {
			statement.bindNull(16);
		} else {
			statement.bindString(16, tmpSelfLearn13);
		}
		final String tmpSelfLearn14 = productSelfLearn.selfLearn14;
		if (tmpSelfLearn14 == null) {
			statement.bindNull(17);
		} else {
			statement.bindString(17, tmpSelfLearn14);
		}
		final String tmpSelfLearn15 = productSelfLearn.selfLearn15;
		if (tmpSelfLearn15 == null) {
			statement.bindNull(18);
		} else {
			statement.bindString(18, tmpSelfLearn15);
		}
		final String tmpSelfLearn16 = productSelfLearn.selfLearn16;
		if (tmpSelfLearn16 == null) {
			statement.bindNull(19);
		} else {
			statement.bindString(19, tmpSelfLearn16);
		}
		final String tmpSelfLearn17 = productSelfLearn.selfLearn17;
		if (tmpSelfLearn17 == null) {
			statement.bindNull(20);
		} else {
			statement.bindString(20, tmpSelfLearn17);
		}
		final String tmpSelfLearn18 = productSelfLearn.selfLearn18;
		if (tmpSelfLearn18 == null) {
			statement.bindNull(21);
		} else {
			statement.bindString(21, tmpSelfLearn18);
		}
		// selfLearn19 is the last text column, at position 22. Only the two long fields follow it.
		final String tmpSelfLearn19 = productSelfLearn.selfLearn19;
		if (tmpSelfLearn19 == null) {
			statement.bindNull(22);
		} else {
			statement.bindString(22, tmpSelfLearn19);
		}
		// featureIndex and startTime are primitive longs, so they need no null branch.
		statement.bindLong(23, productSelfLearn.featureIndex);
		statement.bindLong(24, productSelfLearn.startTime);
	}
}

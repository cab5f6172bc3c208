package app.scan.dao;

import app.state.FeatureRecord;

import com.minevo.data.database.db.AppDatabase;

import db.d;
import n1.f_2;

/**
 * Binds one FeatureRecord to the 24 placeholders of the PProductSelfLearn insert.
 */
public final class ProductSelfLearnInsertAdapter extends d {
	public ProductSelfLearnInsertAdapter(AppDatabase db) {
		super(db, 1);
	}

	@Override
	public final String c() {
		// nullif(?, 0) stores an id of 0 as NULL. OR REPLACE lets a conflicting nonzero id
		// overwrite the existing row instead of failing.
		return "INSERT OR REPLACE INTO `PProductSelfLearn` (`id`,`productId`,`selfLearn0`,`selfLearn1`,`selfLearn2`,`selfLearn3`,`selfLearn4`,`selfLearn5`,`selfLearn6`,`selfLearn7`,`selfLearn8`,`selfLearn9`,`selfLearn10`,`selfLearn11`,`selfLearn12`,`selfLearn13`,`selfLearn14`,`selfLearn15`,`selfLearn16`,`selfLearn17`,`selfLearn18`,`selfLearn19`,`featureIndex`,`startTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	}

	@Override
	public final void e(f_2 statement, Object entity) {
		final FeatureRecord productSelfLearn = (FeatureRecord) entity;
		// Placeholder numbers follow the column list: id 1, productId 2, selfLearnN at N + 3,
		// featureIndex 23, startTime 24. For example, selfLearn7 binds at 10 and selfLearn19 at
		// 22.
		statement.O(1, productSelfLearn.id);
		final String tmpProductId = productSelfLearn.productId;
		if (tmpProductId == null) {
			statement.z(2);
		} else {
			statement.n(2, tmpProductId);
		}
		// Each string field is checked on its own. A null field is bound by index only, and the
		// fields around it stay in place.
		final String tmpSelfLearn0 = productSelfLearn.selfLearn0;
		if (tmpSelfLearn0 == null) {
			statement.z(3);
		} else {
			statement.n(3, tmpSelfLearn0);
		}
		final String tmpSelfLearn1 = productSelfLearn.selfLearn1;
		if (tmpSelfLearn1 == null) {
			statement.z(4);
		} else {
			statement.n(4, tmpSelfLearn1);
		}
		final String tmpSelfLearn2 = productSelfLearn.selfLearn2;
		if (tmpSelfLearn2 == null) {
			statement.z(5);
		} else {
			statement.n(5, tmpSelfLearn2);
		}
		final String tmpSelfLearn3 = productSelfLearn.selfLearn3;
		if (tmpSelfLearn3 == null) {
			statement.z(6);
		} else {
			statement.n(6, tmpSelfLearn3);
		}
		final String tmpSelfLearn4 = productSelfLearn.selfLearn4;
		if (tmpSelfLearn4 == null) {
			statement.z(7);
		} else {
			statement.n(7, tmpSelfLearn4);
		}
		final String tmpSelfLearn5 = productSelfLearn.selfLearn5;
		if (tmpSelfLearn5 == null) {
			statement.z(8);
		} else {
			statement.n(8, tmpSelfLearn5);
		}
		final String tmpSelfLearn6 = productSelfLearn.selfLearn6;
		if (tmpSelfLearn6 == null) {
			statement.z(9);
		} else {
			statement.n(9, tmpSelfLearn6);
		}
		final String tmpSelfLearn7 = productSelfLearn.selfLearn7;
		if (tmpSelfLearn7 == null) {
			statement.z(10);
		} else {
			statement.n(10, tmpSelfLearn7);
		}
		final String tmpSelfLearn8 = productSelfLearn.selfLearn8;
		if (tmpSelfLearn8 == null) {
			statement.z(11);
		} else {
			statement.n(11, tmpSelfLearn8);
		}
		final String tmpSelfLearn9 = productSelfLearn.selfLearn9;
		if (tmpSelfLearn9 == null) {
			statement.z(12);
		} else {
			statement.n(12, tmpSelfLearn9);
		}
		final String tmpSelfLearn10 = productSelfLearn.selfLearn10;
		if (tmpSelfLearn10 == null) {
			statement.z(13);
		} else {
			statement.n(13, tmpSelfLearn10);
		}
		final String tmpSelfLearn11 = productSelfLearn.selfLearn11;
		if (tmpSelfLearn11 == null) {
			statement.z(14);
		} else {
			statement.n(14, tmpSelfLearn11);
		}
		final String tmpSelfLearn12 = productSelfLearn.selfLearn12;
		if (tmpSelfLearn12 == null) {
			statement.z(15);
		} else {
			statement.n(15, tmpSelfLearn12);
		}
		final String tmpSelfLearn13 = productSelfLearn.selfLearn13;
		if (tmpSelfLearn13 == null) {
			statement.z(16);
		} else {
			statement.n(16, tmpSelfLearn13);
		}
		final String tmpSelfLearn14 = productSelfLearn.selfLearn14;
		if (tmpSelfLearn14 == null) {
			statement.z(17);
		} else {
			statement.n(17, tmpSelfLearn14);
		}
		final String tmpSelfLearn15 = productSelfLearn.selfLearn15;
		if (tmpSelfLearn15 == null) {
			statement.z(18);
		} else {
			statement.n(18, tmpSelfLearn15);
		}
		final String tmpSelfLearn16 = productSelfLearn.selfLearn16;
		if (tmpSelfLearn16 == null) {
			statement.z(19);
		} else {
			statement.n(19, tmpSelfLearn16);
		}
		final String tmpSelfLearn17 = productSelfLearn.selfLearn17;
		if (tmpSelfLearn17 == null) {
			statement.z(20);
		} else {
			statement.n(20, tmpSelfLearn17);
		}
		final String tmpSelfLearn18 = productSelfLearn.selfLearn18;
		if (tmpSelfLearn18 == null) {
			statement.z(21);
		} else {
			statement.n(21, tmpSelfLearn18);
		}
		final String tmpSelfLearn19 = productSelfLearn.selfLearn19;
		if (tmpSelfLearn19 == null) {
			statement.z(22);
		} else {
			statement.n(22, tmpSelfLearn19);
		}
		// featureIndex and startTime are bound as numbers with no null check. startTime feeds the
		// MIN(startTime) used by deleteEarliest, so it decides which record goes first.
		statement.O(23, productSelfLearn.featureIndex);
		statement.O(24, productSelfLearn.startTime);
	}
}

/*
 * Implements the database: it builds the SQLite open helper whose delegate creates the four tables
 * at schema version 5, drops them when the database is rebuilt, passes lifecycle events to
 * registered callbacks and checks the stored schema against expected column and index
 * descriptions. It also sets up the invalidation tracker over the same four table names, a
 * transactional clearAllTables, empty type-converter and auto-migration registrations, and lazily
 * created DAOs with one instance per database object. onOpen stores the connection and starts
 * change tracking before callbacks run. Any upgraded database must end up with tables equal to
 * what onValidateSchema expects, or opening it fails.
 */
package com.minevo.data.database.db;

import androidx.room.InvalidationTracker;

import app.scan.dao.BarcodeConfigDao;
import app.scan.dao.BarcodeConfigDaoImpl;
import app.scan.dao.PelsaTecRecordDao;
import app.scan.dao.PelsaTecRecordDaoImpl;
import app.scan.dao.ProductSelfLearnDao;
import app.scan.dao.ProductSelfLearnDaoImpl;

import androidx.sqlite.db.SupportSQLiteDatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The three volatile fields below hold DAOs that are created on first request and then shared; the
 * getters at the end of the class fill them.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Volatile so that the unlocked first read in barcodeConfigurationDao sees an instance another
     * thread wrote under the lock.
     */
    public volatile BarcodeConfigDaoImpl barcodeConfigurationDaoImpl;

    /**
     * Cached PelsaTecRecordDaoImpl, filled by pelsaTecRecordDao.
     */
    public volatile PelsaTecRecordDaoImpl pelsaTecRecordDaoImpl;

    /**
     * Cached ProductSelfLearnDaoImpl, filled by productSelfLearnDao.
     */
    public volatile ProductSelfLearnDaoImpl productSelfLearnDaoImpl;

    /**
     * Wraps a RoomOpenHelper around the delegate below and asks the configuration's factory for
     * the concrete helper that opens the file.
     */
    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 5 is the schema this code expects; the two hash strings passed after the
        // delegate are compared with the hash stored in the file to tell whether the stored schema
        // matches.
        final RoomOpenHelper openHelper =
                new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
                    @Override
                    public void createAllTables(SupportSQLiteDatabase db) {
                        // Twenty-four columns; the order differs from the one migrations produce
                        // (startTime follows selfLearn0 there), which is harmless because
                        // validation compares columns by name in a map.
                        db.execSQL(
                                "CREATE TABLE IF NOT EXISTS `PProductSelfLearn` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `productId` TEXT, `selfLearn0` TEXT, `selfLearn1` TEXT, `selfLearn2` TEXT, `selfLearn3` TEXT, `selfLearn4` TEXT, `selfLearn5` TEXT, `selfLearn6` TEXT, `selfLearn7` TEXT, `selfLearn8` TEXT, `selfLearn9` TEXT, `selfLearn10` TEXT, `selfLearn11` TEXT, `selfLearn12` TEXT, `selfLearn13` TEXT, `selfLearn14` TEXT, `selfLearn15` TEXT, `selfLearn16` TEXT, `selfLearn17` TEXT, `selfLearn18` TEXT, `selfLearn19` TEXT, `featureIndex` INTEGER NOT NULL DEFAULT 0, `startTime` INTEGER NOT NULL DEFAULT 0)");
                        db.execSQL(
                                "CREATE INDEX IF NOT EXISTS `index_PProductSelfLearn_productId` ON `PProductSelfLearn` (`productId`)");
                        // Staging table keyed by sessionId, with a single selfLearn column and an
                        // imagePath.
                        db.execSQL(
                                "CREATE TABLE IF NOT EXISTS `PProductSelfLearnTemp` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sessionId` TEXT, `selfLearn` TEXT, `imagePath` TEXT, `startTime` INTEGER NOT NULL DEFAULT 0)");
                        db.execSQL(
                                "CREATE INDEX IF NOT EXISTS `index_PProductSelfLearnTemp_sessionId` ON `PProductSelfLearnTemp` (`sessionId`)");
                        db.execSQL(
                                "CREATE TABLE IF NOT EXISTS `PPelsaTecRecord` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `recordDate` TEXT, `scanCnt` INTEGER NOT NULL DEFAULT 0, `missScanCnt` INTEGER NOT NULL DEFAULT 0, `errorScanCnt` INTEGER NOT NULL DEFAULT 0, `updateTimestamp` INTEGER NOT NULL DEFAULT 0)");
                        db.execSQL(
                                "CREATE INDEX IF NOT EXISTS `index_PPelsaTecRecord_recordDate` ON `PPelsaTecRecord` (`recordDate`)");
                        db.execSQL(
                                "CREATE TABLE IF NOT EXISTS `PBarcodeConfiguration` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `barcodeLength` INTEGER NOT NULL DEFAULT 0, `barcodePrefix` TEXT DEFAULT '', `pluStartingPosition` INTEGER NOT NULL DEFAULT 0, `pluStoppingPosition` INTEGER NOT NULL DEFAULT 0, `remark` TEXT DEFAULT '')");
                        // room_master_table holds the identity hash in the row with id 42, which
                        // the helper reads back on later opens.
                        db.execSQL(
                                "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                        // INSERT OR REPLACE keeps exactly one row with id 42 even if this runs on
                        // a file that already has it.
                        db.execSQL(
                                "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6ee380381612e7fcdb973897f9b7a044')");
                    }

                    @Override
                    public void dropAllTables(SupportSQLiteDatabase db) {
                        // Runs when the helper rebuilds the database instead of migrating it;
                        // every table from createAllTables is dropped so that it can be created
                        // again.
                        db.execSQL("DROP TABLE IF EXISTS `PProductSelfLearn`");
                        db.execSQL("DROP TABLE IF EXISTS `PProductSelfLearnTemp`");
                        db.execSQL("DROP TABLE IF EXISTS `PPelsaTecRecord`");
                        db.execSQL("DROP TABLE IF EXISTS `PBarcodeConfiguration`");
                        // mCallbacks is read once into a local; it is null when no callbacks were
                        // registered, so the loop is skipped.
                        final List<? extends RoomDatabase.Callback> _callbacks =
                                mCallbacks;
                        if (_callbacks != null) {
                            for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                                // Each callback is told its data was wiped by a destructive
                                // migration.
                                _callbacks.get(_i).onDestructiveMigration(db);
                            }
                        }
                    }

                    // Reached only for a newly created file, after createAllTables.
                    @Override
                    public void onCreate(SupportSQLiteDatabase db) {
                        final List<? extends RoomDatabase.Callback> _callbacks =
                                mCallbacks;
                        if (_callbacks != null) {
                            for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                                _callbacks.get(_i).onCreate(db);
                            }
                        }
                    }

                    @Override
                    public void onOpen(SupportSQLiteDatabase db) {
                        // The connection is stored and the invalidation tracker is set up on it
                        // before callbacks run, so writes made by a callback are already tracked.
                        mDatabase = db;
                        internalInitInvalidationTracker(db);
                        final List<? extends RoomDatabase.Callback> _callbacks =
                                mCallbacks;
                        if (_callbacks != null) {
                            for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                                _callbacks.get(_i).onOpen(db);
                            }
                        }
                    }

                    @Override
                    public void onPreMigrate(SupportSQLiteDatabase db) {
                        // Removes FTS content-sync triggers before migrations run; none of the
                        // four tables here is an FTS table.
                        DBUtil.dropFtsSyncTriggers(db);
                    }

                    // Nothing to restore after migrating, since no FTS triggers need to be created
                    // again.
                    @Override
                    public void onPostMigrate(SupportSQLiteDatabase db) {
                    }

                    // Builds an expected TableInfo for each table, reads the real one from the
                    // file and returns a failure for the first table that differs, so the helper
                    // rejects the open. For example, if scanCnt had been created without NOT NULL,
                    // its notNull flag would read false against the expected true, and
                    // PPelsaTecRecord would fail.
                    @Override
                    public RoomOpenHelper.ValidationResult onValidateSchema(
                            SupportSQLiteDatabase db) {
                        // Capacity 24 is the column count: id, productId, selfLearn0 to
                        // selfLearn19 (20 columns), featureIndex and startTime, so 1 + 1 + 20 + 2
                        // = 24.
                        final HashMap<String, TableInfo.Column> _columnsPProductSelfLearn = new HashMap<String, TableInfo.Column>(24);
                        // Arguments are name, type affinity, NOT NULL flag, position in the
                        // primary key (1 for id, 0 for every other column), default value as SQL
                        // text, and the origin of the description.
                        _columnsPProductSelfLearn.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsPProductSelfLearn.put("productId", new TableInfo.Column("productId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsPProductSelfLearn.put("selfLearn0", new TableInfo.Column("selfLearn0", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsPProductSelfLearn.put("selfLearn1", new TableInfo.Column("selfLearn1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsPProductSelfLearn.put("selfLearn2", new TableInfo.Column("selfLearn2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsPProductSelfLearn.put("selfLearn3", new TableInfo.Column("selfLearn3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsPProductSelfLearn.put("selfLearn4", new TableInfo.Column("selfLearn4", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsPProductSelfLearn.put("selfLearn5", new TableInfo.Column("selfLearn5", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsPProductSelfLearn.put("selfLearn6", new TableInfo.Column("selfLearn6", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsPProductSelfLearn.put("selfLearn7", new TableInfo.Column("selfLearn7", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsPProductSelfLearn.put("selfLearn8", new TableInfo.Column("selfLearn8", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsPProductSelfLearn.put("selfLearn9", new TableInfo.Column("selfLearn9", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsPProductSelfLearn.put("selfLearn10", new TableInfo.Column("selfLearn10", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsPProductSelfLearn.put("selfLearn11", new TableInfo.Column("selfLearn11", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsPProductSelfLearn.put("selfLearn12", new TableInfo.Column("selfLearn12", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsPProductSelfLearn.put("selfLearn13", new TableInfo.Column("selfLearn13", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsPProductSelfLearn.put("selfLearn14", new TableInfo.Column("selfLearn14", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsPProductSelfLearn.put("selfLearn15", new TableInfo.Column("selfLearn15", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsPProductSelfLearn.put("selfLearn16", new TableInfo.Column("selfLearn16", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsPProductSelfLearn.put("selfLearn17", new TableInfo.Column("selfLearn17", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsPProductSelfLearn.put("selfLearn18", new TableInfo.Column("selfLearn18", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsPProductSelfLearn.put("selfLearn19", new TableInfo.Column("selfLearn19", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        // NOT NULL with default "0" must match the DEFAULT 0 added by
                        // migration1To2, otherwise upgraded files fail this check.
                        _columnsPProductSelfLearn.put("featureIndex", new TableInfo.Column("featureIndex", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                        _columnsPProductSelfLearn.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                        // No foreign keys, but an empty set is still needed because the TableInfo
                        // comparison includes them.
                        final HashSet<TableInfo.ForeignKey> _foreignKeysPProductSelfLearn = new HashSet<TableInfo.ForeignKey>(0);
                        final HashSet<TableInfo.Index> _indicesPProductSelfLearn = new HashSet<TableInfo.Index>(1);
                        // A non-unique ascending index on productId, matched by name against the
                        // one created in createAllTables and in migration1To2.
                        _indicesPProductSelfLearn.add(new TableInfo.Index("index_PProductSelfLearn_productId", false, Arrays.asList("productId"), Arrays.asList("ASC")));
                        final TableInfo _infoPProductSelfLearn = new TableInfo("PProductSelfLearn", _columnsPProductSelfLearn, _foreignKeysPProductSelfLearn, _indicesPProductSelfLearn);
                        // If the table does not exist, the description read back has no columns,
                        // so the comparison fails and the message shows an empty Found part.
                        final TableInfo _existingPProductSelfLearn = TableInfo.read(db, "PProductSelfLearn");
                        if (!_infoPProductSelfLearn.equals(_existingPProductSelfLearn)) {
                            // The message names the table and entity class and prints both
                            // descriptions, so a mismatch can be traced to the differing column or
                            // index.
                            return new RoomOpenHelper.ValidationResult(false, "PProductSelfLearn(com.minevo.data.database.entitiy.PProductSelfLearn).\n"
                                    + " Expected:\n" + _infoPProductSelfLearn + "\n"
                                    + " Found:\n" + _existingPProductSelfLearn);
                        }
                        // Capacity 5 equals the number of columns in PProductSelfLearnTemp.
                        final HashMap<String, TableInfo.Column> _columnsPProductSelfLearnTemp = new HashMap<String, TableInfo.Column>(5);
                        _columnsPProductSelfLearnTemp.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsPProductSelfLearnTemp.put("sessionId", new TableInfo.Column("sessionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsPProductSelfLearnTemp.put("selfLearn", new TableInfo.Column("selfLearn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsPProductSelfLearnTemp.put("imagePath", new TableInfo.Column("imagePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        // startTime is NOT NULL with default 0, as in the CREATE statement.
                        _columnsPProductSelfLearnTemp.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                        final HashSet<TableInfo.ForeignKey> _foreignKeysPProductSelfLearnTemp = new HashSet<TableInfo.ForeignKey>(0);
                        final HashSet<TableInfo.Index> _indicesPProductSelfLearnTemp = new HashSet<TableInfo.Index>(1);
                        _indicesPProductSelfLearnTemp.add(new TableInfo.Index("index_PProductSelfLearnTemp_sessionId", false, Arrays.asList("sessionId"), Arrays.asList("ASC")));
                        final TableInfo _infoPProductSelfLearnTemp = new TableInfo("PProductSelfLearnTemp", _columnsPProductSelfLearnTemp, _foreignKeysPProductSelfLearnTemp, _indicesPProductSelfLearnTemp);
                        final TableInfo _existingPProductSelfLearnTemp = TableInfo.read(db, "PProductSelfLearnTemp");
                        if (!_infoPProductSelfLearnTemp.equals(_existingPProductSelfLearnTemp)) {
                            return new RoomOpenHelper.ValidationResult(false, "PProductSelfLearnTemp(com.minevo.data.database.entitiy.PProductSelfLearnTemp).\n"
                                    + " Expected:\n" + _infoPProductSelfLearnTemp + "\n"
                                    + " Found:\n" + _existingPProductSelfLearnTemp);
                        }
                        // Capacity 6 equals the number of columns in PPelsaTecRecord.
                        final HashMap<String, TableInfo.Column> _columnsPPelsaTecRecord = new HashMap<String, TableInfo.Column>(6);
                        _columnsPPelsaTecRecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsPPelsaTecRecord.put("recordDate", new TableInfo.Column("recordDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                        // The three counters and updateTimestamp are NOT NULL with default 0, the
                        // same as in the migration3To4 statement.
                        _columnsPPelsaTecRecord.put("scanCnt", new TableInfo.Column("scanCnt", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                        _columnsPPelsaTecRecord.put("missScanCnt", new TableInfo.Column("missScanCnt", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                        _columnsPPelsaTecRecord.put("errorScanCnt", new TableInfo.Column("errorScanCnt", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                        _columnsPPelsaTecRecord.put("updateTimestamp", new TableInfo.Column("updateTimestamp", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                        final HashSet<TableInfo.ForeignKey> _foreignKeysPPelsaTecRecord = new HashSet<TableInfo.ForeignKey>(0);
                        final HashSet<TableInfo.Index> _indicesPPelsaTecRecord = new HashSet<TableInfo.Index>(1);
                        // Index on recordDate, matching the name used by both createAllTables and
                        // migration3To4.
                        _indicesPPelsaTecRecord.add(new TableInfo.Index("index_PPelsaTecRecord_recordDate", false, Arrays.asList("recordDate"), Arrays.asList("ASC")));
                        final TableInfo _infoPPelsaTecRecord = new TableInfo("PPelsaTecRecord", _columnsPPelsaTecRecord, _foreignKeysPPelsaTecRecord, _indicesPPelsaTecRecord);
                        final TableInfo _existingPPelsaTecRecord = TableInfo.read(db, "PPelsaTecRecord");
                        if (!_infoPPelsaTecRecord.equals(_existingPPelsaTecRecord)) {
                            return new RoomOpenHelper.ValidationResult(false, "PPelsaTecRecord(com.minevo.data.database.entitiy.PPelsaTecRecord).\n"
                                    + " Expected:\n" + _infoPPelsaTecRecord + "\n"
                                    + " Found:\n" + _existingPPelsaTecRecord);
                        }
                        // Capacity 6 equals the number of columns in PBarcodeConfiguration.
                        final HashMap<String, TableInfo.Column> _columnsPBarcodeConfiguration = new HashMap<String, TableInfo.Column>(6);
                        _columnsPBarcodeConfiguration.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                        _columnsPBarcodeConfiguration.put("barcodeLength", new TableInfo.Column("barcodeLength", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                        // A nullable TEXT column whose default is written with its quotes, "''",
                        // as it appears in the SQL.
                        _columnsPBarcodeConfiguration.put("barcodePrefix", new TableInfo.Column("barcodePrefix", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
                        _columnsPBarcodeConfiguration.put("pluStartingPosition", new TableInfo.Column("pluStartingPosition", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                        _columnsPBarcodeConfiguration.put("pluStoppingPosition", new TableInfo.Column("pluStoppingPosition", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                        _columnsPBarcodeConfiguration.put("remark", new TableInfo.Column("remark", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
                        final HashSet<TableInfo.ForeignKey> _foreignKeysPBarcodeConfiguration = new HashSet<TableInfo.ForeignKey>(0);
                        // Zero indices, because PBarcodeConfiguration is created without one.
                        final HashSet<TableInfo.Index> _indicesPBarcodeConfiguration = new HashSet<TableInfo.Index>(0);
                        final TableInfo _infoPBarcodeConfiguration = new TableInfo("PBarcodeConfiguration", _columnsPBarcodeConfiguration, _foreignKeysPBarcodeConfiguration, _indicesPBarcodeConfiguration);
                        final TableInfo _existingPBarcodeConfiguration = TableInfo.read(db, "PBarcodeConfiguration");
                        if (!_infoPBarcodeConfiguration.equals(_existingPBarcodeConfiguration)) {
                            return new RoomOpenHelper.ValidationResult(false, "PBarcodeConfiguration(com.minevo.data.database.entitiy.PBarcodeConfiguration).\n"
                                    + " Expected:\n" + _infoPBarcodeConfiguration + "\n"
                                    + " Found:\n" + _existingPBarcodeConfiguration);
                        }
                        // Reached only after all four tables matched.
                        return new RoomOpenHelper.ValidationResult(true, null);
                    }
                }, "6ee380381612e7fcdb973897f9b7a044",
                        "a48aeb4c1389b7d04afe63eabdcd71df");
        // The two false flags turn off the no-backup directory and data loss on recovery; the
        // RoomOpenHelper becomes the callback that the file's create, upgrade and open events go
        // to.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(configuration.context, configuration.name, openHelper, false, false);
        // The configuration's factory decides which helper class actually opens the file.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // No FTS shadow tables and no views exist, so both maps are empty.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Observers are notified only for tables named here, and the names must match the CREATE
        // statements.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "PProductSelfLearn", "PProductSelfLearnTemp", "PPelsaTecRecord", "PBarcodeConfiguration");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the configuration allows main-thread queries.
        super.assertNotMainThread();
        // The writable database is fetched before the transaction starts so that all deletes run
        // on the same connection.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The four deletes share one transaction: if any throws, setTransactionSuccessful is
            // skipped and endTransaction rolls back, leaving every table as it was.
            super.beginTransaction();
            // DELETE empties the rows but keeps the tables, and AUTOINCREMENT counters in
            // sqlite_sequence are not reset, so new ids continue past the old ones.
            _db.execSQL("DELETE FROM `PProductSelfLearn`");
            _db.execSQL("DELETE FROM `PProductSelfLearnTemp`");
            _db.execSQL("DELETE FROM `PPelsaTecRecord`");
            _db.execSQL("DELETE FROM `PBarcodeConfiguration`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Every DAO is mapped to an empty list, meaning none of them needs a type converter.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(ProductSelfLearnDao.class, Collections.emptyList());
        _typeConvertersMap.put(PelsaTecRecordDao.class, Collections.emptyList());
        _typeConvertersMap.put(BarcodeConfigDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // Empty: no auto-migration spec classes are required.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No automatic migrations, so any upgrade between versions has to come from Migration
        // objects supplied elsewhere.
        final List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
        return _autoMigrations;
    }

    /**
     * Double-checked creation: at most one ProductSelfLearnDaoImpl per database object, even when
     * threads race on the first call.
     */
    @Override
    public final ProductSelfLearnDao productSelfLearnDao() {
        // The fast path reads the volatile field without locking once the DAO exists.
        if (productSelfLearnDaoImpl != null) {
            return productSelfLearnDaoImpl;
        } else {
            // Locks on the database object, a lock shared with the other two getters, so only one
            // DAO is created at a time.
            synchronized(this) {
                // Checked again under the lock because another thread may have created the DAO
                // while this one waited; without this, two instances could be created and one
                // would be lost.
                if(productSelfLearnDaoImpl == null) {
                    productSelfLearnDaoImpl = new ProductSelfLearnDaoImpl(this);
                }
                return productSelfLearnDaoImpl;
            }
        }
    }

    @Override
    public final PelsaTecRecordDao pelsaTecRecordDao() {
        // Same double-checked creation as productSelfLearnDao: one PelsaTecRecordDaoImpl per
        // database object.
        if (pelsaTecRecordDaoImpl != null) {
            return pelsaTecRecordDaoImpl;
        } else {
            synchronized(this) {
                if(pelsaTecRecordDaoImpl == null) {
                    // The DAO receives this database object.
                    pelsaTecRecordDaoImpl = new PelsaTecRecordDaoImpl(this);
                }
                return pelsaTecRecordDaoImpl;
            }
        }
    }

    /**
     * Same double-checked pattern; the field name follows the method name rather than the
     * BarcodeConfigDaoImpl class name.
     */
    @Override
    public final BarcodeConfigDao barcodeConfigurationDao() {
        if (barcodeConfigurationDaoImpl != null) {
            return barcodeConfigurationDaoImpl;
        } else {
            synchronized(this) {
                if(barcodeConfigurationDaoImpl == null) {
                    // Created at most once per database object, under the lock.
                    barcodeConfigurationDaoImpl = new BarcodeConfigDaoImpl(this);
                }
                return barcodeConfigurationDaoImpl;
            }
        }
    }
}

package com.minevo.data.database.db;

import app.scan.dao.BarcodeConfigDao;
import app.scan.dao.PelsaTecRecordDao;
import app.scan.dao.ProductSelfLearnDao;

import androidx.sqlite.db.SupportSQLiteDatabase;

import androidx.room.RoomDatabase;

import androidx.room.migration.Migration;

/**
 * The AppDatabase class is a Room database that holds the product self learning tables, the loss
 * prevention records and the barcode configuration. It provides access to their DAOs.
 */
public abstract class AppDatabase extends RoomDatabase {

    /**
     * Volatile, so a value written by one thread is visible to others without locking; nothing in
     * this class assigns it.
     */
    public static volatile AppDatabase instance;

    /**
     * Each DAO accessor is expected to return the same instance for the life of this database
     * object.
     */
    public abstract ProductSelfLearnDao productSelfLearnDao();

    public abstract PelsaTecRecordDao pelsaTecRecordDao();

    /**
     * Returns the DAO for the PBarcodeConfiguration table.
     */
    public abstract BarcodeConfigDao barcodeConfigurationDao();

    /**
     * The migration1To2 is a SQL migration script that modifies the database schema from version 1 to version 2.
     * It removes all rows from the PProductSelfLearn table, remakes it with selfLearn renamed to selfLearn0,
     * and adds new columns selfLearn1 to selfLearn9 of type TEXT and featureIndex of type INTEGER with default value 0.
     */
    public static final Migration migration1To2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Every existing self-learn row is deleted. An upgrade from version 1 loses all
            // learned data, and the column changes below run on an empty table.
            database.execSQL("DELETE FROM `PProductSelfLearn`");

            // RENAME COLUMN needs SQLite 3.25 (Android 11), so the emptied table is made again with
            // selfLearn renamed to selfLearn0, which the version 5 schema expects, and its index.
            database.execSQL("DROP TABLE `PProductSelfLearn`");
            database.execSQL("CREATE TABLE `PProductSelfLearn` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `productId` TEXT, `selfLearn0` TEXT, `startTime` INTEGER NOT NULL DEFAULT 0)");
            database.execSQL("CREATE INDEX `index_PProductSelfLearn_productId` ON `PProductSelfLearn` (`productId`)");

            database.execSQL("ALTER TABLE `PProductSelfLearn` ADD COLUMN `selfLearn1` TEXT");
            database.execSQL("ALTER TABLE `PProductSelfLearn` ADD COLUMN `selfLearn2` TEXT");
            database.execSQL("ALTER TABLE `PProductSelfLearn` ADD COLUMN `selfLearn3` TEXT");
            database.execSQL("ALTER TABLE `PProductSelfLearn` ADD COLUMN `selfLearn4` TEXT");
            database.execSQL("ALTER TABLE `PProductSelfLearn` ADD COLUMN `selfLearn5` TEXT");
            database.execSQL("ALTER TABLE `PProductSelfLearn` ADD COLUMN `selfLearn6` TEXT");
            database.execSQL("ALTER TABLE `PProductSelfLearn` ADD COLUMN `selfLearn7` TEXT");
            database.execSQL("ALTER TABLE `PProductSelfLearn` ADD COLUMN `selfLearn8` TEXT");
            database.execSQL("ALTER TABLE `PProductSelfLearn` ADD COLUMN `selfLearn9` TEXT");

            // SQLite rejects ADD COLUMN with NOT NULL unless a non-null default is given. DEFAULT
            // 0 must also match the "0" default checked when the schema is validated.
            database.execSQL("ALTER TABLE `PProductSelfLearn` ADD COLUMN `featureIndex` INTEGER NOT NULL DEFAULT 0");
        }
    };

    /**
     * The migration2To3 is a SQL migration script that modifies the database schema from version 2 to version 3.
     * It removes all rows from the PProductSelfLearn table, and  adds new columns selfLearn10 to selfLearn19
     */
    public static final Migration migration2To3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The table is cleared again, so an upgrade from version 2 also drops all learned
            // rows.
            database.execSQL("DELETE FROM `PProductSelfLearn`");

            // Ten more nullable TEXT slots are added. With selfLearn0 to selfLearn9 this gives 20,
            // matching selfLearn0 to selfLearn19 in the version 5 table.
            database.execSQL("ALTER TABLE `PProductSelfLearn` ADD COLUMN `selfLearn10` TEXT");
            database.execSQL("ALTER TABLE `PProductSelfLearn` ADD COLUMN `selfLearn11` TEXT");
            database.execSQL("ALTER TABLE `PProductSelfLearn` ADD COLUMN `selfLearn12` TEXT");
            database.execSQL("ALTER TABLE `PProductSelfLearn` ADD COLUMN `selfLearn13` TEXT");
            database.execSQL("ALTER TABLE `PProductSelfLearn` ADD COLUMN `selfLearn14` TEXT");
            database.execSQL("ALTER TABLE `PProductSelfLearn` ADD COLUMN `selfLearn15` TEXT");
            database.execSQL("ALTER TABLE `PProductSelfLearn` ADD COLUMN `selfLearn16` TEXT");
            database.execSQL("ALTER TABLE `PProductSelfLearn` ADD COLUMN `selfLearn17` TEXT");
            database.execSQL("ALTER TABLE `PProductSelfLearn` ADD COLUMN `selfLearn18` TEXT");
            database.execSQL("ALTER TABLE `PProductSelfLearn` ADD COLUMN `selfLearn19` TEXT");
        }
    };

    /**
     * The migration3To4 is a SQL migration script that modifies the database schema from version 3 to version 4.
     * It creates the PPelsaTecRecord table with an index on recordDate.
     */
    public static final Migration migration3To4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Types, NOT NULL flags and defaults must stay identical to the fresh-install
            // statement for PPelsaTecRecord, or validation on open rejects upgraded databases.
            // IF NOT EXISTS keeps this from failing when the table already exists.
            database.execSQL("CREATE TABLE IF NOT EXISTS `PPelsaTecRecord` ("
                    + "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`recordDate` TEXT, "
                    + "`scanCnt` INTEGER NOT NULL DEFAULT 0, "
                    + "`missScanCnt` INTEGER NOT NULL DEFAULT 0, "
                    + "`errorScanCnt` INTEGER NOT NULL DEFAULT 0, "
                    + "`updateTimestamp` INTEGER NOT NULL DEFAULT 0)");
            // The index name must equal the one compared during validation.
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_PPelsaTecRecord_recordDate` "
                    + "ON `PPelsaTecRecord` (`recordDate`)");
        }
    };

    /**
     * The migration4To5 is a SQL migration script that modifies the database schema from version 4 to version 5.
     * It adds a new table PBarcodeConfiguration to store barcode configuration settings.
     */
    public static final Migration migration4To5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // This matches the fresh-install statement. The '' defaults are compared as the text
            // "''", and no index is created because validation expects none for this table.
            database.execSQL("CREATE TABLE IF NOT EXISTS `PBarcodeConfiguration` ("
                    + "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`barcodeLength` INTEGER NOT NULL DEFAULT 0, "
                    + "`barcodePrefix` TEXT DEFAULT '', "
                    + "`pluStartingPosition` INTEGER NOT NULL DEFAULT 0, "
                    + "`pluStoppingPosition` INTEGER NOT NULL DEFAULT 0, "
                    + "`remark` TEXT DEFAULT '')");
        }
    };

}

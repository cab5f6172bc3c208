/*
 * Opens AppDatabase with all four migrations and checks two starting points. In the first, a fresh
 * database stores barcode configurations and lists them back through their DAO. In the second, a
 * version 1 file is written by hand with raw SQL, and Room must migrate it step by step to version
 * 5 without losing the rows already in the temp table.
 */
package com.minevo.data.database.db;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.Room;

import app.state.BarcodeConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppDatabaseTest {

    /**
     * Lists every migration from 1 to 5, since Room cannot open a version 1 file if a step is
     * missing. Main-thread queries are allowed because the tests call the DAOs directly on the
     * test thread.
     */
    private static AppDatabase open(Context context) {
        return Room.databaseBuilder(context, AppDatabase.class, "WmAceLP.db")
                .addMigrations(AppDatabase.migration1To2, AppDatabase.migration2To3,
                        AppDatabase.migration3To4, AppDatabase.migration4To5)
                .allowMainThreadQueries().build();
    }

    @Test
    public void newDatabase_storesAndListsBarcodeConfigurations() {
        AppDatabase database = open(RuntimeEnvironment.getApplication());
        // Id 0 lets Room assign the key, so the two rows get distinct ids. The assertions expect
        // getAll to return them in insert order.
        database.barcodeConfigurationDao().insert(new BarcodeConfiguration(0, 13, "20", 3, 7, "fresh", false));
        database.barcodeConfigurationDao().insert(new BarcodeConfiguration(0, 18, "21", 4, 9, null, false));

        List<BarcodeConfiguration> all = database.barcodeConfigurationDao().getAll();
        assertEquals(2, all.size());
        assertEquals(13, all.get(0).barcodeLength);
        assertEquals("20", all.get(0).barcodePrefix);
        assertEquals(7, all.get(0).pluStoppingPosition);
        assertEquals(9, all.get(1).pluStoppingPosition);
        database.close();
    }

    @Test
    public void version1File_upgradesToVersion5() {
        Context context = RuntimeEnvironment.getApplication();
        // Version 1: PProductSelfLearn still has the single selfLearn column (renamed by 1->2);
        // PProductSelfLearnTemp is created by no migration, so it was already there.
        SQLiteDatabase v1 = context.openOrCreateDatabase("WmAceLP.db", Context.MODE_PRIVATE, null);
        v1.execSQL("CREATE TABLE `PProductSelfLearn` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `productId` TEXT, `selfLearn` TEXT, `startTime` INTEGER NOT NULL DEFAULT 0)");
        v1.execSQL("CREATE INDEX `index_PProductSelfLearn_productId` ON `PProductSelfLearn` (`productId`)");
        v1.execSQL("CREATE TABLE `PProductSelfLearnTemp` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sessionId` TEXT, `selfLearn` TEXT, `imagePath` TEXT, `startTime` INTEGER NOT NULL DEFAULT 0)");
        v1.execSQL("CREATE INDEX `index_PProductSelfLearnTemp_sessionId` ON `PProductSelfLearnTemp` (`sessionId`)");
        // One existing row, so the test can see that the migrations carry data across.
        v1.execSQL("INSERT INTO `PProductSelfLearnTemp` (`sessionId`, `selfLearn`, `startTime`) VALUES (?, ?, ?)",
                new Object[] {"s1", "0.5,1.0", 42});
        // Stamping version 1 makes Room run all four migrations when the file is opened.
        v1.setVersion(1);
        v1.close();

        AppDatabase database = open(context);
        Cursor cursor = database.query("SELECT `sessionId`, `selfLearn` FROM `PProductSelfLearnTemp`", null);
        cursor.moveToFirst();
        assertEquals(1, cursor.getCount());
        assertEquals("s1", cursor.getString(0));
        assertEquals("0.5,1.0", cursor.getString(1));
        cursor.close();
        // The version is read from the open file itself. The self-learn table is empty because
        // none of its rows were inserted at version 1.
        assertEquals(5, database.getOpenHelper().getWritableDatabase().getVersion());
        assertEquals(0, database.productSelfLearnDao().count());
        database.close();
    }
}

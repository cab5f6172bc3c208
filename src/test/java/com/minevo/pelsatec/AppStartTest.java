/*
 * Boots the real application under Robolectric and checks what start-up leaves behind. That is the
 * database, five unique WorkManager jobs not yet finished, default preferences, the system config
 * and a non-empty log file. Two more tests cover the uncaught-exception handler chain and how a
 * pending DEFAULT_CONFIG JSON in prefs is merged once into the stored settings.
 */
package com.minevo.pelsatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import androidx.activity.n_2;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.minevo.data.database.db.AppDatabase;
import com.minevo.pelsatec.job.ExpiredFileCleanJob;
import com.minevo.pelsatec.job.ServerCommandJob;
import com.minevo.pelsatec.job.SocketTransferBarcodeJob;
import com.minevo.pelsatec.job.UpdateCropCoordinateJob;
import com.minevo.pelsatec.job.UpgradeOhcJob;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import app.prefs.AppPrefs;
import config.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startRunsToTheEnd() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // Reads AppDatabase.instance at once, so start-up must already have opened it. A fresh
        // install holds no barcode configurations.
        assertTrue(AppDatabase.instance.barcodeConfigurationDao().getAll().isEmpty());
        for (Class<?> job : new Class<?>[]{ServerCommandJob.class, UpdateCropCoordinateJob.class,
                SocketTransferBarcodeJob.class, ExpiredFileCleanJob.class, UpgradeOhcJob.class}) {
            // Each job is looked up as unique work under its class name. isFinished false means it
            // is enqueued, running or blocked, not succeeded, failed or cancelled.
            List<WorkInfo> work = WorkManager.getInstance(MyApplication.appContext).getWorkInfosForUniqueWork(job.getName()).get();
            assertFalse(job.getName(), work.get(0).getState().isFinished());
        }
        assertEquals("1", AppPrefs.getString("POP_WINDOW"));
        assertEquals("0.80", AppPrefs.getString("ERROR_SCAN_THRESHOLD"));
        assertEquals(0.16f, MyApplication.systemConfig.getObjectInThreshold(), 0.001f);
        assertEquals(Integer.valueOf(250), AppPrefs.getPosSetting().getWidth());
        assertTrue(AppConfig.getInstance().getInt("LANGUAGE", -1) >= 0);
        // The log directory follows the storage state: the external Log files directory when media
        // is mounted, else Log under the internal files directory. The file name comes from
        // n_2.N().
        File log = new File(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? MyApplication.appContext.getExternalFilesDir("Log") : new File(MyApplication.appContext.getFilesDir(), "Log"), n_2.N());
        // The file may appear only after start-up returns, so this polls for up to about 2 s (100
        // x 20 ms).
        for (int i = 0; i < 100 && !log.exists(); i++) {
            Thread.sleep(20);
        }
        assertTrue(log.length() > 0);
    }

    @Test
    public void anUncaughtExceptionIsPassedOnToTheHandlerBeforeTheApps() {
        IllegalStateException crash = new IllegalStateException("crash");
        // Calls the installed default handler directly, with a thread that never ran.
        // TestMyApplication's crashes list shows the exception reached the earlier handler exactly
        // once and unchanged.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(new Thread("worker"), crash);
        assertEquals(List.of(crash), TestMyApplication.crashes);
    }

    @Test
    public void pendingDefaultConfigIsAppliedOnceThenPrefsRule() {
        // popWindow and detectStayTime are written to AppPrefs, with 900 stored as the string
        // "900", and errorScanVoice appears in systemConfig. DEFAULT_CONFIG is emptied so the JSON
        // is not applied again.
        AppPrefs.putString("DEFAULT_CONFIG", "{\"popWindow\":false,\"detectStayTime\":900,\"errorScanVoice\":\"wrong\"}");
        MyApplication.loadSystemConfig();
        assertFalse(MyApplication.systemConfig.isPopWindow());
        assertEquals("900", AppPrefs.getString("DETECT_STAY_TIME"));
        assertEquals("", AppPrefs.getString("DEFAULT_CONFIG"));

        // With DEFAULT_CONFIG empty, the next load reads prefs alone: the hand-set 700 wins and
        // the earlier defaults persist.
        AppPrefs.putString("DETECT_STAY_TIME", "700");
        MyApplication.loadSystemConfig();
        assertFalse(MyApplication.systemConfig.isPopWindow());
        assertEquals(700, MyApplication.systemConfig.getDetectStayTime());
        assertEquals("wrong", MyApplication.systemConfig.getErrorScanVoice());
    }
}

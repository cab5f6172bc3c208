/*
 * Exercises the app's background WorkManager jobs against a local server that is started fresh for
 * each test. Store code S1, POS code P1 and POS id 7 are written to preferences first; the tests
 * rely on them when they queue a command for "S1_P1" and when they file crop points under "7".
 * Each test enqueues one job through run, which pumps the main looper until the work reaches a
 * finished state. It then uses await for effects that can land after the job reports, and checks
 * server records, preferences, files or the scan database.
 */
package com.minevo.pelsatec.job;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import androidx.activity.n_2;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.gson.JsonObject;
import com.minevo.pelsatec.MyApplication;
import com.minevo.pelsatec.core.WmCore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import app.prefs.AppPrefs;
import app.store.ScanRecordStore;
import config.AppConfig;
import com.minevo.pelsatec.AppTestSupport;
import standin.ServerStandIn;
import standin.SocketBarcodeFeed;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startServer();
        // These codes must match the keys the tests use on the server: commands go to "S1_P1" and
        // crop points are filed under "7".
        AppPrefs.putString("STORE_CODE", "S1");
        AppPrefs.putString("POS_CODE", "P1");
        AppPrefs.putString("POS_ID", "7");
    }

    @After
    public void stopServer() {
        // Stopping the server after every test means each test starts against a new one from
        // startServer.
        server.stop();
    }

    /**
     * Enqueues a one-time request and polls its WorkInfo up to 2000 rounds, about 20 s of sleeping
     * plus looper time, and returns only the last state seen; if the rounds run out, that state
     * may still be unfinished.
     */
    private static WorkInfo.State run(Class<? extends ListenableWorker> job) throws Exception {
        OneTimeWorkRequest request = OneTimeWorkRequest.from(job);
        WorkManager.getInstance(MyApplication.appContext).enqueue(request);
        WorkInfo info = null;
        for (int i = 0; i < 2000 && (info == null || !info.getState().isFinished()); i++) {
            // Robolectric runs tasks posted to the main looper only when it is idled, so each
            // round drains them before the sleep gives worker threads time.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            info = WorkManager.getInstance(MyApplication.appContext).getWorkInfoById(request.getId()).get();
        }
        return info.getState();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Waits up to 20000 ms through the shared helper, for effects that arrive after a job has
        // already reported its state.
        AppTestSupport.await(done, 20000);
    }

    @Test
    public void serverCommandUploadsTheDaysLogAndReportsIt() throws Exception {
        // The command is queued before any job runs, and its id is kept so the posted result can
        // be matched to it.
        long id = server.addCommand("S1_P1", "UPLOAD_LOG", null);
        // The log is looked for under the external "Log" dir when storage is mounted, else under
        // the internal files dir, named by n_2.N(); waiting for it ensures the upload has a file
        // to send.
        File log = new File(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? MyApplication.appContext.getExternalFilesDir("Log") : new File(MyApplication.appContext.getFilesDir(), "Log"), n_2.N());
        await(log::exists);
        assertEquals(WorkInfo.State.SUCCEEDED, run(ServerCommandJob.class));
        // the job scheduled at start may take the command first: one of the runs reports it done
        await(() -> server.commandResults.stream().anyMatch(r -> r.get("commandId").getAsLong() == id && r.get("success").getAsBoolean()));
        // The server keeps uploaded logs by name, expected here as the same n_2.N() name with
        // ".zip" added.
        assertTrue(server.logs.containsKey(n_2.N() + ".zip"));
    }

    @Test
    public void newerCropPointsAreSavedAndOlderOnesIgnored() throws Exception {
        JsonObject points = new JsonObject();
        points.addProperty("json", "{\"depthResolutionRatio\":76800,\"left\":10,\"top\":20,\"width\":100,\"height\":80,\"depthMin\":40,\"depthMax\":150}");
        // cropTime is a minute ahead of now, so these points are newer than anything saved and
        // should be stored.
        points.addProperty("cropTime", System.currentTimeMillis() + 60000);
        server.cropPoints.put("7", points);
        run(UpdateCropCoordinateJob.class);
        // Waits on the saved setting, then checks MyApplication.posSetting as well, so both copies
        // must carry depthMax 150.
        await(() -> AppPrefs.getPosSetting().getLeft() == 10);
        assertEquals(Integer.valueOf(150), MyApplication.posSetting.getDepthMax());

        // The same JsonObject in the server's map is changed in place: left becomes 30, but
        // cropTime drops to 1, older than the saved points, so left must stay 10.
        points.addProperty("json", "{\"depthResolutionRatio\":76800,\"left\":30,\"top\":20,\"width\":100,\"height\":80}");
        points.addProperty("cropTime", 1L);
        run(UpdateCropCoordinateJob.class);
        // One more idle lets any save the job posted to the main thread run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(10), AppPrefs.getPosSetting().getLeft());
    }

    @Test
    public void socketFeedScanLinesReachTheCore() throws Exception {
        // Try-with-resources closes the socket feed when the test ends, whether it passes or
        // fails.
        try (SocketBarcodeFeed feed = new SocketBarcodeFeed()) {
            // Socket receiving is enabled with protocol 1 and pointed at the feed's local port
            // before the job runs, so the job reads these settings.
            AppConfig.getInstance().setBoolean("ENABLE_RECEIVE_BARCODE_FROM_SOCKET", true);
            AppConfig.getInstance().setInt(1, "SOCKET_BARCODE_TRANSFER_PROTOCOL");
            AppConfig.getInstance().setInt(feed.port(), "SOCKET_BARCODE_TRANSFER_SERVER_PORT");
            AppConfig.getInstance().prefs.putString("SOCKET_BARCODE_TRANSFER_SERVER_IP", "127.0.0.1");
            MyApplication.ossReady = true;    // the licence gate, passed by the test
            // The core is created before the job starts, so it already exists when the first scan
            // line arrives.
            WmCore.getInstance();
            assertEquals(WorkInfo.State.SUCCEEDED, run(SocketTransferBarcodeJob.class));
            feed.sendLine("{\"data\":{\"barcode\":\"1\"}}");    // a message with no type is passed over
            feed.sendScan("6901234567892");
            // detection not started: the core counts the barcode as a plain scan
            await(() -> ScanRecordStore.database().findByRecordDate(n_2.N()) != null);
            // The day's record shows a width of 1: a single counted scan, because the typeless
            // line before it was passed over.
            assertEquals(1, ScanRecordStore.database().findByRecordDate(n_2.N()).width);
        }
    }

    @Test
    public void filesPastTheirAgeAreRemoved() throws Exception {
        File old = new File(MyApplication.appContext.getExternalFilesDir("TempImage"), "old.jpg");
        File fresh = new File(MyApplication.appContext.getExternalFilesDir("VIDEO"), "fresh.mp4");
        Files.write(old.toPath(), new byte[]{1});
        Files.write(fresh.toPath(), new byte[]{1});
        // Only the old file is backdated by 10 * 60000 ms (ten minutes); the fresh one keeps its
        // write time.
        old.setLastModified(System.currentTimeMillis() - 10 * 60000);
        run(ExpiredFileCleanJob.class);
        assertFalse(old.exists());
        assertTrue(fresh.exists());
    }

    @Test
    public void occlusionLibraryUpgradesOnlyBehindTheLicence() throws Exception {
        JsonObject version = new JsonObject();
        // The server offers version 241200 of OHC_SO, with a download link to its own files route
        // serving the two bytes below.
        version.addProperty("versionCode", 241200L);
        version.addProperty("downloadUrl", server.baseUrl() + "files/libohc.so");
        server.versions.put("OHC_SO", version);
        server.files.put("libohc.so", new byte[]{5, 6});
        run(UpgradeOhcJob.class);
        shadowOf(Looper.getMainLooper()).idle();
        // After the first run OHC_VERSION still reads the default 241031 passed to getInt, meaning
        // nothing was stored and no upgrade took place.
        assertEquals(241031, AppConfig.getInstance().getInt("OHC_VERSION", 241031));

        // The second run comes after n_2.activation is set to 0, and the test then expects the
        // upgrade to go through.
        n_2.activation = 0;
        run(UpgradeOhcJob.class);
        await(() -> AppConfig.getInstance().getInt("OHC_VERSION", 241031) == 241200);
        // The library is saved in the files dir as libohc_241200.so, with the version in its name,
        // and its bytes must equal what the server served.
        assertArrayEquals(new byte[]{5, 6}, Files.readAllBytes(new File(MyApplication.appContext.getFilesDir(), "libohc_241200.so").toPath()));
    }
}

/*
 * Drives WmCore through whole passes of an item. setUp points the OSS client at the test server
 * from AppTestSupport, stores the store and POS codes and the start flags, plugs the camera,
 * starts the core and hands it an empty counter; each test then calls pass with a colour and an
 * optional barcode. Results are read back from the server's identify records (awaitRecords), the
 * scan and feature databases (today, learned), started activities, dialogs, toasts and the LED's
 * port file. Server records arrive from other threads, so those checks poll; the core's timed
 * steps are moved on with idle, which advances the main looper's clock.
 */
package com.minevo.pelsatec.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.n_2;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.esp.android.usb.camera.core.ApcCamera;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.minevo.pelsatec.MyApplication;
import com.minevo.pelsatec.R;
import com.minevo.pelsatec.core.camera.CameraRepository;
import com.minevo.pelsatec.core.ohc.OhcTestHelper;
import com.minevo.pelsatec.core.videopipe.VideoPipeRepository;
import com.minevo.pelsatec.entitiy.BarcodeType;
import com.minevo.pelsatec.entitiy.BitmapBinder;
import com.minevo.pelsatec.entitiy.DetectTask;
import com.minevo.pelsatec.thirdparty.led.factory.LEDFactory;
import com.minevo.pelsatec.ui.window.ErrorScanActivity;
import com.minevo.pelsatec.ui.window.MissScanActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import app.prefs.AppPrefs;
import app.scan.ItemDeleteCallback;
import app.state.FeatureRecord;
import app.state.TrackState;
import app.store.FeatureVectorStore;
import app.store.ScanRecordStore;
import config.AppConfig;
import event.EventMessage;
import io.reactivex.rxjava3.core.Observable;
import okhttp3.OkHttpClient;
import oss.OssManager;
import pos.PosPresets;
import settings.AppConfigHolder;
import com.minevo.pelsatec.AppTestSupport;
import standin.ServerStandIn;
import status.CameraStatus;

/**
 * The detection jobs as the app joins them: WmCore started as MainActivity starts it, items passing
 * the camera stand-in (depth frames through the pipe's shadow, which calls objectIn/objectOut, and
 * colour frames), barcodes handed to WmCore as the POS app's sendBarcode does, records and images
 * going to the server stand-in. The licence gate (ossReady) and the POS app's startDetect flags are
 * set by the test. The core stamps its tasks with the wall clock, so an item is held for real time
 * where the miss check measures its stay; the core's delays run on the main looper and are passed
 * with it.
 */
@RunWith(RobolectricTestRunner.class)
public class DetectionCoreTest {
    /**
     * Raw depth values handed to the camera: COUNTER fills the empty counter, and ITEM fills the
     * item's square in ITEM_DEPTH.
     */
    private static final int COUNTER = 100, ITEM = 200;
    /**
     * BLUE is the colour of the like items the core learns; RED is the unlike one; SKIN makes the
     * core treat the item as covered by a hand (see the shadow test).
     */
    private static final int GREY = 0xFF969696, BLUE = 0xFF285AC8, RED = 0xFFC02020, SKIN = 0xFFE0A080;
    /**
     * Milliseconds that pass holds an item when no barcode comes, long enough for the core to
     * report a miss.
     */
    private static final long STAY = 800;
    /**
     * Colour frames keyed by ARGB, each built once and shared by every test in the class, since
     * the map is static.
     */
    private static final Map<Integer, byte[]> COLOURS = new HashMap<>();
    /**
     * ITEM_DEPTH has ITEM over the 160x160 square x 80..239, y 40..199, with COUNTER around it;
     * EMPTY_DEPTH is COUNTER everywhere.
     */
    private static final byte[] ITEM_DEPTH = depth(COUNTER, ITEM), EMPTY_DEPTH = depth(COUNTER, COUNTER);
    private final Application app = RuntimeEnvironment.getApplication();
    private ServerStandIn server;

    @Rule
    public TemporaryFolder dev = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server, and tearDown stops it.
        server = AppTestSupport.startServer();
        // The OSS client allows at most one retry on error, has CRC64 checking off and uses a
        // default OkHttp client.
        ClientConfiguration configuration = new ClientConfiguration();
        configuration.setMaxErrorRetry(1);
        configuration.setHttpDnsEnable(true);
        configuration.setCheckCRC64(false);
        configuration.setOkHttpClient(new OkHttpClient.Builder().build());
        // The endpoint is the server's base URL with one trailing slash removed, so object keys
        // join it without a double slash.
        OssManager.getInstance().ossClient = new OSSClient(app, server.baseUrl().replaceAll("/$", ""),
                new OSSPlainTextAKSKCredentialProvider("standin-id", "standin-secret"), configuration);
        // Store and POS codes are stored before the core starts.
        AppPrefs.putString("STORE_CODE", "S1");
        AppPrefs.putString("POS_CODE", "P1");

        // The crop and depth setting is built from the default preset's minimum depth, and error
        // scans are switched on so the RED passes below are reported.
        MyApplication.posSetting = AppConfigHolder.getInstance().buildPosSetting(PosPresets.DEFAULT.depthMin);
        MyApplication.systemConfig.setErrorScan(true);
        MyApplication.ossReady = true;                                   // the licence gate, passed by the test
        MyApplication.databaseReady = MyApplication.serviceStarted = true;  // as the POS app's startDetect

        AppTestSupport.plugCamera();
        // With playing off, the camera delivers only the frames the test hands it through
        // handFrame.
        ApcCamera.playing = false;
        // build is called before startCore, which calls init.
        WmCore.getInstance().build(app);
        startCore();
        handPair(EMPTY_DEPTH, GREY);   // the empty counter
    }

    /** WmCore started as MainActivity starts it, until the camera streams. */
    private static void startCore() throws InterruptedException {
        // init opens the camera on another thread. The wait first sees the depth state reach
        // OPENING, then takes mCameraSync, which the open sequence holds. The block therefore runs
        // only after that sequence has ended, and the frames handed afterwards are processed.
        WmCore.getInstance().init();
        await(() -> CameraRepository.getInstance().getCameraProxy().getDepthCameraState() == CameraStatus.OPENING);
        synchronized (ReflectionHelpers.getField(CameraRepository.getInstance().getCameraProxy(), "mCameraSync")) {
            assertTrue(CameraRepository.getInstance().getCameraProxy().checkCameraUsbConnected());
        }
    }

    @After
    public void tearDown() {
        // The core is closed before its camera repository is dropped. The SDK_INT and the
        // serialport.dir property that single tests change are put back, so the next test starts
        // from the defaults.
        WmCore.getInstance().close();
        ReflectionHelpers.setStaticField(CameraRepository.class, "instance", null);
        VideoPipeRepository.getInstance().release();
        ApcCamera.playing = true;
        LEDFactory.getInstance().release();
        System.clearProperty("serialport.dir");
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        server.stop();
    }

    @Test
    public void itemInAndOutWithoutBarcodeIsAMissScanAndABarcodeWithinTenSecondsItsRescan() throws Exception {
        // With no barcode, pass holds the item for STAY ms, so its leaving gives a miss.
        pass(BLUE, null);

        // The height of the TrackState counts this miss; in the next test, width counts normal
        // scans and count counts error scans.
        assertEquals(1, today().height);
        JsonObject miss = awaitRecord("MISS_SCAN");
        // A miss has no product, so its productId is the string 0.
        assertEquals("0", miss.get("productId").getAsString());
        // Both the weigh image and the zip were uploaded under the loss-prevention prefix named in
        // the record.
        assertTrue(server.objects.containsKey("loss-prevention/" + miss.get("weighImageUrl").getAsString()));
        assertTrue(server.objects.containsKey("loss-prevention/" + miss.get("zipUrl").getAsString()));
        Intent window = shadowOf(app).getNextStartedActivity();
        assertEquals(MissScanActivity.class.getName(), window.getComponent().getClassName());
        // The miss window gets its frame through a BitmapBinder in the intent's bundle. The
        // frame's centre pixel is the item's colour, so the frame was taken during the item's
        // stay.
        Bitmap frame = ((BitmapBinder) window.getBundleExtra("Bundle").getBinder("Binder")).getBitmap();
        assertEquals(BLUE, frame.getPixel(frame.getWidth() / 2, frame.getHeight() / 2));

        // The same item comes back and is scanned within ten seconds of the miss. The scan is
        // marked as a rescan and keeps the miss's sessionId; 3 s of looper time lets the core's
        // delayed steps for it run.
        handPair(ITEM_DEPTH, BLUE);
        WmCore.getInstance().receiveBarcode("6901", null, "S-6901", BarcodeType.StandardBarcode);
        idle(3000);
        JsonObject rescan = awaitRecord("NORMAL_SCAN");
        assertTrue(rescan.get("reScan").getAsBoolean());
        assertEquals("6901", rescan.get("productId").getAsString());
        assertEquals(miss.get("sessionId").getAsString(), rescan.get("sessionId").getAsString());
        // the rescan carries the depth mask of the miss it rescans
        JsonElement mask = JsonParser.parseString(miss.get("json").getAsString()).getAsJsonObject().get("missScanDepthMask");
        assertTrue(mask.isJsonArray());
        assertEquals(mask,
                JsonParser.parseString(rescan.get("json").getAsString()).getAsJsonObject().get("rescanDepthMask"));
    }

    @Test
    public void barcodesOfLikeItemsAreLearnedAndAnUnlikeItemIsAnErrorScanWithTheRedLed() throws Exception {
        // The LED driver opens its port under serialport.dir, so the plain file ttySAC4 in the
        // temporary folder records every byte the driver writes.
        System.setProperty("serialport.dir", dev.getRoot().getPath());
        File port = dev.newFile("ttySAC4");
        // Manufacturer 2 is set before the factory is released, so getLed builds the LED for it
        // before init.
        AppConfig.getInstance().setInt(2, "LED_MANUFACTURER");
        LEDFactory.getInstance().release();
        LEDFactory.getInstance().getLed().init();
        MyApplication.systemConfig.setEnableLED(true);
        MyApplication.systemConfig.setTimeRedLEDIndex(0);
        // One second of the looper passes and then the file is emptied, so hex later sees only the
        // bytes the passes write.
        idle(1000);
        Files.write(port.toPath(), new byte[0]);

        // Each of the four like passes fills a self-learn slot of 6901 and counts as a normal
        // scan; nothing is written to the LED.
        for (int i = 0; i < 4; i++) {
            pass(BLUE, "6901");
        }
        assertEquals(4, learned("6901"));
        assertEquals(4, today().width);
        assertEquals(4, awaitRecords("NORMAL_SCAN", 4).size());
        assertEquals("", hex(port));

        // RED after four BLUE samples scores under 0.8. It is counted once as an error scan, is
        // not learned, and sends the red command to the port.
        pass(RED, "6901");
        assertEquals(1, today().count);
        assertEquals(4, learned("6901"));
        assertEquals("F10100", hex(port));                            // red
        Intent window = shadowOf(app).getNextStartedActivity();
        assertEquals(ErrorScanActivity.class.getName(), window.getComponent().getClassName());
        DetectTask task = (DetectTask) window.getBundleExtra("Bundle").getBinder("Binder");
        assertEquals("6901", task.getScanBarcode());
        assertTrue(task.getScore() < 0.8f);
        JsonObject error = awaitRecord("ERROR_SCAN");
        assertEquals("6901", error.get("productId").getAsString());
        assertEquals(task.getScore(), error.get("accuracy").getAsFloat(), 1e-6f);   // the detection score
        idle(1000);
        assertEquals("F10000", hex(port));                            // green again after the red time
    }

    @Test
    public void aScannedItemWithNoFrameInItsStayIsStillUploadedWhenNormalScansUploadImages() throws Exception {
        // With uploadNormalScan on, a normal scan with no colour frame between in and out must
        // still reach the server.
        MyApplication.systemConfig.setUploadNormalScan(true);
        pass(BLUE, "6901");                                           // out within 200 ms of in: no frame in its window
        assertEquals("6901", awaitRecord("NORMAL_SCAN").get("productId").getAsString());
    }

    @Test
    public void anOhcSampleZipReplacesTheImagesOfAnEarlierRun() throws Exception {
        // An image from an earlier run is placed under ohc/src/images, and the new sample set is
        // written as samples/images/new.jpg in the temporary folder.
        File ohc = app.getExternalFilesDir("ohc"), old = new File(ohc, "src/images/old.jpg");
        old.getParentFile().mkdirs();
        Files.write(old.toPath(), new byte[]{1});
        Files.write(new File(dev.newFolder("samples", "images"), "new.jpg").toPath(), new byte[]{2});
        n_2.k(new File(dev.getRoot(), "samples").getPath(), ohc.getPath());

        // OhcTestHelper emits the folder of the identified images. Only the new image must be in
        // it, and no samples.zip may remain in the ohc folder.
        String src = Observable.<String>create(e -> OhcTestHelper.emitIdentifiedImages(app, e)).blockingFirst();
        assertEquals(List.of("new.jpg"), List.of(new File(src, "images").list()));
        assertFalse(new File(ohc, "samples.zip").exists());
    }

    @Test
    public void anOccludedItemIsAShadowRecordWithoutAlert() throws Exception {
        // SKIN makes the core treat the item as covered. The result is a shadow record and a toast
        // asking to check the cover, with no count and no window.
        pass(SKIN, null);

        JsonObject shadow = awaitRecord("SHADOW_SCAN");
        assertEquals("HAND_SHADOW", shadow.get("shadowType").getAsString());
        assertEquals(app.getString(R.string.check_cover), toast());
        assertNull(today());                                          // nothing counted
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void missWindowClosesThroughTheAdminPasswordOnlyAndDetectionResumesAfterIt() throws Exception {
        // With missAdminOperate on, the miss window's close button asks for a password instead of
        // closing.
        MyApplication.systemConfig.setMissAdminOperate(true);
        pass(BLUE, null);
        awaitRecord("MISS_SCAN");
        ActivityController<MissScanActivity> controller = Robolectric.buildActivity(MissScanActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        controller.get().findViewById(R.id.btn_close).performClick();
        Dialog password = ShadowDialog.getLatestDialog();
        assertTrue(password.isShowing());

        EditText field = password.findViewById(R.id.edt_pwd);
        // Enter in an empty field, then 1, 2 and confirm: the dialog stays and shows
        // password_incorrect, and the window stays in front.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));   // empty field, nothing stored
        keys(password, R.id.tv_number_1, R.id.tv_number_2, R.id.tv_ensure);
        assertTrue(password.isShowing());
        assertEquals(app.getString(R.string.password_incorrect), toast());
        assertFalse(shadowOf(controller.get()).isTaskMovedToBack());
        pass(BLUE, null);
        assertNull("no detection while the window shows", shadowOf(app).getNextStartedActivity());

        // Nothing is stored under pass_word in this test, so six 8s are accepted; the dialog
        // closes and the window's task moves to the back.
        keys(password, R.id.tv_number_8, R.id.tv_number_8, R.id.tv_number_8, R.id.tv_number_8, R.id.tv_number_8,
                R.id.tv_number_8, R.id.tv_ensure);                     // the default password
        assertFalse(password.isShowing());
        assertTrue(shadowOf(controller.get()).isTaskMovedToBack());
        // The window is paused and stopped as when it is covered, and 500 ms of looper time lets
        // detection resume. The next pass then opens a new miss window and makes a second record.
        controller.pause().stop();
        idle(500);
        pass(BLUE, null);
        assertEquals(MissScanActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        awaitRecords("MISS_SCAN", 2);
    }

    @Test
    public void missWindowWithoutAdminClosesAtOnceOrByItself() throws Exception {
        // The miss window closes itself after 3 s.
        MyApplication.systemConfig.setMissDialogAutoCloseTime(3);
        pass(BLUE, null);
        awaitRecord("MISS_SCAN");
        Intent intent = shadowOf(app).getNextStartedActivity();
        MissScanActivity window = Robolectric.buildActivity(MissScanActivity.class, intent).setup().get();
        // Without admin operation, the close button sends the task to the back at once.
        window.findViewById(R.id.btn_close).performClick();
        assertTrue(shadowOf(window).isTaskMovedToBack());

        // A second window is built from the same intent and paused and resumed; its image must
        // still be set after it resumes.
        ActivityController<MissScanActivity> covered = Robolectric.buildActivity(MissScanActivity.class, intent).setup();
        covered.pause().resume();                                       // covered a moment: its image shows again
        assertNotNull(((BitmapDrawable) ((android.widget.ImageView) covered.get().findViewById(R.id.iv_scan)).getDrawable()).getBitmap());
        MissScanActivity second = covered.get();
        // 2900 ms falls short of the 3 s auto close, and 2900 + 200 = 3100 ms passes it, so the
        // window moves back only after the second idle.
        idle(2900);
        assertFalse(shadowOf(second).isTaskMovedToBack());
        idle(200);
        assertTrue(shadowOf(second).isTaskMovedToBack());
    }

    /** Before Android 11 the error scan is an overlay dialog; with admin operation its buttons ask the password. */
    @Test
    public void errorDialogConfirmLearnsAndCloseDeletesTheItemBehindThePassword() throws Exception {
        // SDK_INT 29 (Q) is below Android 11, so the error scan shows as a dialog; tearDown sets
        // 35 back.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.Q);
        MyApplication.systemConfig.setErrorAdminOperate(true);
        // A stored password replaces the default, so six 8s are refused below and 2468 is
        // accepted.
        AppPrefs.getInstance().putString("pass_word", "2468");
        List<String> deleted = new ArrayList<>();
        // The callback records each delete as its first argument, a slash, then its second. As the
        // expected S-6901/6901 shows, the third receiveBarcode argument comes first.
        WmCore.getInstance().addItemDeleteCallback(new ItemDeleteCallback.ItemDeleteCallbackStub() {
            @Override
            public void onItemDeleted(String barcode, String skuId) {
                deleted.add(barcode + "/" + skuId);
            }

            @Override
            public android.os.IBinder asBinder() {
                return this;
            }
        });
        // Three like passes leave three learned samples of 6901 before the RED pass.
        for (int i = 0; i < 3; i++) {
            pass(BLUE, "6901");
        }

        pass(RED, "6901");
        awaitRecord("ERROR_SCAN");
        Dialog errorDialog = ShadowDialog.getLatestDialog();
        assertTrue(errorDialog.isShowing());
        // Confirm also asks for the password. Once the password is accepted, the dialog closes and
        // the RED item is learned as a fourth sample.
        errorDialog.findViewById(R.id.tv_sure).performClick();
        Dialog password = ShadowDialog.getLatestDialog();
        keys(password, R.id.tv_number_8, R.id.tv_number_8, R.id.tv_number_8, R.id.tv_number_8, R.id.tv_number_8,
                R.id.tv_number_8, R.id.tv_ensure);                     // not the default once one is stored
        assertTrue(errorDialog.isShowing());
        keys(password, R.id.tv_number_2, R.id.tv_number_4, R.id.tv_number_6, R.id.tv_number_8, R.id.tv_ensure);
        assertFalse(errorDialog.isShowing());
        assertEquals(4, learned("6901"));

        // 500 ms of looper time lets detection resume after the dialog, and the next RED pass
        // shows the same dialog again.
        idle(500);
        pass(RED, "6901");                                             // detection resumed
        assertTrue(errorDialog.isShowing());
        awaitRecords("ERROR_SCAN", 2);
        // Close asks for the password. Typed into the field and sent with Enter, it closes the
        // dialog and reports the deleted item to the callback.
        errorDialog.findViewById(R.id.btn_close).performClick();
        password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.edt_pwd)).setText("2468");
        password.findViewById(R.id.edt_pwd).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertFalse(errorDialog.isShowing());
        assertEquals(List.of("S-6901/6901"), deleted);

        // After the core is closed and started again, an EventMessage with code 500 carrying a
        // barcode and product pair still reaches the callback registered before the restart.
        WmCore.getInstance().close();                                 // as the guide closes the core it started
        startCore();
        EventBus.getDefault().post(new EventMessage<>(500, new String[]{"S-7", "6902"}));   // the error window's close
        assertEquals(List.of("S-6901/6901", "S-7/6902"), deleted);
    }

    /** An item passes the scan area: in (objectIn), a barcode scanned while it is in or else held STAY ms, out (objectOut). */
    private void pass(int colour, String barcode) throws InterruptedException {
        // The barcode is sent after both item pairs, so it arrives while the item is in.
        handPair(ITEM_DEPTH, colour);
        handPair(ITEM_DEPTH, colour);
        if (barcode != null) {
            WmCore.getInstance().receiveBarcode(barcode, null, "S-" + barcode, BarcodeType.StandardBarcode);
        } else {
            Thread.sleep(STAY);   // a miss needs a stay longer than the detect stay time
        }
        handPair(EMPTY_DEPTH, GREY);
        idle(700);   // the miss check at 200 ms, the upload at 500 ms, detection resuming at 400 ms
    }

    /**
     * Clicks the keypad views in the given order, as a user taps the digits and then confirm.
     */
    private static void keys(Dialog dialog, int... ids) {
        for (int id : ids) {
            dialog.findViewById(id).performClick();
        }
    }

    private static String toast() {
        // The main looper is idled first, so a toast posted to it is shown before the latest one
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    private static TrackState today() {
        // The TrackState stored under the key n_2.N(). It is null when nothing was counted under
        // that key, as in the shadow test.
        return ScanRecordStore.database().findByRecordDate(n_2.N());
    }

    private static int learned(String key) {
        // Counts the filled self-learn slots, from 0 to 6; the key must already have a feature
        // record.
        FeatureRecord record = FeatureVectorStore.database().findByProductId(key);
        String[] features = {record.selfLearn0, record.selfLearn1, record.selfLearn2, record.selfLearn3, record.selfLearn4, record.selfLearn5};
        int n = 0;
        for (String f : features) {
            n += f != null ? 1 : 0;
        }
        return n;
    }

    private JsonObject awaitRecord(String type) throws InterruptedException {
        List<JsonObject> records = awaitRecords(type, 1);
        return records.get(records.size() - 1);
    }

    private List<JsonObject> awaitRecords(String type, int count) throws InterruptedException {
        // A one-element array carries the last filtered list out of the polling lambda.
        List<JsonObject>[] found = new List[1];
        await(() -> {
            // The server adds records from its own thread, so the list is read under the server's
            // lock.
            synchronized (server) {
                found[0] = server.identifyRecords.stream().filter(r -> type.equals(r.get("scanningType").getAsString()))
                        .collect(Collectors.toList());
            }
            // Stops once at least count records of the type exist. All matching records are
            // returned in server order, so awaitRecord takes the last one.
            return found[0].size() >= count;
        });
        return found[0];
    }

    private static String hex(File port) throws Exception {
        // Each byte becomes two upper-case hex digits, for example 0xF1 gives F1.
        StringBuilder hex = new StringBuilder();
        for (byte b : Files.readAllBytes(port.toPath())) {
            hex.append(String.format("%02X", b));
        }
        // The file is emptied after it is read, so each call sees only the bytes written since the
        // previous call.
        Files.write(port.toPath(), new byte[0]);
        return hex.toString();
    }

    private static void idle(long ms) {
        // Advances the paused main looper's clock by ms and runs every task due by then; no real
        // time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls for up to 10 s of real time.
        AppTestSupport.await(condition, 10000);
    }

    /** A processed depth frame and the colour frame taken with it (the camera's pairing). */
    private static void handPair(byte[] depth, int colour) {
        byte[] frame = colour(colour);   // made first: the colour frame must follow its depth frame within 40 ms
        // Each pair is two depth frames, then the colour frame taken with the second one.
        assertTrue(ApcCamera.handFrame(1, depth));
        assertTrue(ApcCamera.handFrame(1, depth));
        assertTrue(ApcCamera.handFrame(0, frame));
    }

    /** 320x240 raw depth values: the counter, and an item over most of the crop rectangle. */
    private static byte[] depth(int background, int item) {
        // Row-major, little-endian 16-bit raw values, two bytes per pixel.
        ByteBuffer frame = ByteBuffer.allocate(320 * 240 * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 320; x++) {
                frame.putShort((short) (x >= 80 && x < 240 && y >= 40 && y < 200 ? item : background));
            }
        }
        return frame.array();
    }

    /** A 640x480 colour frame of one colour, in the bitmap's own pixel bytes (the RGBX stream). */
    private static byte[] colour(int argb) {
        // Built once per colour by AppTestSupport.colourFrame and reused on later calls.
        return COLOURS.computeIfAbsent(argb, AppTestSupport::colourFrame);
    }
}

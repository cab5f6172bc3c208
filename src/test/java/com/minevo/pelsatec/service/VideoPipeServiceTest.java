/*
 * Drives VideoPipeService through raw binder transactions, using the interface token the POS app
 * writes. setUp binds a new service with the licence refused. call writes the token, lets the test
 * append arguments, transacts, and rethrows any exception that the reply carries. The codes used
 * here are: 1 to start, 2 to start detection (it answers a status int), 4 to pass a barcode, 5 to
 * pause, 8 to set the password and 9 to pass feature data. tearDown releases the camera and the
 * pipe, clears the CameraRepository singleton and restores the camera scene, so no state carries
 * into the next test.
 */
package com.minevo.pelsatec.service;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import androidx.activity.n_2;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.esp.android.usb.camera.core.ApcCamera;
import com.minevo.common.security.KeyVerifier;
import com.minevo.pelsatec.MyApplication;
import com.minevo.pelsatec.core.camera.CameraRepository;
import com.minevo.pelsatec.core.videopipe.VideoPipeRepository;

import org.jcodec.api.FrameGrab;
import org.jcodec.common.model.Picture;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import app.prefs.AppPrefs;
import app.state.BarcodeConfiguration;
import app.store.FeatureVectorStore;
import app.store.ScanRecordStore;
import config.AppConfig;
import okhttp3.OkHttpClient;
import oss.OssManager;
import standin.H264EncoderStandIn;
import com.minevo.pelsatec.AppTestSupport;
import standin.ServerStandIn;
import w6.FeatureData;

/**
 * The POS app's jobs through the binder VideoPipeService gives (PelsaTecStub's transactions), with
 * the camera stand-in plugged in and the server and cloud storage stand-in. Behind the licence gate
 * the test's own verifier accepts the key (LicenceKey.valid), which opens the core's licence gate.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VideoPipeServiceTest.LicenceKey.class)
public class VideoPipeServiceTest {
    /**
     * Interface descriptor, carried in the bind intent and written as the token at the start of
     * every call.
     */
    private static final String POS = "com.minevo.pelsatec.IWmPelsaTecInterface";
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The alert callback adds rows while await polls the list, so a copy-on-write list is used for
     * those concurrent reads and writes.
     */
    private final List<String[]> alerts = new CopyOnWriteArrayList<>();
    private ServerStandIn server;
    private IBinder pipe;

    @Implements(KeyVerifier.class)
    public static class LicenceKey {
        /**
         * Static because the shadowed verify is static; setUp resets it to false and tests turn it
         * on when they need the licence accepted.
         */
        static boolean valid;

        @Implementation
        protected static boolean verify(File licenceKey, File privateKey) {
            return valid;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Reset before binding, so no test inherits an accepted licence from an earlier one.
        LicenceKey.valid = false;
        server = AppTestSupport.startServer();
        ServiceController<VideoPipeService> controller = Robolectric.buildService(VideoPipeService.class, new Intent(POS)).create();
        // The binder from onBind is kept, and every call goes through its transact the way an
        // outside client's would.
        pipe = controller.get().onBind(new Intent(POS));
    }

    @After
    public void tearDown() {
        // The proxy is released only if the repository was initialised, because tests that never
        // plug the camera leave it uninitialised.
        if (CameraRepository.getInstance().isInit()) {
            CameraRepository.getInstance().getCameraProxy().release();
        }
        VideoPipeRepository.getInstance().release();
        // The singleton is cleared through reflection so the next test builds a new
        // CameraRepository instead of reusing a released one.
        ReflectionHelpers.setStaticField(CameraRepository.class, "instance", null);
        // Restores the "counter" scene, since the error-scan test switches to "item".
        ApcCamera.playScene("counter");
        server.stop();
    }

    @Test
    public void startDetectGivesTheLicenceCodeWhileRefusedThenZeroBehindTheGateAndPauseStopsDetection() throws Exception {
        AppTestSupport.plugCamera();
        // Code 1 with no arguments starts the core.
        call(1, d -> { });
        assertTrue(MyApplication.coreInitialized);
        // While the key is refused, startDetect answers 1001 and the database stays not ready.
        assertEquals(1001, call(2, d -> d.writeStrongBinder(null)).readInt());
        assertFalse(MyApplication.databaseReady);
        call(4, d -> d.writeString("6901234567892"));
        assertNull(ScanRecordStore.database().findByRecordDate(n_2.N()));             // refused: the core drops it

        // The test waits for the camera before accepting the key, so the second startDetect
        // answers 0 with the camera working.
        await(() -> CameraRepository.getInstance().getCameraProxy().checkCameraWorking());
        LicenceKey.valid = true;
        assertEquals(0, call(2, d -> d.writeStrongBinder(null)).readInt());
        assertTrue(MyApplication.databaseReady && MyApplication.serviceStarted);

        // Code 5 pauses detection, which takes both flags back to false.
        call(5, d -> { });
        assertFalse(MyApplication.databaseReady || MyApplication.serviceStarted);
        // This time the scan carries three strings: the barcode, an empty string and bill id
        // "bill-1".
        call(4, d -> {
            d.writeString("6901234567892");
            d.writeString("");
            d.writeString("bill-1");
        });
        assertEquals(1, ScanRecordStore.database().findByRecordDate(n_2.N()).width);   // counted as a plain scan, not detected
    }

    @Test
    public void aFeatureCallWithoutARecordIsAnswered() throws Exception {
        call(9, d -> d.writeInt(0));    // no feature record: nothing to save
    }

    @Test
    public void aFreshBarcodeUnlikeItsSavedFeaturesAlertsThePosAppOfAnErrorScan() throws Exception {
        // Error-scan checking is on, with a single barcode configuration; under it the later scan
        // "2012345012349" is expected to resolve to product 12345, as the alert shows.
        MyApplication.systemConfig.setErrorScan(true);
        MyApplication.systemConfig.setBarcodeConfigurations(List.of(new BarcodeConfiguration(1, 13, "20", 3, 7, "", false)));
        startDetecting();
        FeatureData red = new FeatureData();    // a red product's colour feature
        red.features = new float[128];
        // Only element 96 of the 128 is non-zero, and key "12345" ties the feature to the product.
        red.features[96] = 1;
        red.key = "12345";
        // Three calls for the same key leave featureIndex at 3.
        for (int i = 0; i < 3; i++) {
            call(9, d -> {
                // The leading int 1 marks that a FeatureData record follows; the empty call writes
                // 0 instead.
                d.writeInt(1);
                red.writeToParcel(d, 0);
            });
        }
        assertEquals(3, FeatureVectorStore.database().findByProductId("12345").featureIndex);

        ApcCamera.playScene("item");             // a blue item under the camera
        // Waits until the camera has a bitmap from the last 500 ms, then sleeps 200 ms more, so
        // the item's frames exist when the scan arrives.
        await(() -> CameraRepository.getInstance().getCameraProxy().getMaxPixelBitmap(System.currentTimeMillis() - 500, System.currentTimeMillis(), 0) != null);
        Thread.sleep(200);
        call(4, d -> {
            d.writeString("2012345012349");
            d.writeString("");
            d.writeString("bill-1");
        });
        await(() -> !alerts.isEmpty());
        // The row holds product key, a null, the bill id and 0, in the order the callback reads
        // them from the parcel.
        assertArrayEquals(new String[]{"12345", null, "bill-1", "0"}, alerts.get(0));
    }

    @Test
    public void setPasswordChangesTheAdminPassword() throws Exception {
        // Code 8 with "4321" must store the value under pass_word.
        call(8, d -> d.writeString("4321"));
        assertEquals("4321", AppPrefs.getString("pass_word"));
    }

    @Test
    public void theRecordingBarcodesRecordAnMp4VideoThatIsUploaded() throws Exception {
        // H264EncoderStandIn is installed before anything records, so the capture service finds
        // it.
        H264EncoderStandIn.install();
        String base = server.baseUrl();
        ClientConfiguration configuration = new ClientConfiguration();    // as MyApplication builds the client
        configuration.setOkHttpClient(new OkHttpClient.Builder().build());
        // The client's endpoint is the server's base URL minus its last character, so uploads land
        // in server.objects.
        OssManager.getInstance().ossClient = new OSSClient(context, base.substring(0, base.length() - 1),
                new OSSPlainTextAKSKCredentialProvider("standin-id", "standin-secret"), configuration);
        // Recording is switched on, with REC-START and REC-STOP as the barcodes that control it.
        AppConfig.getInstance().setBoolean("RECORD_VIDEO", true);
        AppConfig.getInstance().prefs.putString("RECORD_START_BARCODE", "REC-START");
        AppConfig.getInstance().prefs.putString("RECORD_STOP_BARCODE", "REC-STOP");
        AppTestSupport.plugCamera();
        call(1, d -> { });
        await(() -> CameraRepository.getInstance().getCameraProxy().checkCameraWorking());

        call(4, d -> d.writeString("REC-START"));
        call(4, d -> d.writeString("REC-STOP"));
        // Robolectric only records the started service, so the intent is taken from its queue and
        // the service is created and started by hand.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        ServiceController<VideoCaptureService> capture = Robolectric.buildService(VideoCaptureService.class, started)
                .create().startCommand(0, 1);
        File videos = context.getExternalFilesDir("VIDEO");
        // Waits for exactly one .h264 file holding encoded data.
        await(() -> videos.listFiles((dir, name) -> name.endsWith(".h264")).length == 1
                && videos.listFiles((dir, name) -> name.endsWith(".h264"))[0].length() > 0);   // frames encoded
        // Advances the main looper by RECORD_WINDOW_MS, so the recording window closes and the
        // upload follows.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(VideoCaptureService.RECORD_WINDOW_MS));
        await(() -> !server.objects.isEmpty());

        File video = videos.listFiles()[0];
        // The object key is "loss-prevention/lossPreventionVideos/" plus the file name, and the
        // bytes must equal the file on disk, which FrameGrab then decodes at 640 by 480.
        assertArrayEquals(Files.readAllBytes(video.toPath()), server.objects.get("loss-prevention/lossPreventionVideos/" + video.getName()));
        Picture frame = FrameGrab.getFrameFromFile(video, 0);
        assertEquals(640, frame.getWidth());
        assertEquals(480, frame.getHeight());
        // The capture service must have stopped itself once the upload is done.
        assertTrue(shadowOf(capture.get()).isStoppedBySelf());
    }

    /** start, then startDetect with the POS app's alert callback, behind the gate. */
    private void startDetecting() throws Exception {
        LicenceKey.valid = true;
        AppTestSupport.plugCamera();
        call(1, d -> { });
        await(() -> CameraRepository.getInstance().getCameraProxy().checkCameraWorking());
        Binder alertCallback = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // Reads the callback's parcel in order: the token check, one skipped int, three
                // strings, then an int stored as text.
                data.enforceInterface("com.minevo.pelsatec.IOnAlertEventCallback");
                data.readInt();
                alerts.add(new String[]{data.readString(), data.readString(), data.readString(), String.valueOf(data.readInt())});
                reply.writeNoException();
                return true;
            }
        };
        // With the key accepted above, startDetect given the callback binder must answer 0.
        assertEquals(0, call(2, d -> d.writeStrongBinder(alertCallback)).readInt());
    }

    private Parcel call(int code, Consumer<Parcel> arguments) throws Exception {
        Parcel data = Parcel.obtain(), reply = Parcel.obtain();
        data.writeInterfaceToken(POS);
        arguments.accept(data);
        // data is rewound so the service reads from the token onward, and reply is rewound
        // likewise before it is read.
        data.setDataPosition(0);
        // transact returns false for a code the binder does not handle, which fails the test here.
        assertTrue(pipe.transact(code, data, reply, 0));
        reply.setDataPosition(0);
        // readException throws any exception the service wrote; otherwise the rest of reply is
        // left for the caller to read.
        reply.readException();
        return reply;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // The limit here is 30000 ms, longer than in the other tests, to cover camera start-up and
        // video work.
        AppTestSupport.await(condition, 30000);
    }
}

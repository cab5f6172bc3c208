/*
 * Tests the camera on its own. Each test plugs a USB device into the shadow UsbManager and starts
 * the camera through connect. It then either waits for the camera's own frames or, with
 * ApcCamera.playing off, hands frames in through handFrame and reads the results back from the
 * proxy. Colour frames are queued with their depth frames by time, and getMaxPixelBitmap picks one
 * from a time window; the auto-range and live preview listeners get results from processed depth
 * frames. tearDown releases the proxy and the pipe and drops the repository, so each test connects
 * afresh.
 */
package com.minevo.pelsatec.core.camera;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.esp.android.usb.camera.core.ApcCamera;
import com.minevo.pelsatec.AppTestSupport;
import com.minevo.pelsatec.MyApplication;
import com.minevo.pelsatec.core.camera.impl.ICameraProxy;
import com.minevo.pelsatec.core.videopipe.VideoPipeRepository;
import com.minevo.pelsatec.entitiy.CameraFrame;
import com.minevo.pelsatec.entitiy.SystemConfigInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import pos.PosPresets;
import settings.AppConfigHolder;
import status.CameraStatus;

/**
 * The camera jobs through CamApcProxy and VideoPipeRepository as WmCore's start joins them
 * (CameraRepository.init, proxy.init, initVideoPipe), on the camera stand-in and the depth pipe's
 * shadow. Depth frames are raw values that the camera's Z-D table turns into distances
 * (20000 / raw): the counter at 200 lies outside the preset range 32..160, an item at 100 inside.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraJobsTest {
    /**
     * PID is the product id the camera is opened for, unlike 0x1234; COUNTER and ITEM are raw
     * depth values, giving 20000 / 100 = 200 and 20000 / 200 = 100.
     */
    private static final int PID = 0x8036, COUNTER = 100, ITEM = 200;
    private static final int GREY = 0xFF969696, BLUE = 0xFF285AC8, GREEN = 0xFF20A040, RED = 0xFFC02020;
    private final Context context = RuntimeEnvironment.getApplication();
    private ICameraProxy proxy;

    @Before
    public void setUp() {
        // A new SystemConfigInfo each test keeps settings from carrying over. The depth pipe is
        // started before any camera connects.
        MyApplication.systemConfig = new SystemConfigInfo();
        MyApplication.posSetting = AppConfigHolder.getInstance().buildPosSetting(PosPresets.DEFAULT.depthMin);
        VideoPipeRepository.getInstance().initVideoPipe();
    }

    @After
    public void tearDown() {
        if (proxy != null) {
            // proxy stays null when a test fails before connect.
            proxy.release();
        }
        VideoPipeRepository.getInstance().release();
        ReflectionHelpers.setStaticField(CameraRepository.class, "instance", null);
        // Tests that hand their own frames turn playing off; it is set back so the next test
        // starts with the camera's own frames.
        ApcCamera.playing = true;
    }

    @Test
    public void cameraConnectOpensTheDefaultModeAndStartsBothStreams() {
        // Class 0 is the camera itself. playing is left on, so frames arrive without handFrame and
        // the latest colour image is GREY.
        connect(PID, 0);
        await(() -> proxy.getColorCameraState() == CameraStatus.OPEN && proxy.getDepthCameraState() == CameraStatus.OPEN
                && proxy.getLatestColorImage(false) != null);
        assertTrue(proxy.checkCameraUsbConnected());
        assertTrue(proxy.checkCameraReady() && proxy.checkCameraWorking());
        // 76800 is 320 × 240, the size of the depth frames used in these tests.
        assertEquals(76800, proxy.getDepthCameraSupportedResolutionRatio());
        Bitmap colour = proxy.getLatestColorImage(false);
        assertEquals(640, colour.getWidth());
        assertEquals(GREY, colour.getPixel(320, 240));
    }

    @Test
    public void cameraIsNotOpenedForAnUnknownDeviceNorForItsMotionSensor() {
        // A device with an unknown product id is not opened, and the depth state stays CLOSED.
        connect(0x1234, 0);
        shadowOf(getMainLooper()).idle();
        assertFalse(proxy.checkCameraUsbConnected());
        assertEquals(CameraStatus.CLOSED, proxy.getDepthCameraState());
        // The first proxy is released and the repository dropped, so the second connect builds new
        // ones.
        proxy.release();
        ReflectionHelpers.setStaticField(CameraRepository.class, "instance", null);

        // The camera's product id with HID class is the motion sensor, which is not opened either.
        connect(PID, UsbConstants.USB_CLASS_HID);
        settle();
        assertFalse(proxy.checkCameraReady());
        assertEquals(CameraStatus.CLOSED, proxy.getColorCameraState());
    }

    @Test
    public void theMotionSensorConnectingAfterTheCameraLeavesTheCameraOpen() {
        connect(PID, 0);
        await(() -> proxy.checkCameraWorking());
        // The HID device attaches after the camera is already working. settle lets the attach
        // handling run, and the camera object must still be there.
        context.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, plug(PID, UsbConstants.USB_CLASS_HID)));
        settle();
        assertFalse(((CamApcProxy) proxy).cameraIsNull());
    }

    @Test
    public void theConnectionCheckIsFalseWhileARestartWaitsAndTrueOnceTheCameraIsBack() {
        connect(PID, 0);
        await(() -> proxy.checkCameraWorking());
        // restartCamera closes the camera at once, so the check is false right afterwards. The
        // reopen waits on the main looper, so 2 s of looper time runs it before the camera comes
        // back.
        proxy.restartCamera();
        assertFalse(proxy.checkCameraUsbConnected());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        await(() -> proxy.checkCameraWorking() && proxy.checkCameraUsbConnected());
    }

    @Test
    public void pairedFramesAreQueuedAndTheFullestAlignedOneIsReturned() throws InterruptedException {
        ApcCamera.playing = false;
        connect(PID, 0);
        awaitStreamsStarted();
        // start limits the searches below to frames from this test.
        long start = System.currentTimeMillis();
        // item covers 120×110 depth pixels (x 130..249, y 60..169); biggerItem covers 220×180 (x
        // 80..299, y 40..219).
        byte[] item = depth(COUNTER, ITEM, 130, 60, 250, 170), biggerItem = depth(COUNTER, ITEM, 80, 40, 300, 220);

        handPair(depth(COUNTER, COUNTER, 0, 0, 0, 0), GREY);       // nothing in range: never chosen
        handPair(item, BLUE);
        // biggerItem is the fullest depth frame, but its colour frame arrives 60 ms later, so the
        // two are not aligned. That leaves BLUE with item as the fullest aligned pair.
        handDepth(biggerItem);
        Thread.sleep(60);
        ApcCamera.handFrame(0, AppTestSupport.colourFrame(RED));                       // 60 ms after its depth frame: not aligned
        handDepth(item);                                           // never gets a colour frame: dropped
        handPair(item, GREEN);

        // Four colour frames were handed (GREY, BLUE, RED, GREEN), and all four are queued.
        assertEquals(4, proxy.getColorImageDeque().size());
        // With 0 as the third argument the fullest aligned pair wins. Given BLUE's colour
        // timestamp instead, the search returns the next aligned pair, GREEN.
        CameraFrame best = proxy.getMaxPixelBitmap(start, System.currentTimeMillis(), 0);
        assertEquals(BLUE, best.getBitmap().getPixel(400, 200));
        assertArrayEquals(item, best.getBytes());
        CameraFrame next = proxy.getMaxPixelBitmap(start, System.currentTimeMillis(), best.getColorTimestamp());
        assertEquals(GREEN, next.getBitmap().getPixel(400, 200));
        // A window that lies entirely after the last frame gives null.
        assertNull(proxy.getMaxPixelBitmap(System.currentTimeMillis() + 1, System.currentTimeMillis() + 1000, 0));
    }

    @Test
    public void autoRangeAveragesTenSamplesLeavingZerosOutAndGivesMinusOneForAllZeros() {
        ApcCamera.playing = false;
        connect(PID, 0);
        awaitStreamsStarted();
        List<Integer> results = new ArrayList<>();
        proxy.setOnAutoRangeMeasureListener(results::add);

        // Counts are processed frames: 4 + 4 + 2 = 10 samples of 200, 100 and 0. Zeros are left
        // out, so the result is (4 × 200 + 4 × 100) / 8 = 150, reported on the eleventh frame.
        proxy.setExecuteAutoRangeMeasure(true);
        handProcessedDepth(depth(COUNTER, COUNTER, 0, 0, 0, 0), 4);   // 200 each
        handProcessedDepth(depth(ITEM, ITEM, 0, 0, 0, 0), 4);         // 100 each
        handProcessedDepth(new byte[320 * 240 * 2], 2);               // no valid pixel: 0
        handProcessedDepth(new byte[320 * 240 * 2], 1);               // the frame after the tenth sample reports
        // A second run of eleven all-zero frames has no valid sample and reports -1.
        proxy.setExecuteAutoRangeMeasure(true);
        handProcessedDepth(new byte[320 * 240 * 2], 11);

        assertEquals(List.of(150, -1), results);
    }

    @Test
    public void livePreviewListenerGetsColourFramesAndTheRenderedDepthWithItsDistance() {
        ApcCamera.playing = false;
        connect(PID, 0);
        awaitStreamsStarted();
        List<Bitmap> colours = new ArrayList<>(), depths = new ArrayList<>();
        List<Integer> distances = new ArrayList<>();
        // With this listener set (second argument true), the pair goes to the listener and the
        // colour deque stays empty, as the last assertion checks.
        proxy.setOnUVCCameraListener(new CamApcProxy.OnUVCCameraListener() {
            @Override
            public void onColorFrame(Bitmap bitmap) {
                colours.add(bitmap);
            }

            @Override
            public void onDepthFrame(Bitmap bitmap, int distance) {
                depths.add(bitmap);
                distances.add(distance);
            }
        }, true);

        handPair(depth(COUNTER, ITEM, 130, 60, 250, 170), BLUE);

        // One processed depth frame reports the distance 20000 / 200 = 100, the item's distance,
        // which lies inside 32..160.
        assertEquals(List.of(20000 / ITEM), distances);
        // (200, 100) lies in the item rectangle x 130..249, y 60..169. Pixels in range render
        // white and pixels out of range black.
        assertEquals(0xFFFFFFFF, depths.get(0).getPixel(200, 100));  // the item, in range
        assertEquals(0xFF000000, depths.get(0).getPixel(20, 20));    // the counter, out of range
        assertEquals(BLUE, colours.get(0).getPixel(0, 0));
        assertTrue(proxy.getColorImageDeque().isEmpty());
    }

    /** A stand-in camera device attached with permission, then the camera started as WmCore's start does. */
    private void connect(int pid, int deviceClass) {
        // The device is attached with permission before init, so the repository finds it when the
        // camera starts.
        plug(pid, deviceClass);
        CameraRepository.getInstance().init(context);
        proxy = CameraRepository.getInstance().getCameraProxy();
        proxy.init();
    }

    private UsbDevice plug(int pid, int deviceClass) {
        UsbDevice device = Shadow.newInstanceOf(UsbDevice.class);
        // The name ends in the class (000 for the camera, 003 for HID), so the camera and its
        // sensor are separate devices in the shadow UsbManager.
        ReflectionHelpers.setField(device, "mName", "/dev/bus/usb/001/00" + deviceClass);
        ReflectionHelpers.setField(device, "mProductId", pid);
        ReflectionHelpers.setField(device, "mClass", deviceClass);
        ReflectionHelpers.setField(device, "mConfigurations", new UsbConfiguration[0]);
        shadowOf(context.getSystemService(UsbManager.class)).addOrUpdateUsbDevice(device, true);
        return device;
    }

    /** The open sequence of a connect (on an io thread) ended, and what it posted ran. */
    private static void settle() {
        shadowOf(getMainLooper()).idle();
        try {
            // The wait is in real time because the open sequence runs on its own thread, not on
            // the looper.
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(getMainLooper()).idle();
    }

    /** Both previews started, and the open sequence (which gives the pipe the Z-D table last) ended. */
    private void awaitStreamsStarted() {
        // The depth state reaches OPENING once the previews start. Taking mCameraSync then blocks
        // until the open sequence releases it.
        await(() -> proxy.getDepthCameraState() == CameraStatus.OPENING);
        Object openSequenceLock = ReflectionHelpers.getField(proxy, "mCameraSync");
        synchronized (openSequenceLock) {
            assertTrue(proxy.checkCameraUsbConnected());
        }
    }

    private void await(BooleanSupplier condition) {
        // Polls every 10 ms for up to 20 s. The main looper is idled each round, so work posted by
        // the camera threads runs before the condition is tested.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Two depth frames (the second is the processed one) and the colour frame taken with it. */
    private static void handPair(byte[] depth, int colour) {
        handDepth(depth);
        // The colour frame is handed straight after the depth frames, so it aligns with the
        // processed one; a 60 ms gap, as in the paired-frames test, does not.
        assertTrue(ApcCamera.handFrame(0, AppTestSupport.colourFrame(colour)));
    }

    private static void handDepth(byte[] depth) {
        handProcessedDepth(depth, 1);
    }

    private static void handProcessedDepth(byte[] depth, int times) {
        // Two handFrame calls make one processed frame, and every call must be accepted.
        for (int i = 0; i < times * 2; i++) {
            assertTrue(ApcCamera.handFrame(1, depth));
        }
    }

    /** A 320x240 depth frame of raw value background, and item within [x0, x1) x [y0, y1). */
    private static byte[] depth(int background, int item, int x0, int y0, int x1, int y1) {
        // Row-major, little-endian 16-bit raw values, two bytes per pixel.
        ByteBuffer frame = ByteBuffer.allocate(320 * 240 * 2).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 320; x++) {
                frame.putShort((short) (x >= x0 && x < x1 && y >= y0 && y < y1 ? item : background));
            }
        }
        return frame.array();
    }

}

/*
 * Static helpers the app tests share. One points the app at a freshly started ServerStandIn. One
 * waits on a condition while running queued main-thread work. Two build hardware input: a USB
 * camera device with permission granted, and a solid-colour frame of raw pixel bytes. Nothing here
 * keeps state of its own, but startServer changes the app's shared config and ApiServiceProvider.
 */
package com.minevo.pelsatec;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.nio.ByteBuffer;
import java.util.function.BooleanSupplier;

import app.network.ApiServiceProvider;
import config.AppConfig;
import standin.ServerStandIn;

/** What the tests share: the server stand-in the app is pointed at, waiting while the main looper runs, camera frames. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /** Starts the server stand-in and points the app's API base URL at it (the next call builds a new service). */
    public static ServerStandIn startServer() throws Exception {
        ServerStandIn server = new ServerStandIn().start();
        AppConfig.getInstance().prefs.putString("API_BASE_URL", server.baseUrl());
        // Clearing the singleton makes the next getInstance build a service for the new base URL.
        // Otherwise a service from an earlier test would still call that test's stopped server.
        ApiServiceProvider.instance = null;
        return server;
    }

    /** Runs the main looper every 10 ms until the condition holds; fails once timeoutMillis have passed. */
    public static void await(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        // Wall-clock deadline. The condition is checked before each round, so a condition that
        // already holds returns without any idling.
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            // Checked inside the loop, so a timeout fails as an assertion error with the message
            // timed out rather than hanging the test.
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** The stand-in depth camera (product 0x8036) plugged in on USB, with permission. */
    public static UsbDevice plugCamera() {
        // Created without running a constructor, so its name, product id and configurations are
        // set by reflection.
        UsbDevice device = Shadow.newInstanceOf(UsbDevice.class);
        ReflectionHelpers.setField(device, "mName", "/dev/bus/usb/001/000");
        ReflectionHelpers.setField(device, "mProductId", 0x8036);
        ReflectionHelpers.setField(device, "mConfigurations", new UsbConfiguration[0]);
        // The true flag grants permission for the device, so no permission prompt stands between
        // the app and the camera.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(UsbManager.class)).addOrUpdateUsbDevice(device, true);
        return device;
    }

    /** A 640x480 colour frame of one colour, in the bitmap's own pixel bytes, as the camera's RGBX stream gives them. */
    public static byte[] colourFrame(int argb) {
        // ARGB_8888 uses 4 bytes per pixel, so the frame is 640 x 480 x 4 = 1,228,800 bytes, in
        // the bitmap's in-memory byte order.
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(argb);
        // Sized by getByteCount so copyPixelsToBuffer fills it exactly. array() returns the whole
        // backing array, starting at index 0.
        ByteBuffer pixels = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(pixels);
        return pixels.array();
    }
}

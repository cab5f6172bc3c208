/*
 * Walks GuidanceActivity's setup guide: register on page 0, crop area on 1, calibration on 2 and
 * mode select on 3. Each test starts the activity fresh, with a fixed device id and a new local
 * server. Pages are reached through toPage and found through currentPage. They are driven with
 * clicks, typed key events and frames handed to the camera through plugCamera and handFrames.
 * Results are checked in preferences, server records, the pipe's shadow fields and the navigation
 * destination.
 */
package com.minevo.pelsatec.ui.guidance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.esp.android.usb.camera.core.ApcCamera;
import com.google.gson.JsonObject;
import com.minevo.common.model.PosSetting;
import com.minevo.pelsatec.MyApplication;
import com.minevo.pelsatec.R;
import com.minevo.pelsatec.core.camera.CameraRepository;
import com.minevo.pelsatec.core.camera.impl.ICameraProxy;
import com.minevo.pelsatec.core.videopipe.VideoPipeRepository;
import com.minevo.pelsatec.ui.guidance.fragment.CropAreaGuideFragment;
import com.minevo.pelsatec.ui.guidance.fragment.EquipmentCalibrationFragment;
import com.minevo.pelsatec.ui.guidance.fragment.ModeSelectFragment;
import com.minevo.pelsatec.ui.guidance.fragment.RegisterGuideFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import app.dialog.MessageDialog;
import app.device.NetworkUtils;
import app.model.ScanItem;
import app.prefs.AppPrefs;
import config.AppConfig;
import com.minevo.pelsatec.AppTestSupport;
import standin.ServerStandIn;
import status.CameraStatus;

@RunWith(RobolectricTestRunner.class)
public class GuidanceActivityTest {
    private ServerStandIn server;
    private ActivityController<GuidanceActivity> controller;
    private GuidanceActivity activity;
    private ICameraProxy camera;

    @Before
    public void start() throws Exception {
        server = AppTestSupport.startServer();
        // A fixed device id, so the registration is filed on the server under "a1b2c3d4".
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        controller = Robolectric.buildActivity(GuidanceActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void stop() {
        // The activity is torn down before the server stops, a plugged camera is released, and
        // ApcCamera.playing goes back to true because plugCamera turns it off.
        controller.pause().stop().destroy();
        server.stop();
        if (camera != null) {
            camera.release();
        }
        ApcCamera.playing = true;
    }

    private void toPage(int page) {
        // Moves forward one page at a time, idling after each so that page's navigation finishes;
        // it never moves backward.
        while (activity.viewModel.pageIndex.getValue() < page) {
            activity.viewModel.nextPage();
            ShadowLooper.idleMainLooper();
        }
    }

    private Fragment currentPage() {
        // The page on show is the primary navigation fragment of the nav host's child manager.
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        AppTestSupport.await(condition, 20000);
    }

    private static String toast() {
        // Idles first so that a toast posted to the main looper is shown, then reads the message
        // text of the latest one.
        ShadowLooper.idleMainLooper();
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** The stand-in camera plugged in while the guide runs; it streams only the frames handed to it. */
    private void plugCamera() throws InterruptedException {
        // With playing off, the camera streams only the frames handFrames gives it.
        ApcCamera.playing = false;
        UsbDevice device = AppTestSupport.plugCamera();
        // The attach broadcast reports the device to the app the way a real plug-in would.
        activity.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, device));
        camera = CameraRepository.getInstance().getCameraProxy();
        await(() -> camera.getDepthCameraState() == CameraStatus.OPENING);
        // The USB link is checked while holding the proxy's own mCameraSync lock.
        synchronized (ReflectionHelpers.getField(camera, "mCameraSync")) {
            assertTrue(camera.checkCameraUsbConnected());
        }
    }

    /** Processed depth frames (every second one is) of one raw value, 20000 / raw mm away, each with a colour frame. */
    private static void handFrames(int raw, int count) {
        // 320 by 240 little-endian 16-bit depth values, all equal to raw; e.g. raw 100 gives 20000
        // / 100 = 200 mm and raw 160 gives 125 mm.
        ByteBuffer depth = ByteBuffer.allocate(320 * 240 * 2).order(ByteOrder.LITTLE_ENDIAN);
        while (depth.hasRemaining()) {
            depth.putShort((short) raw);
        }
        // A 640 by 480 colour frame at four bytes per pixel, left all zero.
        byte[] colour = new byte[640 * 480 * 4];
        for (int i = 0; i < count; i++) {
            // Two depth frames go in for each colour frame, since only every second depth frame is
            // processed; every hand-off must be accepted.
            assertTrue(ApcCamera.handFrame(1, depth.array()));
            assertTrue(ApcCamera.handFrame(1, depth.array()));
            assertTrue(ApcCamera.handFrame(0, colour));
        }
    }

    private static Object pipe(String field) {
        // Reads a field of the shadow attached to VideoPipeRepository, which holds the pipe's
        // thresholds and distances.
        return ReflectionHelpers.getField(Shadow.extract(VideoPipeRepository.getInstance()), field);
    }

    /** Register: an empty field stops with its toast; good input registers, stores the codes and opens the crop page. */
    @Test
    public void registerChecksItsFieldsThenStoresTheCodesAndMovesOn() throws Exception {
        // Both key files are one byte long, and the test's last check waits for prikey.pem to be
        // saved at that length.
        server.files.put("wmkey.wm", new byte[1]);
        server.files.put("prikey.pem", new byte[1]);
        RegisterGuideFragment page = (RegisterGuideFragment) currentPage();
        page.binding.storeCodeInput.setText("S01");
        // "P 02" has a space, and the stored POS code and registration code come out as "P02".
        page.binding.posCodeInput.setText("P 02");
        page.binding.snCodeInput.setText("SN9");
        activity.binding.btnPrimary.performClick();
        // With the tenant empty, the click stops at the fill-tenant toast and nothing reaches the
        // server.
        assertEquals(activity.getString(R.string.fill_tenant_code), toast());
        assertTrue(server.registrations.isEmpty());

        page.binding.tenantCodeInput.setText("T1");
        activity.binding.btnPrimary.performClick();
        // Registration completes asynchronously, so the test waits for page 1 and then idles so
        // navigation settles.
        await(() -> activity.viewModel.pageIndex.getValue() == 1);
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.cropAreaGuideFragment, activity.navController.getCurrentDestination().getId());
        // The registration code joins store and POS codes with an underscore: S01 and P02 give
        // "S01_P02".
        assertEquals("S01_P02", server.registrations.get("a1b2c3d4").get("code").getAsString());
        assertEquals(Arrays.asList("S01", "P02", "SN9", "T1"), Arrays.asList(AppPrefs.getString("STORE_CODE"),
                AppPrefs.getString("POS_CODE"), AppPrefs.getString("SN_CODE"), AppPrefs.getString("TENANT")));
        await(() -> new File(activity.getExternalFilesDir("SSL"), "prikey.pem").length() == 1);   // key files saved
    }

    /** Query on the register page fills the form with what the server holds for this device. */
    @Test
    public void registrationQueryFillsTheForm() throws Exception {
        JsonObject reg = new JsonObject();
        reg.addProperty("code", "S01_P02");
        reg.addProperty("snNo", "SN9");
        reg.addProperty("tenant", "T1");
        // Filed under the device's android id; the query must split "S01_P02" back into store S01
        // and POS P02.
        server.registrations.put(NetworkUtils.getAndroidId(), reg);
        RegisterGuideFragment page = (RegisterGuideFragment) currentPage();
        page.binding.submitView.performClick();
        await(() -> page.binding.tenantCodeInput.getText().length() > 0);
        assertEquals(Arrays.asList("S01", "P02", "SN9", "T1"), Arrays.asList(page.binding.storeCodeInput.getText().toString(),
                page.binding.posCodeInput.getText().toString(), page.binding.snCodeInput.getText().toString(),
                page.binding.tenantCodeInput.getText().toString()));
    }

    /** A server template chosen on the crop page saves its crop, depth range and thresholds and gives the thresholds to the pipe. */
    @Test
    public void templateAppliedSavesItsCropAndThresholds() throws Exception {
        JsonObject template = new JsonObject();
        template.addProperty("id", 7);
        template.addProperty("templateName", "Counter A");
        template.addProperty("templateContent", "{\"depthResolutionRatio\":76800,\"left\":50,\"top\":40,\"width\":200,"
                + "\"height\":150,\"depthMin\":60,\"depthMax\":400,\"objectInThreshold\":30,\"objectOutThreshold\":10}");
        server.cropTemplates.add(template);
        toPage(1);
        CropAreaGuideFragment page = (CropAreaGuideFragment) currentPage();
        // A count of 2 means the one template plus the spinner's first entry; selecting position 1
        // applies the template.
        await(() -> page.binding.presetSpinner.getCount() == 2);
        assertEquals("Counter A", page.binding.presetSpinner.getItemAtPosition(1).toString());
        page.binding.presetSpinner.setSelection(1);
        ShadowLooper.idleMainLooper();

        PosSetting saved = AppPrefs.getPosSetting();
        assertEquals(Arrays.asList(50, 40, 200, 150, 76800, 60, 400), Arrays.asList(saved.getLeft(), saved.getTop(), saved.getWidth(),
                saved.getHeight(), saved.getDepthResolutionRatio(), saved.getDepthMin(), saved.getDepthMax()));
        // The template's thresholds 30 and 10 are stored as "0.3" and "0.1", and the pipe gets the
        // same floats.
        assertEquals(Arrays.asList("0.3", "0.1"), Arrays.asList(AppPrefs.getString("OBJECT_IN_THRESHOLD"), AppPrefs.getString("OBJECT_OUT_THRESHOLD")));
        assertEquals(0.3f, (float) pipe("inThreshold"), 0);
        assertEquals(0.1f, (float) pipe("outThreshold"), 0);
        assertEquals(Integer.valueOf(50), MyApplication.posSetting.getLeft());
    }

    /** Auto range: after the countdown the camera measures the counter; a failure tells so and closes the notice. */
    @Test
    public void autoRangeTellsWhenItFailed() throws Exception {
        plugCamera();
        toPage(2);
        EquipmentCalibrationFragment page = (EquipmentCalibrationFragment) currentPage();
        page.binding.startButton.performClick();
        // Six seconds of looper time run out the countdown, after which the notice must read auto
        // calibration in progress.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(activity.getString(R.string.auto_calibration_in_progress),
                ((TextView) page.popupWindow.getContentView().findViewById(R.id.tv_notice)).getText().toString());
        handFrames(0, 11);                                              // nothing measured: -1
        // A failed range shows the failure toast, closes the popup and leaves the step at 1.
        assertEquals(activity.getString(R.string.calibration_failed), toast());
        assertFalse(page.popupWindow.isShowing());
        assertEquals(Integer.valueOf(1), page.viewModel.currentStep.getValue());
    }

    /** Skip on the calibration page asks first; confirming moves on to mode select. */
    @Test
    public void skipOnCalibrationAsksAndMovesOn() {
        toPage(2);
        EquipmentCalibrationFragment page = (EquipmentCalibrationFragment) currentPage();
        // On the calibration page the primary button opens a skip confirmation, held in
        // mSecondConfirmPopupWindow.
        activity.binding.btnPrimary.performClick();
        ShadowLooper.idleMainLooper();
        MessageDialog dialog = ReflectionHelpers.getField(page, "mSecondConfirmPopupWindow");
        assertEquals(activity.getString(R.string.whether_skip_camera_calibration), dialog.messageView.getText().toString());
        dialog.confirmView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Integer.valueOf(3), activity.viewModel.pageIndex.getValue());
        assertEquals(R.id.modeSelectFragment, activity.navController.getCurrentDestination().getId());
    }

    /**
     * Calibration by use: auto range makes the empty counter the far end of the depth range (saved and in the pipe),
     * five barcode-gun scans typed into the focused field with the item under the camera complete step 2 and an item
     * passing with no barcode, the simulated miss, step 3.
     */
    @Test
    public void autoRangeFiveGunScansAndAnUnscannedItemCompleteTheCalibration() throws Exception {
        MyApplication.ossReady = true;                                  // the licence gate, passed by the test
        plugCamera();
        toPage(2);
        EquipmentCalibrationFragment page = (EquipmentCalibrationFragment) currentPage();
        page.binding.startButton.performClick();
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        handFrames(100, 11);                                            // the counter 200 mm away
        ShadowLooper.idleMainLooper();
        assertFalse(page.popupWindow.isShowing());
        // The empty counter's 200 mm becomes depthMax 200, both in preferences and in the pipe's
        // maxDistance, and the step moves to 2.
        assertEquals(Integer.valueOf(200), AppPrefs.getPosSetting().getDepthMax());
        assertEquals(200f, (float) pipe("maxDistance"), 0);
        assertEquals(Integer.valueOf(2), page.viewModel.currentStep.getValue());

        for (int i = 0; i < 5; i++) {
            handFrames(160, 1);                                         // the item 125 mm away
            // Each scan types "690123456789" plus the loop digit, then Enter, as down and up
            // pairs; digits map by offset from KEYCODE_0, e.g. '7' gives KEYCODE_0 + 7.
            for (char key : ("690123456789" + i + "\n").toCharArray()) {
                int code = key == '\n' ? KeyEvent.KEYCODE_ENTER : KeyEvent.KEYCODE_0 + key - '0';
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
            }
            ShadowLooper.idleMainLooper();
        }
        assertFalse(activity.isFinishing());
        // Every scan row must read scan_code_success.
        for (Object item : page.viewModel.leftItems) {
            assertEquals(activity.getString(R.string.scan_code_success), ((ScanItem) item).content);
        }
        assertEquals(Integer.valueOf(3), page.viewModel.currentStep.getValue());
        assertEquals(Integer.valueOf(55), AppPrefs.getPosSetting().getDepthMin());   // 125 - 70
        // The pipe's minDistance gets the same 55 that was saved as depthMin.
        assertEquals(55f, (float) pipe("minDistance"), 0);

        // For the unscanned pass, the counter depth returns, then the item shows for two frames,
        // then the counter again. The looper time and the 800 ms real sleep between them let
        // detection see the item come and go without a barcode.
        handFrames(100, 2);                                             // the scanned item leaves
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        handFrames(160, 2);                                             // an item passes with no barcode
        Thread.sleep(800);
        handFrames(100, 2);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Completing step 3 moves to tab 1, labels the primary button next step and shows the
        // bubble prompt.
        assertEquals(Integer.valueOf(1), page.viewModel.tabIndex.getValue());
        assertEquals(activity.getString(R.string.next_step), activity.binding.btnPrimary.getText().toString());
        assertEquals(View.VISIBLE, activity.binding.bubblePromptBox.getRoot().getVisibility());
    }

    /** Complete on mode select with the second mode clears FIRST_USE, turns speech off and leaves the guide. */
    @Test
    public void completeOnModeSelectLeavesTheGuideWithFirstUseCleared() {
        toPage(3);
        ((ModeSelectFragment) currentPage()).viewModel.mode.setValue(1);
        controller.pause().resume();                                // briefly covered, not stopped
        activity.binding.btnPrimary.performClick();
        ShadowLooper.idleMainLooper();
        // FIRST_USE is read with default true, so false shows a stored value; speech is saved as
        // "0".
        assertFalse(AppConfig.getInstance().getBoolean("FIRST_USE", true));
        assertEquals("0", AppPrefs.getString("TTL_SPEECH"));
        assertTrue(activity.isFinishing());
    }

    /** Previous goes back a page. */
    @Test
    public void previousGoesBackAPage() {
        toPage(2);
        // The secondary button goes back from page 2 to page 1, with navigation returning to the
        // crop destination.
        activity.binding.btnSecondary.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Integer.valueOf(1), activity.viewModel.pageIndex.getValue());
        assertEquals(R.id.cropAreaGuideFragment, activity.navController.getCurrentDestination().getId());
    }
}

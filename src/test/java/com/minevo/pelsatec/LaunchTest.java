/*
 * Tests the app's launch path one screen at a time. This covers SplashActivity's routing with and
 * without permissions or a stored serial number, and how PermissionActivity handles permission
 * results. It also covers MainActivity starting the core on a USB camera and showing its frames in
 * the floating preview. Started activities are read back from the shadow rather than run, so each
 * test inspects a single hop. grantAll is shared with AppLauncher to put the app in the fully
 * permitted state.
 */
package com.minevo.pelsatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.minevo.pelsatec.core.camera.CameraRepository;
import com.minevo.pelsatec.ui.guidance.GuidanceActivity;
import com.minevo.pelsatec.ui.setting.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;

import app.overlay.FloatingPreviewWindow;
import app.prefs.AppPrefs;
import config.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /** What a device owner grants: camera, all-files access, drawing over other apps. */
    static void grantAll() {
        // The first test below shows that with none of these granted, SplashActivity routes to
        // PermissionActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        ShadowSettings.setCanDrawOverlays(true);
    }

    /**
     * Throws if nothing was started, which fails the test at the hop that was expected.
     */
    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static String toast() {
        // Idles first so a toast posted to the main looper exists. If none was shown,
        // getLatestToast returns null and this throws.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void splashWithoutPermissionsOpensThePermissionScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(PermissionActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashWithPermissionsGoesToTheGuideOnFirstUseElseToSettings() {
        grantAll();
        // With no SN_CODE stored, the splash goes to the guide and also toasts that the service is
        // running. Once SN_CODE is set, it skips the guide and opens settings.
        assertEquals(GuidanceActivity.class.getName(), next(Robolectric.buildActivity(SplashActivity.class).setup().get()));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.service_is_running), toast());
        AppPrefs.putString("SN_CODE", "SN-1");
        assertEquals(SettingsActivity.class.getName(), next(Robolectric.buildActivity(SplashActivity.class).setup().get()));
    }

    @Test
    public void permissionScreenFinishesOnADenialOrCancelAndRoutesOnWhenAllAreGranted() {
        PermissionActivity denied = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        // A denied camera shows the grant-camera toast and finishes the screen. An empty result,
        // as Android delivers for a cancelled request, also finishes it.
        denied.onRequestPermissionsResult(103, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.please_grant_camera_permissions), toast());
        assertTrue(denied.isFinishing());
        PermissionActivity cancelled = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        cancelled.onRequestPermissionsResult(103, new String[0], new int[0]);
        assertTrue(cancelled.isFinishing());
        PermissionActivity olderAndroid = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        String[] asked = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA};   // before R the camera is not first
        // Only the camera's own result decides. Denied phone state with a granted camera keeps the
        // screen open, and the reverse finishes it, so the camera is found by name, not taken from
        // index 0.
        olderAndroid.onRequestPermissionsResult(103, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertFalse(olderAndroid.isFinishing());
        olderAndroid.onRequestPermissionsResult(103, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertTrue(olderAndroid.isFinishing());

        grantAll();
        PermissionActivity granted = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        // Drains every activity started during setup, so that next() afterwards reads the one
        // opened by the result.
        while (shadowOf(granted).getNextStartedActivity() != null) {
            // the settings screens and the camera request it opened
        }
        granted.onRequestPermissionsResult(103, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(GuidanceActivity.class.getName(), next(granted));
    }

    @Test
    public void mainScreenStartsTheCoreOnTheCamera() throws Exception {
        AppTestSupport.plugCamera();
        // Turns the floating window on so MainActivity shows the preview that this test reads
        // later.
        AppConfig.getInstance().setBoolean("ENABLE_FLOATING_WINDOW", true);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(MyApplication.coreInitialized);
        // Polls for up to 2000 main-looper idles, because the USB connection is not reported at
        // once.
        for (int i = 0; i < 2000 && !CameraRepository.getInstance().getCameraProxy().checkCameraUsbConnected(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(CameraRepository.getInstance().getCameraProxy().checkCameraUsbConnected());

        // the floating window previews the camera's colour frames: the stand-in's counter scene
        ImageView preview = FloatingPreviewWindow.instance.dialog.findViewById(R.id.iv_preview);
        assertTrue(FloatingPreviewWindow.instance.dialog.isShowing());
        // Frames arrive over time, so this waits up to 20 s for the first bitmap.
        AppTestSupport.await(() -> preview.getDrawable() != null, 20000);
        Bitmap frame = ((BitmapDrawable) preview.getDrawable()).getBitmap(), scene = BitmapFactory.decodeFile("stubs/frames/counter.png");
        // Compares the centre pixel (320,240 of a 640x480 frame) with the counter.png scene,
        // showing the preview keeps the camera's colours unchanged.
        assertEquals(scene.getPixel(320, 240), frame.getPixel(320, 240));
    }
}

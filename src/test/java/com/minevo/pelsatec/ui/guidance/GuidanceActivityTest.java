package com.minevo.pelsatec.ui.guidance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.minevo.pelsatec.R;
import com.minevo.pelsatec.ui.guidance.fragment.EquipmentCalibrationFragment;
import com.minevo.pelsatec.ui.guidance.fragment.ModeSelectFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import app.dialog.MessageDialog;
import app.network.ApiServiceProvider;
import app.prefs.AppPrefs;
import config.AppConfig;
import event.EventMessage;
import standin.ServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class GuidanceActivityTest {
    private ServerStandIn server;
    private ActivityController<GuidanceActivity> controller;
    private GuidanceActivity activity;

    @Before
    public void start() throws Exception {
        server = new ServerStandIn().start();
        AppConfig.getInstance().prefs.putString("API_BASE_URL", server.baseUrl());
        ApiServiceProvider.instance = null;
        controller = Robolectric.buildActivity(GuidanceActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
        server.stop();
    }

    private void toPage(int page) {
        while (activity.viewModel.pageIndex.getValue() < page) {
            activity.viewModel.nextPage();
            ShadowLooper.idleMainLooper();
        }
    }

    private Fragment currentPage() {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Skip on the calibration page asks first; confirming moves on to mode select. */
    @Test
    public void skipOnCalibrationAsksAndMovesOn() {
        toPage(2);
        EquipmentCalibrationFragment page = (EquipmentCalibrationFragment) currentPage();
        activity.binding.btnPrimary.performClick();
        ShadowLooper.idleMainLooper();
        MessageDialog dialog = ReflectionHelpers.getField(page, "mSecondConfirmPopupWindow");
        assertEquals(activity.getString(R.string.whether_skip_camera_calibration), dialog.messageView.getText().toString());
        dialog.confirmView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Integer.valueOf(3), activity.viewModel.pageIndex.getValue());
        assertEquals(R.id.modeSelectFragment, activity.navController.getCurrentDestination().getId());
    }

    /** Barcodes fill the waiting rows; a miss scan on step 3 lists it and offers the next step. */
    @Test
    public void scansFillTheRowsAndTheSimulatedMissCompletesStepThree() {
        toPage(2);
        EquipmentCalibrationFragment page = (EquipmentCalibrationFragment) currentPage();
        page.viewModel.currentStep.setValue(2);
        ShadowLooper.idleMainLooper();
        activity.binding.edtBarcode.setText("6901234567892");
        activity.binding.edtBarcode.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_ENTER));
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.scan_code_success), ((app.model.ScanItem) page.viewModel.leftItems.get(0)).content);
        assertEquals(activity.getString(R.string.waiting_code_scanning), ((app.model.ScanItem) page.viewModel.leftItems.get(1)).content);

        page.viewModel.currentStep.setValue(3);
        ShadowLooper.idleMainLooper();
        EventBus.getDefault().post(new EventMessage<>(602));
        ShadowLooper.idleMainLooper();
        assertEquals(Integer.valueOf(1), page.viewModel.tabIndex.getValue());
        assertEquals(activity.getString(R.string.next_step), activity.binding.btnPrimary.getText().toString());
        assertEquals(View.VISIBLE, activity.binding.bubblePromptBox.getRoot().getVisibility());
    }

    /** Complete on mode select with the second mode clears FIRST_USE, turns speech off and leaves the guide. */
    @Test
    public void completeOnModeSelectLeavesTheGuideWithFirstUseCleared() {
        toPage(3);
        ((ModeSelectFragment) currentPage()).viewModel.mode.setValue(1);
        activity.binding.btnPrimary.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(AppConfig.getInstance().getBoolean("FIRST_USE", true));
        assertEquals("0", AppPrefs.getString("TTL_SPEECH"));
        assertTrue(activity.isFinishing());
    }

    /** Previous goes back a page. */
    @Test
    public void previousGoesBackAPage() {
        toPage(2);
        activity.binding.btnSecondary.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Integer.valueOf(1), activity.viewModel.pageIndex.getValue());
        assertEquals(R.id.cropAreaGuideFragment, activity.navController.getCurrentDestination().getId());
    }
}

/*
 * Drives SettingsActivity under Robolectric and checks each settings job from the screen down to
 * where its result is stored: page navigation, language, pausing detection, preferences,
 * registration, the data functions, crop settings, barcode rules, passwords, upgrade, record
 * details and crop dragging. Before each test a local HTTP server is started through
 * AppTestSupport, and its maps (registrations, files, versions, identifyRecords) are filled before
 * the activity is built so the activity's requests find them. Static helpers click views, read
 * texts and toasts, confirm the latest popup and lay out RecyclerViews so their rows exist. After
 * each action the helpers run the main looper, and background results are polled with await. Tests
 * share global state through AppPrefs, AppConfig, MyApplication and AppDatabase.
 */
package com.minevo.pelsatec.ui.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.minevo.pelsatec.MyApplication;
import com.minevo.pelsatec.R;
import com.minevo.pelsatec.ui.setting.fragment.DataManageFragment;
import com.minevo.pelsatec.ui.setting.fragment.RegisterFragment;
import com.minevo.pelsatec.ui.setting.fragment.SystemInfoFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.device.NetworkUtils;
import app.store.FeatureVectorStore;
import app.dialog.PasswordDialog;
import app.dialog2.UpgradeDialog;
import com.minevo.pelsatec.entitiy.KeyBordEvent;
import com.minevo.data.database.db.AppDatabase;
import pos.PosPresets;
import app.store.ScanRecordStore;
import android.view.View;
import androidx.activity.n_2;
import androidx.recyclerview.widget.RecyclerView;
import java.io.File;
import java.nio.file.Files;
import com.google.gson.JsonObject;
import app.prefs.AppPrefs;
import config.AppConfig;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import com.minevo.common.model.PosSetting;
import com.minevo.pelsatec.core.camera.CameraRepository;
import com.minevo.pelsatec.core.videopipe.VideoPipeRepository;
import com.minevo.pelsatec.view.CropView;
import java.util.Arrays;
import java.util.List;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import com.minevo.pelsatec.AppTestSupport;
import standin.ServerStandIn;

/** The settings screen's jobs, through SettingsActivity as the app starts it (issues 10–12). */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private ServerStandIn server;

    @Before
    public void startServer() throws Exception {
        server = AppTestSupport.startServer();
        // Sets a fixed ANDROID_ID in the shadow settings before any activity exists; tests key
        // server.registrations by NetworkUtils.getAndroidId(), so the id must already be fixed
        // when that key is computed.
        android.provider.Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4");
    }

    @After
    public void stopServer() {
        // Stopped after every test so the next test's startServer begins with empty maps.
        server.stop();
    }

    static void idle() {
        // Runs every task due on the main looper, so posted UI updates, toasts and popups take
        // effect before the next assert reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(SettingsActivity activity, int id) {
        // Zeroed before every click so that test clicks made in quick succession are not measured
        // against the previous click's time.
        AppPrefs.lastClickTime = 0;
        activity.findViewById(id).performClick();
        idle();
    }

    static Fragment page(SettingsActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // NavHostFragment makes the current destination its child manager's primary navigation
        // fragment, so this returns whichever settings page is showing now.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    static String lastToast() {
        // Reads the message TextView of the newest toast. It fails with an exception if no toast
        // has been shown yet, so call it only after an action that must toast and after the looper
        // has run.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    static void confirmPopup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The asserted popup is the newest one the application shadow saw; the check stops a
        // stale, dismissed popup from being confirmed by mistake.
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.tv_confirm).performClick();
        idle();
    }

    @Test
    public void tabsSwitchPagesPageExtraOpensItsTabCloseAsksThenFinishes() throws Exception {
        // setup() runs create, start, resume and visible, so the default page is already in place
        // when it returns.
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(page(activity) instanceof SystemInfoFragment);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btn_back).getVisibility());   // no Back on the top level
        click(activity, R.id.cl_setting_register);
        assertTrue(page(activity) instanceof RegisterFragment);
        // Back rebuilds the system info page's view, and its fields are filled later; the await
        // polls until the Android id text shows again rather than asserting at once.
        click(activity, R.id.btn_back);                         // the system page's view is made again and filled
        await(() -> NetworkUtils.getAndroidId().equals(text(activity, R.id.tv_android_id)));
        click(activity, R.id.cl_setting_data);
        assertTrue(page(activity) instanceof DataManageFragment);
        // Close does not finish the activity directly. It only opens a confirmation popup, and the
        // activity finishes only after that popup's confirm is clicked.
        click(activity, R.id.btn_close);
        assertFalse(activity.isFinishing());
        confirmPopup();
        assertTrue(activity.isFinishing());

        // A second activity started with the PAGE extra set to 3 opens straight on the crop area
        // page, without clicking any tab.
        SettingsActivity opened = Robolectric.buildActivity(SettingsActivity.class, new android.content.Intent(activity, SettingsActivity.class).putExtra("PAGE", 3)).setup().get();
        assertTrue(page(opened) instanceof com.minevo.pelsatec.ui.setting.fragment.CropAreaFragment);
    }

    @Test
    public void theSavedLanguageShowsItsTexts() {
        // Set before the activity is built, so the texts are already in that language when setup()
        // returns.
        AppConfig.getInstance().setInt(0, "LANGUAGE");                  // Simplified Chinese
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("系统", text(activity, R.id.tv_setting_system));
        assertEquals("关闭", text(activity, R.id.btn_close));
    }

    @Test
    public void settingsPauseDetectionAndLeavingResumesIt() {
        // The same SN goes into AppPrefs and into AppConfig's snCodeStore before the screen
        // starts.
        AppPrefs.putString("SN_CODE", "SN-1");
        AppConfig.getInstance().snCodeStore.save("SN-1");
        // Both flags start true so the next assert proves that opening settings cleared them and
        // the one after pause proves that leaving set them again.
        MyApplication.databaseReady = true;
        MyApplication.serviceStarted = true;
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        assertFalse(MyApplication.databaseReady || MyApplication.serviceStarted);
        controller.pause();
        assertTrue(MyApplication.databaseReady && MyApplication.serviceStarted);
    }

    @Test
    public void switchSavedAndAppliedFieldsSavedOnPauseBadNumberToasts() throws Exception {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity activity = controller.get();
        // The system page fills its fields after setup; waiting for the client version text means
        // the page has finished loading before the switch is touched.
        await(() -> text(activity, R.id.tv_client_version).equals("1.3.6"));
        CompoundButton speech = activity.findViewById(R.id.sw_speech);
        // Toggling is enough: the new state is written to TTL_SPEECH as "1" or "0" and applied to
        // MyApplication.systemConfig at once, with no pause needed.
        speech.setChecked(!speech.isChecked());
        assertEquals(speech.isChecked() ? "1" : "0", AppPrefs.getString("TTL_SPEECH"));
        assertEquals(speech.isChecked(), MyApplication.systemConfig.isSpeech());

        ((EditText) activity.findViewById(R.id.et_miss_scan_close_time)).setText("7");
        // Number fields are saved only when the activity pauses: "7" is stored as text in
        // MISS_DIALOG_AUTO_CLOSE_TIME and as 7L in the live config.
        controller.pause();
        assertEquals("7", AppPrefs.getString("MISS_DIALOG_AUTO_CLOSE_TIME"));
        assertEquals(7L, MyApplication.systemConfig.getMissDialogAutoCloseTime());

        // Resumed so the next pause runs the save again; with "x" the live value keeps the earlier
        // 7 and a toast reports the bad input, which the looper run makes visible.
        controller.resume();
        ((EditText) activity.findViewById(R.id.et_miss_scan_close_time)).setText("x");
        controller.pause();
        idle();
        assertEquals(7L, MyApplication.systemConfig.getMissDialogAutoCloseTime());
        assertEquals(activity.getString(R.string.input_param_not_allow), lastToast());
    }

    static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls the condition for at most 10000 ms, so work that finishes on other threads can be
        // asserted.
        AppTestSupport.await(done, 10000);
    }

    static String text(SettingsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void registerQueryFillsFormRegisterStoresCodesEmptyFieldStops() throws Exception {
        JsonObject reg = new JsonObject();
        // The code "S1_P2" is split at the underscore: S1 fills the store code and P2 the POS
        // code, as the asserts below show.
        reg.addProperty("code", "S1_P2");
        reg.addProperty("snNo", "SN-9");
        reg.addProperty("tenant", "T1");
        reg.addProperty("id", 1);
        server.registrations.put(NetworkUtils.getAndroidId(), reg);
        // Both key files are served before registering; the register flow downloads them into the
        // app's SSL directory.
        server.files.put("wmkey.wm", new byte[]{1});
        server.files.put("prikey.pem", new byte[]{2});
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity activity = controller.get();
        click(activity, R.id.cl_setting_register);
        // The query asks the server about this device's id and fills tenant, store, POS and SN
        // fields from the answer; await covers the network round trip.
        click(activity, R.id.tv_query_register);
        await(() -> text(activity, R.id.edt_tenant_code).equals("T1"));
        assertEquals("S1", text(activity, R.id.edt_store_code));
        assertEquals("P2", text(activity, R.id.edt_pos_code));
        assertEquals("SN-9", text(activity, R.id.edt_sn_code));

        click(activity, R.id.tv_register);
        // A successful register stores the SN in AppConfig and AppPrefs and the POS code in
        // AppPrefs, and sends tenant T1 to the server.
        await(() -> AppConfig.getInstance().isRegistered());
        assertEquals("SN-9", AppConfig.getInstance().getSnCode());
        assertEquals("SN-9", AppPrefs.getString("SN_CODE"));
        assertEquals("P2", AppPrefs.getString("POS_CODE"));
        assertEquals("T1", server.lastTenant);
        File ssl = activity.getExternalFilesDir("SSL");                 // the key files the server handed out
        // The key files may finish writing after registration is marked done, so the file length
        // is awaited before its bytes are compared.
        await(() -> new File(ssl, "prikey.pem").length() == 1);
        assertArrayEquals(new byte[]{1}, Files.readAllBytes(new File(ssl, "wmkey.wm").toPath()));

        ((EditText) activity.findViewById(R.id.edt_pos_code)).setText("");
        click(activity, R.id.tv_register);
        // An empty POS code stops the register before any request and shows the fill_pos_code
        // toast.
        assertEquals(activity.getString(R.string.fill_pos_code), lastToast());

        ((EditText) activity.findViewById(R.id.edt_pos_code)).setText("P3");
        AppPrefs.lastClickTime = 0;
        activity.findViewById(R.id.tv_register).performClick();
        // A register with P3 is sent and the activity is destroyed before it returns; the sleep
        // lets the request finish and idle runs any posted result, yet POS_CODE keeps P2, so a
        // result arriving after the page is gone is not applied.
        controller.pause().stop().destroy();                     // left before the answer: it is dropped
        Thread.sleep(500);
        idle();
        assertEquals("P2", AppPrefs.getString("POS_CODE"));
    }

    static void function(SettingsActivity activity, int index) {
        // Opens the data page and clicks the index-th entry of its function list. The tests use 0
        // to clear learning data, 1 to unbind, 3 for statistics, 4 for record details and 5 for
        // barcode rules.
        click(activity, R.id.cl_setting_data);
        RecyclerView list = activity.findViewById(R.id.rv_functions);
        // A RecyclerView creates its row views only during layout, so it is measured with
        // unspecified size and laid out into a 1000 by 1000 box before getChildAt can return a
        // row.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        AppPrefs.lastClickTime = 0;
        list.getChildAt(index).performClick();
        idle();
    }

    @Test
    public void clearLearningDataEmptiesTableUnbindClearsCodesAndKeys() throws Exception {
        n_2.activation = 0;
        AppPrefs.putString("SN_CODE", "SN-1");
        AppConfig.getInstance().snCodeStore.save("SN-1");
        JsonObject reg = new JsonObject();
        reg.addProperty("code", "S1_P2");
        reg.addProperty("snNo", "SN-1");
        server.registrations.put(NetworkUtils.getAndroidId(), reg);
        // One stored vector gives the clear function something to delete, so the later count of 0
        // shows a real change.
        FeatureVectorStore.saveFeatures(new float[]{0.5f}, "p1");
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity activity = controller.get();
        File key = new File(activity.getExternalFilesDir("SSL"), "wmkey.wm");
        // A key file is written into the SSL directory so the unbind can be seen deleting it.
        Files.write(key.toPath(), new byte[]{1});

        function(activity, 0);
        confirmPopup();
        // Clearing runs after the confirm popup and off the main thread, so the table count is
        // polled until it reaches 0.
        await(() -> FeatureVectorStore.database().count() == 0);

        function(activity, 1);
        // Confirm is clicked without running the looper, and the page is destroyed at once; the
        // unbind still finishes, removing the server registration, deleting the key, blanking
        // SN_CODE and showing the success toast once the looper runs.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_confirm).performClick();
        controller.pause().stop().destroy();                       // the page is left before the answer comes
        await(() -> !AppConfig.getInstance().isRegistered());
        idle();
        assertEquals(activity.getString(R.string.settings_unbind_success), lastToast());
        assertFalse(key.exists());
        assertEquals("", AppPrefs.getString("SN_CODE"));
        assertTrue(server.registrations.isEmpty());
    }

    @Test
    public void statisticsListShowsTheDaysCounts() {
        // One miss scan and one normal scan give today's row a scan count of 2 and a miss count of
        // 1, so misses are counted in the total as well.
        ScanRecordStore.recordScan("MISS_SCAN");
        ScanRecordStore.recordScan("NORMAL_SCAN");
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        function(activity, 3);
        RecyclerView list = activity.findViewById(R.id.rv_record);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        View row = list.getChildAt(0);
        // The first row carries the date string n_2.N() returns.
        assertEquals(n_2.N(), ((TextView) row.findViewById(R.id.tv_date)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.tv_scan_cnt)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_miss_scan_cnt)).getText().toString());
    }

    static void type(SettingsActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void cropDepthRangeAndThresholdsSavedResetRestoresPreset() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(activity, R.id.cl_crop);
        // The depth range is typed in reverse (min 150, max 40); saving stores it in order as 40
        // and 150.
        type(activity, R.id.edt_depth_min, "150");
        type(activity, R.id.edt_depth_max, "40");
        // The two thresholds are typed as whole numbers 30 and 80 and stored divided by 100, with
        // 0.8 as the in threshold and 0.3 as the out threshold, in both AppPrefs and the live
        // config.
        type(activity, R.id.edt_action_detect_threshold_enter, "30");
        type(activity, R.id.edt_action_detect_threshold_leave, "80");
        click(activity, R.id.btn_confirm_change);
        assertEquals(40, (int) AppPrefs.getPosSetting().getDepthMin());
        assertEquals(150, (int) AppPrefs.getPosSetting().getDepthMax());
        assertEquals("0.8", AppPrefs.getString("OBJECT_IN_THRESHOLD"));
        assertEquals("0.3", AppPrefs.getString("OBJECT_OUT_THRESHOLD"));
        assertEquals(0.8f, MyApplication.systemConfig.getObjectInThreshold(), 0.001f);   // live as stored
        assertEquals(0.3f, MyApplication.systemConfig.getObjectOutThreshold(), 0.001f);
        assertEquals(activity.getString(R.string.change_success), lastToast());

        // Reset asks for confirmation, then writes PosPresets.DEFAULT's depth range back to the
        // stored setting and refills the edit field with it.
        click(activity, R.id.btn_reset);
        confirmPopup();
        assertEquals(PosPresets.DEFAULT.depthMin, (int) AppPrefs.getPosSetting().getDepthMin());
        assertEquals(PosPresets.DEFAULT.depthMax, (int) AppPrefs.getPosSetting().getDepthMax());
        assertEquals(String.valueOf(PosPresets.DEFAULT.depthMin), text(activity, R.id.edt_depth_min));
    }

    static View row(SettingsActivity activity, int list, int index) {
        RecyclerView view = activity.findViewById(list);
        view.measure(0, 0);
        // Laid out twice as tall as in function so that lists with more rows still have the asked
        // index on screen.
        view.layout(0, 0, 1000, 2000);
        return view.getChildAt(index);
    }

    @Test
    public void barcodeConfigurationAddSaveChangeDelete() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        function(activity, 5);
        // Adds one empty, editable rule at row 0 of the barcode list.
        activity.findViewById(R.id.btn_add_barcode_configuration).performClick();
        idle();
        View row = row(activity, R.id.rv_barcode_configuration, 0);
        ((EditText) row.findViewById(R.id.edt_barcode_length)).setText("13");
        ((EditText) row.findViewById(R.id.edt_barcode_prefix)).setText("20");
        ((EditText) row.findViewById(R.id.edt_plu_start_position)).setText("3");
        ((EditText) row.findViewById(R.id.edt_plu_end_position)).setText("7");
        // Saving stores one row through the DAO, loads it into MyApplication.systemConfig and
        // locks the row's fields, as the disabled length field shows.
        row.findViewById(R.id.btn_save_configuration).performClick();
        idle();
        assertEquals(1, AppDatabase.instance.barcodeConfigurationDao().getAll().size());
        assertEquals("20", MyApplication.systemConfig.getBarcodeConfigurations().get(0).barcodePrefix);
        assertFalse(row(activity, R.id.rv_barcode_configuration, 0).findViewById(R.id.edt_barcode_length).isEnabled());

        // The row is looked up again after each action, because the adapter may rebind or replace
        // the row views after a save or change.
        row(activity, R.id.rv_barcode_configuration, 0).findViewById(R.id.btn_change_configuration).performClick();
        idle();
        row = row(activity, R.id.rv_barcode_configuration, 0);
        assertTrue(row.findViewById(R.id.edt_barcode_length).isEnabled());
        ((EditText) row.findViewById(R.id.edt_barcode_prefix)).setText("21");
        row.findViewById(R.id.btn_save_configuration).performClick();
        idle();
        // A second save after change updates the same record instead of adding one: the count
        // stays 1 while the prefix becomes 21.
        assertEquals(1, AppDatabase.instance.barcodeConfigurationDao().getAll().size());
        assertEquals("21", AppDatabase.instance.barcodeConfigurationDao().getAll().get(0).barcodePrefix);

        // Delete asks for confirmation first; after confirm the rule is gone from both the
        // database and the live config.
        row(activity, R.id.rv_barcode_configuration, 0).findViewById(R.id.btn_delete_configuration).performClick();
        confirmPopup();
        assertTrue(AppDatabase.instance.barcodeConfigurationDao().getAll().isEmpty());
        assertTrue(MyApplication.systemConfig.getBarcodeConfigurations().isEmpty());
    }

    @Test
    public void adminPasswordChangedThenRequiredByPasswordDialog() {
        n_2.activation = 0;
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(activity, R.id.btn_manager_pwd);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.edt_original_pwd)).setText("888888");
        ((EditText) popup.getContentView().findViewById(R.id.edt_new_pwd)).setText("1234");
        ((EditText) popup.getContentView().findViewById(R.id.edt_confirm_pwd)).setText("1234");
        popup.getContentView().findViewById(R.id.tv_confirm).performClick();
        idle();
        assertEquals("1234", AppPrefs.getString("pass_word"));

        boolean[] confirmed = {false};
        // The callback sets confirmed[0], which shows whether the dialog accepted the password it
        // was sent.
        PasswordDialog dialog = new PasswordDialog(activity, () -> confirmed[0] = true);
        dialog.show();
        dialog.passwordField.setText("888888");
        // KeyBordEvent(0, "14") is sent to make the dialog check its field; with the old password
        // the callback does not run and password_incorrect is toasted, while with 1234 it runs.
        dialog.onKeyBordEvent(new KeyBordEvent(0, "14"));
        idle();
        assertFalse(confirmed[0]);
        assertEquals(activity.getString(R.string.password_incorrect), lastToast());
        dialog.passwordField.setText("1234");
        dialog.onKeyBordEvent(new KeyBordEvent(0, "14"));
        assertTrue(confirmed[0]);

        // A reset asks for the current password, in the change popup and in the password dialog
        click(activity, R.id.btn_manager_pwd);
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Reset with the original password field still empty is refused: a toast reports it and
        // pass_word keeps 1234.
        popup.getContentView().findViewById(R.id.tv_reset_pwd).performClick();
        idle();
        assertEquals(activity.getString(R.string.original_pwd_incorrect), lastToast());
        assertEquals("1234", AppPrefs.getString("pass_word"));
        ((EditText) popup.getContentView().findViewById(R.id.edt_original_pwd)).setText("1234");
        popup.getContentView().findViewById(R.id.tv_reset_pwd).performClick();
        // With the right current password, reset asks for confirmation and then blanks pass_word.
        confirmPopup();
        assertEquals("", AppPrefs.getString("pass_word"));
        dialog.passwordField.setText("0000");
        // The dialog from above is reused; a long click on its reset with a wrong password is
        // refused with password_incorrect.
        dialog.dialog.findViewById(R.id.tv_reset_pwd).performLongClick();
        idle();
        assertEquals(activity.getString(R.string.password_incorrect), lastToast());
    }

    @Test
    public void upgradeCheckFindsTheStandInsNewerVersionAndDownloadsIt() throws Exception {
        n_2.activation = 0;
        JsonObject version = new JsonObject();
        version.addProperty("versionCode", 10302007L);
        version.addProperty("versionName", "1.3.7");
        version.addProperty("downloadUrl", server.baseUrl() + "files/app.apk");
        // The version is registered under LOSS_PREVENTION_SDK and points its download at the
        // server's files path.
        server.versions.put("LOSS_PREVENTION_SDK", version);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(activity, R.id.btn_upgrade);
        // The check runs in the background, so the test waits until an upgrade popup appears.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("1.3.7", ((TextView) popup.getContentView().findViewById(R.id.tv_version_name)).getText().toString());
        // The popup is an UpgradeDialog; its apkUrl is the downloadUrl from the server's answer,
        // unchanged.
        assertEquals(server.baseUrl() + "files/app.apk", ((UpgradeDialog) popup).apkUrl);

        // The APK bytes are served only now, after the dialog has shown, so the download below has
        // something to fetch.
        server.files.put("app.apk", new byte[]{1, 2, 3});
        popup.getContentView().findViewById(R.id.tv_confirm).performClick();
        popup.dismiss();                                                // closed at once: its download is cancelled
        // The sleep gives the cancelled download time to finish if it had not stopped; no activity
        // is started, so no install was launched.
        Thread.sleep(500);
        idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        click(activity, R.id.btn_upgrade);
        // Waits for a new popup object, so the first, dismissed dialog is not reused.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != popup);
        PopupWindow again = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        again.getContentView().findViewById(R.id.tv_confirm).performClick();
        // The okhttp Call of the first download is taken before confirm is pressed again, so the
        // assert can see that the second press cancelled it.
        okhttp3.Call first = ((UpgradeDialog) again).downloadTask.call;
        again.getContentView().findViewById(R.id.tv_confirm).performClick();   // pressed again: the first download stops
        assertTrue(first.isCanceled());
        // The dialog closes itself once the second download is written.
        await(() -> !again.isShowing());
        // The APK is saved under the app's Downloads directory as WmService/<versionName>/<package
        // name>.apk, here with 1.3.7.
        File apk = new File(activity.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "WmService/1.3.7/" + activity.getPackageName() + ".apk");
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(apk.toPath()));
        // The started activity carries the APK MIME type, the install intent for the downloaded
        // file.
        assertEquals("application/vnd.android.package-archive", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getType());
    }

    static int count(SettingsActivity activity, int list) {
        RecyclerView view = activity.findViewById(list);
        // Returns -1 while no adapter is set, so a list that has not loaded yet is not mistaken
        // for an empty one.
        return view.getAdapter() == null ? -1 : view.getAdapter().getItemCount();
    }

    @Test
    public void recordDetailsShowTheStandInsMissRecordsPageTwoAndBothImagesOfARescan() throws Exception {
        // Store S1 and POS P1 match the records' posNo "S1_P1".
        AppPrefs.putString("STORE_CODE", "S1");
        AppPrefs.putString("POS_CODE", "P1");
        server.files.put("scan.png", Files.readAllBytes(new File("stubs/frames/item.png").toPath()));
        // 23 miss records: the first 22 are dated n_2.N() and the last 2000-01-01, each with
        // seconds equal to its index; paging shows 20 and then 2, so the record dated 2000-01-01
        // is not listed.
        for (int i = 0; i < 23; i++) {
            JsonObject record = new JsonObject();
            record.addProperty("scanningType", "MISS_SCAN");
            record.addProperty("posNo", "S1_P1");
            record.addProperty("identifyTime", (i < 22 ? n_2.N() : "2000-01-01") + String.format(" 10:00:%02d", i));
            server.identifyRecords.add(record);
        }
        // Record 21 is the second row on page two; it gets both image URLs and a rescan code and
        // time.
        JsonObject rescanned = server.identifyRecords.get(21);
        rescanned.addProperty("weighImageUrl", server.baseUrl() + "files/scan.png");
        rescanned.addProperty("reScanImage", server.baseUrl() + "files/scan.png");
        rescanned.addProperty("reScanCode", "6901234567892");
        rescanned.addProperty("reScanTime", n_2.N() + " 10:01:00");
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        function(activity, 4);
        // Page one holds 20 rows; next page loads the remaining 2, and row 1 there is the record
        // with 10:00:21.
        await(() -> count(activity, R.id.rv_details) == 20);
        click(activity, R.id.tv_next_page);
        await(() -> count(activity, R.id.rv_details) == 2);
        View row = row(activity, R.id.rv_details, 1);
        assertEquals(n_2.N() + " 10:00:21", ((TextView) row.findViewById(R.id.tv_time_of_miss_scan_occurrence)).getText().toString());

        row.findViewById(R.id.tv_detail).performClick();
        idle();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ImageView product = popup.findViewById(R.id.iv_miss_scan), rescan = popup.findViewById(R.id.iv_rescan);
        // Both images load in the background, so the test waits until each ImageView holds a
        // bitmap before checking that the rescan image and barcode are shown.
        await(() -> product.getDrawable() instanceof BitmapDrawable && rescan.getDrawable() instanceof BitmapDrawable);
        assertEquals(View.VISIBLE, rescan.getVisibility());
        assertTrue(((TextView) popup.findViewById(R.id.tv_rescan_barcode)).getText().toString().contains("6901234567892"));
    }

    @Test
    public void drawnCropRectangleSavedAndPushedToTheDepthPipe() throws Exception {
        AppTestSupport.plugCamera();
        CameraRepository.getInstance().init(RuntimeEnvironment.getApplication());
        // The camera is set up and started before the activity, so the crop page's depth view can
        // receive a frame to draw.
        CameraRepository.getInstance().getCameraProxy().init();
        PosSetting before = AppPrefs.getPosSetting();
        // The stored rectangle is left 40, top 30, width 100, height 80, so its centre in
        // depth-frame pixels is (90, 70).
        before.setDepthResolutionRatio(76800);
        before.setLeft(40);
        before.setTop(30);
        before.setWidth(100);
        before.setHeight(80);
        AppPrefs.savePosSetting(before);
        try {
            SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            click(activity, R.id.cl_crop);
            CropView depth = activity.findViewById(R.id.crop_depth);
            // Touches can be mapped only after the view has an image and a size, so both are
            // awaited.
            await(() -> depth.getDrawable() != null && depth.getWidth() > 0);
            // drag the rectangle's centre 20 px right and 10 px down (in the depth frame's pixels)
            float[] points = {90, 70, 110, 80};
            // The image matrix maps depth-frame pixels to view coordinates, so the touch starts at
            // the rectangle's centre (90, 70) and ends at (110, 80).
            depth.getImageMatrix().mapPoints(points);
            long now = SystemClock.uptimeMillis();
            depth.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, points[0], points[1], 0));
            depth.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, points[2], points[3], 0));
            depth.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, points[2], points[3], 0));

            PosSetting saved = AppPrefs.getPosSetting();
            // Moving the rectangle by 20 and 10 gives left 60 and top 40 with width and height
            // unchanged at 100 and 80.
            List<Integer> rect = Arrays.asList(60, 40, 100, 80);
            assertEquals(rect, Arrays.asList(saved.getLeft(), saved.getTop(), saved.getWidth(), saved.getHeight()));
            // The video pipe's rectangle is read from its Robolectric shadow's fields, showing
            // that the drag was passed to the pipe as well as saved.
            Object pipe = Shadow.extract(VideoPipeRepository.getInstance());
            assertEquals(rect, Arrays.asList((Integer) ReflectionHelpers.getField(pipe, "rectX"), ReflectionHelpers.getField(pipe, "rectY"),
                    ReflectionHelpers.getField(pipe, "rectWidth"), ReflectionHelpers.getField(pipe, "rectHeight")));
        } finally {
            // Released in finally, so a failed assert still frees the camera proxy set up above.
            CameraRepository.getInstance().getCameraProxy().release();
        }
    }
}

/*
 * Hosts the settings screens. Four tabs switch a navigation host between system info,
 * registration, crop area and data management, and a side button opens the beginner guide.
 * currentPage, set from the PAGE intent extra or by tab clicks, drives both the tab highlighting
 * and which fragment is opened. On resume it clears the global databaseReady and serviceStarted
 * flags and releases the LED. On pause it sets those flags again from the registration and remote
 * settings, restores the LED, shows or tears down the floating preview window, and may reconnect
 * the socket barcode link. EventBus code 400 closes the screen.
 */
package com.minevo.pelsatec.ui.setting;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.n_2;
import androidx.navigation.fragment.NavHostFragment;

import app.binding.SettingsBinding;
import settings.AppSettings;
import app.device.FileUtils;
import app.device.LocaleUtils;
import event.EventMessage;
import logging.Logger;
import app.dialog.MessageDialog;
import app.mode.ScreenMode;
import network.NetworkMonitor;
import app.overlay.FloatingPreviewWindow;
import app.prefs.AppPrefs;
import config.AppConfig;
import app.thread.ThreadPool;
import app.util.EnumOrdinals;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import com.minevo.common.base.mvc.BaseViewBindingActivity;
import com.minevo.pelsatec.MyApplication;
import com.minevo.pelsatec.R;
import com.minevo.pelsatec.core.camera.CameraRepository;
import com.minevo.pelsatec.core.ohc.OhcManager;
import com.minevo.pelsatec.thirdparty.led.factory.LEDFactory;
import com.minevo.pelsatec.ui.guidance.GuidanceActivity;

import androidx.navigation.NavController;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

import org.greenrobot.eventbus.ThreadMode;

public class SettingsActivity extends BaseViewBindingActivity<SettingsBinding> implements View.OnClickListener {

    private NavHostFragment navHostFragment;
    private NavController navController;
    private int currentPage = 1;

    @Override
    public void attachBaseContext(Context context) {
        // Wraps the base context with the app's chosen language, so resources load in that locale
        // before any view is inflated.
        super.attachBaseContext(LocaleUtils.wrapWithLocale(context, AppSettings.getInstance().getLanguage()));
    }

    @Override
    public SettingsBinding getViewBinding() {
        return SettingsBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        //tabs
        setTabState();
    }

    @Override
    public void initListener() {

        //tabs
        mViewBinding.clSystemSetting.setOnClickListener(this);
        mViewBinding.clSettingRegister.setOnClickListener(this);
        mViewBinding.clCrop.setOnClickListener(this);
        mViewBinding.clSettingData.setOnClickListener(this);
        mViewBinding.btnClose.setOnClickListener(this);
        mViewBinding.btnBeginnerGuidance.setOnClickListener(this);
        mViewBinding.btnBack.setOnClickListener(this);

    }

    @Override
    public void initData() {
        // The layout must contain nav_host_fragment; if it does not, the cast yields null and the
        // next call throws.
        navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        NavController hostController = navHostFragment.getNavController();
        if (hostController == null) {
            throw new IllegalStateException("NavController is not available before onCreate()");
        }
        navController = hostController;

        currentPage = getIntent().getIntExtra("PAGE", 1);
        // Re-applies the highlighting now that currentPage holds the value from the intent extra.
        setTabState();
        // The default, page 1, navigates nowhere and keeps the host's starting destination. Pages
        // 2 to 4 index the array from 0, so PAGE 3 opens cropAreaFragment; any other value only
        // changes highlighting.
        if (currentPage >= 2 && currentPage <= 4) navController.navigate(new int[]{R.id.registerFragment, R.id.cropAreaFragment, R.id.dataManageFragment}[currentPage - 2]);
    }


    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        // 忽略 500 毫秒内的重复点击
        long currentTime = System.currentTimeMillis();
        // lastClickTime is static on AppPrefs, so the window is not per button: a tap on another
        // tab within 500 ms is also dropped. A diff of zero or less, from the same millisecond or
        // a clock set back, is let through.
        long diff = currentTime - AppPrefs.lastClickTime;
        if (0 < diff && diff < 500) {
            return;
        } else {
            AppPrefs.lastClickTime = currentTime;
        }

        switch (view.getId()) {
            case R.id.cl_system_setting:
                // Tapping the tab that is already selected does nothing, so the same fragment is
                // not pushed onto the back stack again.
                if (currentPage != 1) {
                    currentPage = 1;
                    setTabState();
                    navController.navigate(R.id.systemInfoFragment);
                }
                break;
            case R.id.cl_setting_register:
                if (currentPage != 2) {
                    currentPage = 2;
                    setTabState();
                    navController.navigate(R.id.registerFragment);
                }
                break;
            case R.id.cl_crop:
                if (currentPage != 3) {
                    currentPage = 3;
                    setTabState();
                    navController.navigate(R.id.cropAreaFragment);
                }
                break;
            case R.id.cl_setting_data:
                if (currentPage != 4) {
                    currentPage = 4;
                    setTabState();
                    navController.navigate(R.id.dataManageFragment);
                }
                break;
            case R.id.btn_close:
                confirmQuit();
                break;
            case R.id.btn_back:
                // This only pops the navigation back stack; currentPage and the tab highlight keep
                // their values.
                navController.navigateUp();
                break;
            case R.id.btn_beginner_guidance:
                // The guide opens on top, and this activity stays in the task's back stack.
                startActivity(new Intent(this, GuidanceActivity.class));
                break;
        }
    }

    /**
     * The flag toggles the back and guide buttons inversely, so exactly one of them is visible.
     */
    public void setTitle(String title, boolean visible) {
        mViewBinding.tvTitle.setText(title);
        mViewBinding.btnBack.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        mViewBinding.btnBeginnerGuidance.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
    }

    /** Asks before the settings close; confirm closes them. */
    private void confirmQuit() {
        MessageDialog dialog = new MessageDialog(this, getParentView(), new MessageDialog.DialogCallback() {
            @Override
            public void onConfirm() {
                finish();
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
        dialog.titleView.setText(getString(R.string.tips));
        dialog.messageView.setText(getString(R.string.confirm_quit_settings));
    }

    /**
     * Highlights the tab that matches currentPage and resets the other three. Landscape and other
     * modes use different drawable pairs, and a currentPage outside 1 to 4 leaves all four reset.
     */
    private void setTabState() {
        if (getScreenMode() == ScreenMode.LANDSCAPE_MODE) {
            if (currentPage == 1) {
                mViewBinding.clSystemSetting.setBackgroundResource(R.drawable.sel_rect_10_orange_green);
            } else {
                mViewBinding.clSystemSetting.setBackgroundResource(R.drawable.sel_rect_10_green_orange);
            }
            if (currentPage == 2) {
                mViewBinding.clSettingRegister.setBackgroundResource(R.drawable.sel_rect_10_orange_green);
            } else {
                mViewBinding.clSettingRegister.setBackgroundResource(R.drawable.sel_rect_10_green_orange);
            }
            if (currentPage == 3) {
                mViewBinding.clCrop.setBackgroundResource(R.drawable.sel_rect_10_orange_green);
            } else {
                mViewBinding.clCrop.setBackgroundResource(R.drawable.sel_rect_10_green_orange);
            }
            if (currentPage == 4) {
                mViewBinding.clSettingData.setBackgroundResource(R.drawable.sel_rect_10_orange_green);
            } else {
                mViewBinding.clSettingData.setBackgroundResource(R.drawable.sel_rect_10_green_orange);
            }
        } else {
            if (currentPage == 1) {
                mViewBinding.clSystemSetting.setBackgroundResource(R.drawable.sel_rect_0_orange_black);
            } else {
                mViewBinding.clSystemSetting.setBackgroundResource(R.drawable.sel_rect_0_black_orange);
            }
            if (currentPage == 2) {
                mViewBinding.clSettingRegister.setBackgroundResource(R.drawable.sel_rect_0_orange_black);
            } else {
                mViewBinding.clSettingRegister.setBackgroundResource(R.drawable.sel_rect_0_black_orange);
            }
            if (currentPage == 3) {
                mViewBinding.clCrop.setBackgroundResource(R.drawable.sel_rect_0_orange_black);
            } else {
                mViewBinding.clCrop.setBackgroundResource(R.drawable.sel_rect_0_black_orange);
            }
            if (currentPage == 4) {
                mViewBinding.clSettingData.setBackgroundResource(R.drawable.sel_rect_0_orange_black);
            } else {
                mViewBinding.clSettingData.setBackgroundResource(R.drawable.sel_rect_0_black_orange);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts for the whole activity lifetime, so the code-400 close event arrives
        // even while the activity is paused. It is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage<String> message) {
        // Delivered on the main thread; any code other than 400 is ignored.
        if (message.code == 400) {
            this.finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // While settings are open, both global flags are cleared and the LED is released; onPause
        // sets them back.
        MyApplication.databaseReady = false;
        MyApplication.serviceStarted = false;
        if (MyApplication.systemConfig.isEnableLED()) {
            Logger.debug("释放LED");
            LEDFactory.getInstance().release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Only a registered device turns the flags back on; otherwise databaseReady and
        // serviceStarted stay false, as onResume left them.
        if (AppConfig.getInstance().isRegistered()) {
            if (AppSettings.getInstance().isRemoteEnabled()) {
                // With remote mode on and both host and key non-blank after trimming,
                // databaseReady stays false; with remote off, or either value blank, it becomes
                // true. trim() requires both getters to return non-null.
                if (!TextUtils.isEmpty(AppSettings.getInstance().getRemoteHost().trim()) && !TextUtils.isEmpty(AppSettings.getInstance().getRemoteKey().trim())) {
                    MyApplication.databaseReady = false;
                } else {
                    MyApplication.databaseReady = true;
                }
            } else {
                MyApplication.databaseReady = true;
            }
            MyApplication.serviceStarted = true;
        }
        if (MyApplication.systemConfig.isEnableLED()) {
            Logger.debug("开启LED");
            // init runs only when the factory returns an LED instance.
            if (LEDFactory.getInstance().getLed() != null) {
                LEDFactory.getInstance().getLed().init();
            }
        }

        // ENABLE_FLOATING_WINDOW defaults to false when unset.
        boolean enable = AppConfig.getInstance().getBoolean("ENABLE_FLOATING_WINDOW", false);
        if (enable) {
            Context context = MyApplication.appContext;
            // The shared window is created lazily with double-checked locking, using the
            // application context, which outlives this activity.
            if (FloatingPreviewWindow.instance == null) {
                synchronized (FloatingPreviewWindow.class) {
                    if (FloatingPreviewWindow.instance == null) {
                        FloatingPreviewWindow.instance = new FloatingPreviewWindow(context);
                    }
                }
            }
            FloatingPreviewWindow window = FloatingPreviewWindow.instance;
            Dialog dialog = window.dialog;
            // The dialog is shown only if it exists and is hidden; the window is then set as the
            // camera listener whenever a camera proxy exists.
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
            if (CameraRepository.getInstance().getCameraProxy() != null) {
                CameraRepository.getInstance().getCameraProxy().setOnUVCCameraListener(window, false);
            }
        } else {
            // The camera listener is cleared and the dialog dismissed only when the dialog was
            // showing. The shared instance is dropped either way, so a later enable builds a new
            // window.
            FloatingPreviewWindow window = FloatingPreviewWindow.instance;
            if (window != null) {
                Dialog dialog = window.dialog;
                if (dialog != null && dialog.isShowing()) {
                    if (CameraRepository.getInstance().getCameraProxy() != null) {
                        CameraRepository.getInstance().getCameraProxy().setOnUVCCameraListener(null, false);
                    }
                    dialog.dismiss();
                }
                FloatingPreviewWindow.instance = null;
            }
        }

        if (AppSettings.getInstance().isSocketBarcodeEnabled()) {
            // Only protocol ordinal 1 triggers a reconnect; an already connected monitor just logs
            // a warning.
            if (EnumOrdinals.ordinal(AppSettings.getInstance().getSocketBarcodeProtocol()) == 1) {
                NetworkMonitor monitor = NetworkMonitor.getInstance();
                if (!monitor.isConnected()) {
                    // The shared thread pool is created lazily with the same double-checked
                    // locking.
                    if (ThreadPool.instance == null) {
                        synchronized (ThreadPool.class) {
                            if (ThreadPool.instance == null) {
                                ThreadPool.instance = new ThreadPool();
                            }
                        }
                    }
                    // Connects off the main thread. The port comes from
                    // SOCKET_BARCODE_TRANSFER_SERVER_PORT, defaulting to 8100, and the IP comes
                    // from the app settings.
                    ThreadPool.instance.executor.execute(() -> {
                        NetworkMonitor.getInstance().connect(AppConfig.getInstance().getInt("SOCKET_BARCODE_TRANSFER_SERVER_PORT", 8100), AppSettings.getInstance().getSocketBarcodeServerIp());
                    });
                } else {
                    Logger.warn("无需重连");
                }
            }
        }
    }

    /**
     * Batch-checks hand recognition on images under the app's external ohc folder. Any .zip found
     * there is passed with the folder to n_2.s0, and its path without .zip is renamed to src. Each
     * numerically named subfolder of src is then compared image by image against onlyCheckHand,
     * and mismatches are copied under dst with the same subfolder name. When done it emits one
     * item; any exception goes to the subscriber's onError.
     */
    private void ohcTestBody(ObservableEmitter<Object> emitter) throws IOException {
        // getExternalFilesDir returns null when external storage is unavailable, which throws here
        // and ends the run through onError.
        String parent = getExternalFilesDir("ohc").getAbsolutePath();
        String srcPath = parent + "/src";
        String dstPath = parent + "/dst";

        File pahtSrc = new File(srcPath);
        if (!pahtSrc.exists()) {
            pahtSrc.mkdirs();
        }
        File pathDst = new File(dstPath);
        // delete() removes dst only if it is empty. A non-empty dst from an earlier run is kept,
        // and new mismatches are added to it.
        pathDst.delete();

        for (File file : Objects.requireNonNull(new File(parent).listFiles())) {
            if (file.getName().endsWith(".zip")) {
                String path = file.getAbsolutePath();
                System.out.println("ZIP文件存在，开始解压");
                n_2.s0(path, parent);
                // The zip is only scheduled for deletion at VM exit, not removed now.
                new File(path).deleteOnExit();
                System.out.println("解压完成");
                // src is deleted first, again only if empty, so the rename can reuse its name.
                pahtSrc.delete();
                File src2src = new File(path.replace(".zip", ""));
                src2src.renameTo(pahtSrc);
                System.out.println("重命名完成");
            }
        }
        for (File childPath : Objects.requireNonNull(pahtSrc.listFiles())) {
            String childPathName = childPath.getName();
            System.out.println("开始比对" + childPathName + "文件夹下图片");
            // Each subfolder name must parse as an integer, the result expected for its images; a
            // non-numeric name throws NumberFormatException and ends the run.
            int type = Integer.parseInt(childPathName);
            int count = 0;
            for (File file : Objects.requireNonNull(childPath.listFiles())) {
                String name = file.getName();
                if (name.endsWith(".jpg")) {
                    String absPath = file.getAbsolutePath();
                    Bitmap bitmap = BitmapFactory.decodeFile(absPath);
                    int r = OhcManager.getInstance().onlyCheckHand(bitmap);

                    // Folder 6 accepts any positive result; every other folder needs an exact
                    // match. For example, in folder 6 a result of 3 counts as correct, but in
                    // folder 3 a result of 6 does not.
                    if (r == type || (type == 6 && r > 0)) {
                        count++;
                        // The printed total counts every file in the folder, not only .jpg files.
                        System.out.println("识别正确: " + count + ", 总数:" + (childPath.listFiles().length) + ", " + absPath);
                        continue;
                    } else {
                        File dst = new File(dstPath + "/" + childPathName);
                        dst.mkdirs();
                        // Mismatched images are written to dst/<folder>/<name>; because matches
                        // continue above, only mismatches reach the error print below.
                        FileUtils.saveBitmap(bitmap, dstPath + "/" + childPathName + "/" + name);
                        bitmap.recycle();
                    }
                    System.out.println("识别错误, " + absPath);
                }
            }
            // Logs correct matches against the folder's full file count, non-jpg files included.
            Logger.format("文件夹%s识别结果：%s / %s", childPathName, count, childPath.listFiles().length);
        }
        // Emits a single item and never calls onComplete.
        emitter.onNext(new Object());
    }

    /**
     * Initialises the hand checker, runs ohcTestBody on an IO thread and observes on the main
     * thread. The only action taken is logging errors, and the subscription is not kept, so it
     * cannot be disposed.
     */
    private void testOhc() {
        OhcManager.getInstance().init();

        Observable.<Object>create(emitter -> ohcTestBody(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.error(e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

}

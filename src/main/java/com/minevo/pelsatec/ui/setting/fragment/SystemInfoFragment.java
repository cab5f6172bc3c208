/*
 * Renders and edits the device's settings screen, keeping three copies of each setting in step:
 * the persisted store (AppPrefs strings "1"/"0" or AppConfig typed values), the shared
 * MyApplication.systemConfig object and the on-screen widget. Switch and spinner listeners wired
 * in initListener save each change at once. initData fills the widgets from storage, then runs an
 * Rx chain that gathers device and configuration details on an io thread and draws them with
 * updateUI on the main thread. When any identity field is blank, that chain also queries
 * registration info and stores what comes back. Free-text fields and spinner positions are written
 * back only in onPause, and compositeDisposable collects both Rx subscriptions until onDestroyView
 * disposes them.
 */
package com.minevo.pelsatec.ui.setting.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.activity.n_2;

import app.binding.FragmentSystemInfoBinding;

import com.minevo.common.base.mvc.ViewBindingFragment;
import com.minevo.pelsatec.MyApplication;
import com.minevo.pelsatec.R;
import com.minevo.pelsatec.core.WmCore;
import com.minevo.pelsatec.entitiy.SystemConfigInfo;
import com.minevo.network.bean.response.AppVersionDTO;
import com.minevo.network.bean.response.ResponsePosRegisterInfo;

import remote.ServerRequests;

import config.AppConfig;

import app.device.NetworkUtils;

import app.dialog2.PwdChangeDialog;
import app.dialog2.UpgradeDialog;

import app.util.EnumOrdinals;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import logging.Logger;

import app.dialog.MessageDialog;

import app.prefs.AppPrefs;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import settings.AppSettings;

import strings.StringUtil;

import toast.ToastUtil;

import voice.VoicePlayer;

/**
 * Implements View.OnClickListener so the upgrade, password and reset controls registered in
 * initListener all share the single onClick dispatcher below.
 */
public class SystemInfoFragment extends ViewBindingFragment<FragmentSystemInfoBinding> implements View.OnClickListener {

    /**
     * Holds the subscriptions from checkUpgradeVersion and the initData chain. initData creates
     * it, and onDestroyView disposes it. Both onSubscribe callbacks add to it, so initData must
     * have run before an upgrade check is started.
     */
    private CompositeDisposable compositeDisposable;

    @Override
    public void afterInited() {

    }

    /**
     * Every listener here also fires when code calls setChecked and changes the state, not only on
     * a user tap. The setChecked calls in resetSystemConfig therefore run these same handlers and
     * save their values a second time.
     */
    @Override
    public void initListener() {
        mViewBinding.btnUpgrade.setOnClickListener(this);
        mViewBinding.btnManagerPwd.setOnClickListener(this);
        mViewBinding.tvResetting.setOnClickListener(this);

        // AppPrefs flags are saved as the strings "1" and "0". initData treats a flag as on only
        // when the stored value equals "1", so a missing key or any other text shows the switch as
        // off.
        mViewBinding.swPopWindow2.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                AppPrefs.getInstance().putString("POP_WINDOW", "1");
                MyApplication.systemConfig.setPopWindow(true);
            } else {
                AppPrefs.getInstance().putString("POP_WINDOW", "0");
                MyApplication.systemConfig.setPopWindow(false);
            }
        });

        // Same flag pattern as the pop-window switch. The stored string and the in-memory
        // systemConfig are both updated, so code that reads either one sees the new value before
        // the screen is left.
        mViewBinding.swUploadNormalScan.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                AppPrefs.getInstance().putString("UPLOAD_NORMAL_SCAN", "1");
                MyApplication.systemConfig.setUploadNormalScan(true);
            } else {
                AppPrefs.getInstance().putString("UPLOAD_NORMAL_SCAN", "0");
                MyApplication.systemConfig.setUploadNormalScan(false);
            }
        });

        // The speech flag goes under the key "TTL_SPEECH". resetSystemConfig writes "0" to this
        // key and initData reads the same key, so any rename has to touch all three places.
        mViewBinding.swSpeech.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                AppPrefs.getInstance().putString("TTL_SPEECH", "1");
                MyApplication.systemConfig.setSpeech(true);
            } else {
                AppPrefs.getInstance().putString("TTL_SPEECH", "0");
                MyApplication.systemConfig.setSpeech(false);
            }
        });

        // An anonymous class is used instead of a lambda so that the confirmation callback below
        // can capture this listener object and attach it again after reverting the switch.
        mViewBinding.swQuickUse.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The popup text depends on the direction of the change: enabling and disabling
                // each show their own string resource.
                String message;
                if (isChecked) {
                    message = getString(R.string.system_setting_content_enable_quick_use);
                } else {
                    message = getString(R.string.system_setting_content_disable_quick_use);
                }
                // The same confirmation popup instance is reused on every toggle. Its callback is
                // replaced each time, so only the callback from the most recent toggle runs.
                mSecondConfirmPopupWindow.titleView.setText(getString(R.string.tips));
                mSecondConfirmPopupWindow.messageView.setText(message);
                // Captured here because inside the nested DialogCallback class, this refers to the
                // callback object and not to this listener.
                CompoundButton.OnCheckedChangeListener listener = this;
                mSecondConfirmPopupWindow.callback = new MessageDialog.DialogCallback() {
                    @Override
                    public void onCancel() {
                        // Cancelling keeps the state from before the tap (the opposite of
                        // isChecked) in prefs and flips the switch back to match.
                        AppConfig.getInstance().prefs.setQuickUse(!isChecked);
                        // The listener is detached while the switch is reverted. Otherwise
                        // setChecked would call onCheckedChanged again and open the confirmation
                        // popup a second time for the undo.
                        mViewBinding.swQuickUse.setOnCheckedChangeListener(null);
                        mViewBinding.swQuickUse.setChecked(!isChecked);
                        mViewBinding.swQuickUse.setOnCheckedChangeListener(listener);
                    }

                    @Override
                    public void onConfirm() {
                        // 打开系统辅助功能设置
                        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                        // Confirming opens the system accessibility settings page first. Only
                        // after that is the new quick-use value saved.
                        requireContext().startActivity(intent);

                        AppConfig.getInstance().prefs.setQuickUse(isChecked);
                    }
                };
                mSecondConfirmPopupWindow.show();
            }
        });

        // Besides saving the flag, the miss-scan switch shows or hides its dependent controls
        // (admin switch, auto close, close time, voice text) through setMissScanSettingsVisible.
        mViewBinding.swMissScan.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                AppPrefs.getInstance().putString("MISS_SCAN", "1");
                MyApplication.systemConfig.setMissScan(true);
            } else {
                AppPrefs.getInstance().putString("MISS_SCAN", "0");
                MyApplication.systemConfig.setMissScan(false);
            }
            setMissScanSettingsVisible(isChecked);
        });

        mViewBinding.swMissDialogAutoClose.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                AppPrefs.getInstance().putString("MISS_DIALOG_AUTO_CLOSE", "1");
                MyApplication.systemConfig.setMissDialogAutoClose(true);
            } else {
                AppPrefs.getInstance().putString("MISS_DIALOG_AUTO_CLOSE", "0");
                MyApplication.systemConfig.setMissDialogAutoClose(false);
            }
        });

        mViewBinding.swMissAdminOperate.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                AppPrefs.getInstance().putString("MISS_ADMIN_OPERATE", "1");
                MyApplication.systemConfig.setMissAdminOperate(true);
            } else {
                AppPrefs.getInstance().putString("MISS_ADMIN_OPERATE", "0");
                MyApplication.systemConfig.setMissAdminOperate(false);
            }
        });

        mViewBinding.swErrorScan.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                AppPrefs.getInstance().putString("ERROR_SCAN", "1");
                MyApplication.systemConfig.setErrorScan(true);
                // When error scanning is switched on, WmCore.init() runs only if checkInited()
                // returns true. Switching it off saves the flag and changes nothing in WmCore.
                if (WmCore.getInstance().checkInited()) {
                    WmCore.getInstance().init();
                }
            } else {
                AppPrefs.getInstance().putString("ERROR_SCAN", "0");
                MyApplication.systemConfig.setErrorScan(false);
            }
            // The error-scan switch shows or hides its admin switch, threshold field and voice
            // field through setErrorScanSettingsVisible.
            setErrorScanSettingsVisible(isChecked);
        });

        mViewBinding.swErrorAdminOperate.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                AppPrefs.getInstance().putString("ERROR_ADMIN_OPERATE", "1");
                MyApplication.systemConfig.setErrorAdminOperate(true);
            } else {
                AppPrefs.getInstance().putString("ERROR_ADMIN_OPERATE", "0");
                MyApplication.systemConfig.setErrorAdminOperate(false);
            }
        });

        // 预设语音
        mViewBinding.swPresetVoice.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // From this switch on, settings are saved as AppConfig booleans rather than AppPrefs
            // strings. initData reads them back with its own defaults; for PRESET_VOICE that
            // default is false.
            AppConfig.getInstance().setBoolean("PRESET_VOICE", isChecked);
            MyApplication.systemConfig.setEnablePresetVoice(isChecked);
        });

        // LED开关
        mViewBinding.swEnableLed.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Turning LED support off only hides the manufacturer, red-time, COM and baud-rate
            // spinners. Their positions stay as they are and are still saved in onPause.
            AppConfig.getInstance().setBoolean("ENABLE_LED", isChecked);
            MyApplication.systemConfig.setEnableLED(isChecked);
            setLedSettingsVisible(isChecked);
        });

        // 功能遮挡
        mViewBinding.swFunctionOcclusion.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Occlusion defaults to on when nothing is stored (see initData). The occlusion toast
            // switch is visible only while this switch is on.
            AppConfig.getInstance().setBoolean("ENABLE_FUNCTION_OCCLUSION", isChecked);
            MyApplication.systemConfig.setOcclusionFunction(isChecked);
            setOcclusionSettingsVisible(isChecked);
        });

        // 功能遮挡toast
        mViewBinding.swFunctionOcclusionToast.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Saved to AppConfig and mirrored into systemConfig. resetSystemConfig restores this
            // switch to on.
            AppConfig.getInstance().setBoolean("ENABLE_OCCLUSION_TOAST", isChecked);
            MyApplication.systemConfig.setOcclusionToast(isChecked);
        });

        // 是否启用二维码过滤
        mViewBinding.swFilerQrCode.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Filtering QR codes defaults to on when no value is stored. resetSystemConfig sets it
            // to off.
            AppConfig.getInstance().setBoolean("ENABLE_FILTER_QR_CODE", isChecked);
            MyApplication.systemConfig.setFilterQrCode(isChecked);
        });

        // 更新LED灯亮灯方式选项时，更新波特率选项
        mViewBinding.scLedManufacturer.setOnTouchListener((v, event) -> {
            // This flag tells the selection listener that the user has touched the spinner.
            // Returning false lets the spinner handle the touch as usual, so the dropdown still
            // opens.
            isLedManufactureSpinnerTouched = true;
            return false;
        });
        mViewBinding.scLedManufacturer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Before any touch, selections come from code: the initial adapter layout,
                // updateUI or resetSystemConfig. These return here and leave the COM and baud-rate
                // spinners unchanged.
                if (!isLedManufactureSpinnerTouched) {
                    return; // 如果不是用户触发的选择事件，则直接返回
                }
                // Each manufacturer position picks a COM position and a baud-rate position in
                // their own array adapters. For example, choosing position 3 selects COM position
                // 6 and baud position 7. Position 0 leaves both spinners as they are. None of
                // these choices is saved here; onPause saves them.
                switch (position) {
                    case 0:
                        break;
                    case 1:
                        mViewBinding.scCom.setSelection(4);
                        mViewBinding.scBoaudRate.setSelection(3);
                        break;
                    case 2:
                        mViewBinding.scCom.setSelection(6);
                        mViewBinding.scBoaudRate.setSelection(3);
                        break;
                    case 3:
                        mViewBinding.scCom.setSelection(6);
                        mViewBinding.scBoaudRate.setSelection(7);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // 是否启用图片显示在提示框
        mViewBinding.swImageDisplayOnDialog.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Saved to AppConfig and mirrored into systemConfig. The stored default is false, and
            // resetSystemConfig also sets it to false.
            AppConfig.getInstance().setBoolean("IMAGE_DISPLAY_ON_DIALOG", isChecked);
            MyApplication.systemConfig.setImageDisplayOnDialog(isChecked);
        });

        // 是否拦截扫码枪
        mViewBinding.swInterceptScanningGun.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Besides saving the setting, the new state goes straight to
            // WmCore.changeMissScanDialogWindowFocusable, so the miss-scan dialog changes whether
            // it can take focus without waiting for a restart.
            AppConfig.getInstance().setBoolean("INTERCEPT_SCANNING_GUN", isChecked);
            MyApplication.systemConfig.setInterceptScanningGun(isChecked);
            WmCore.getInstance().changeMissScanDialogWindowFocusable(isChecked);
        });

        // 语音音量调节
        mViewBinding.sbVoiceVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // The volume is saved only when the drag ends, not on every progress step. The player
            // gets progress divided by 100. For example, the default progress of 50 that initData
            // reads gives a volume of 0.5.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                System.out.println("滑动停止：" + seekBar.getProgress());
                AppConfig.getInstance().setInt(seekBar.getProgress(), "VOICE_VOLUME");
                VoicePlayer.instance.volume = seekBar.getProgress() / 100f;
            }
        });

        // 是否启用接收Socket条码
        mViewBinding.swSocketBarcode.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Only saved to AppConfig, with no systemConfig mirror. The switch also shows or hides
            // the protocol, server IP, port and language controls.
            AppConfig.getInstance().setBoolean("ENABLE_RECEIVE_BARCODE_FROM_SOCKET", isChecked);
            setSocketBarcodeSettingsVisible(isChecked);
        });

        // 多语言
        mViewBinding.scSystemLanguage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner position itself is saved as the language value. No touch guard is
                // used, so a selection made by updateUI's setSelection also reaches this write.
                AppConfig.getInstance().setInt(position, "LANGUAGE");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        mViewBinding.swTurnOffDetectionDuringPayment.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // When payment-time detection is off, the three button-text fields are shown for
            // editing. Their text is saved in onPause.
            AppConfig.getInstance().setBoolean("TURN_OFF_DETECTION_DURING_PAYMENT", isChecked);
            setTurnOffDetectionDuringPaymentVisible(isChecked);
        });

        // 是否开启副屏输出
        mViewBinding.swSecondScreen.setOnCheckedChangeListener((buttonView, checked) -> {
            // Saved only. initData reads it back through AppSettings.isOutputSecondScreen.
            AppConfig.getInstance().setBoolean("OUTPUT_SECOND_SCREEN", checked);
        });

        // 是否开启录像
        mViewBinding.swRecordVideo.setOnCheckedChangeListener((buttonView, checked) -> {
            // Saved only. On Android versions below R the switch is hidden by
            // setVideoRecordSettingsVisible.
            AppConfig.getInstance().setBoolean("RECORD_VIDEO", checked);
        });

        // 开启悬浮窗
        mViewBinding.swEnableFloatingWindow.setOnCheckedChangeListener((buttonView, checked) -> {
            // Saved only. initData reads it back with a default of false.
            AppConfig.getInstance().setBoolean("ENABLE_FLOATING_WINDOW", checked);
        });
    }

    /**
     * The lint suppression is needed because R.id values are not compile-time constants in library
     * modules, yet a switch statement uses them as case labels.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // While AppPrefs reports the screen as locked, none of the three buttons does anything.
        if (AppPrefs.isLocked()) {
            return;
        }

        switch (v.getId()) {
            case R.id.btn_upgrade:
                // 检查更新
                checkUpgradeVersion();
                break;
            case R.id.btn_manager_pwd:
                // 修改管理员密码
                showChangeAdminPasswordPopWindow();
                break;
            case R.id.tv_resetting:
                // 还原配置
                resetSystemConfig();
                break;
        }
    }

    /**
     * 手动检查新版本
     */
    private void checkUpgradeVersion() {

        // 设备未激活，不允许检查更新
        if (n_2.u0() != 0) {
            // Any nonzero result from n_2.u0() ends the method here, before a request is sent.
            ToastUtil.show(getString(R.string.device_is_not_active));
            return;
        }

        // 检查更新
        requireContext();
        // The fixed product and version identifiers are passed as they are. The subscription's
        // Disposable goes into compositeDisposable, so leaving the view cancels a pending check.
        ServerRequests.getInstance().checkVersion("LOSS_PREVENTION_SDK", "10302006").subscribe(new Observer<AppVersionDTO>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(AppVersionDTO appVersionDTO) {
                String apkUrl = appVersionDTO.getDownloadUrl();
                String versionName = appVersionDTO.getVersionName();
                String upgradeContent = appVersionDTO.getDesciption();
                // An empty or null download URL is the "no update" answer. Any other URL opens the
                // upgrade dialog.
                if (TextUtils.isEmpty(apkUrl)) {
                    Logger.info("无需版本更新");
                    ToastUtil.show(getString(R.string.no_need_upgrade));
                } else {
                    // A new dialog is built for each response and centred over this fragment's
                    // view. Its URL, version and description are filled in right after it is
                    // shown.
                    UpgradeDialog upgradeDialog = new UpgradeDialog(requireActivity());
                    FrameLayout rootView = mViewBinding.getRoot();
                    if (!upgradeDialog.isShowing()) {
                        upgradeDialog.showAtLocation(getView(), Gravity.CENTER, 0, 0);
                    }
                    upgradeDialog.apkUrl = apkUrl;
                    upgradeDialog.versionName = versionName;
                    upgradeDialog.versionNameView.setText(versionName);
                    upgradeDialog.upgradeContentView.setText(upgradeContent);
                }
            }

            @Override
            public void onError(Throwable e) {
                Logger.error(e.toString());
                // Only an error whose message is exactly "data null" is shown to the user as "no
                // need to upgrade". Every other error is only logged.
                if ("data null".equals(e.getMessage())) {
                    ToastUtil.show(getString(R.string.no_need_upgrade));
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    // 恢复默认配置参数
    private void resetSystemConfig() {
        // Confirming restores the defaults. Most settings are written three times over: the stored
        // value, the systemConfig mirror and the widget. Each setChecked call also runs that
        // switch's listener, which saves the same value again.
        MessageDialog messageDialog = new MessageDialog(getActivity(), mViewBinding.getRoot(), new MessageDialog.DialogCallback(){
            @Override
            public void onConfirm() {
                AppPrefs.getInstance().putString("POP_WINDOW", "1");
                MyApplication.systemConfig.setPopWindow(true);
                mViewBinding.swPopWindow2.setChecked(true);
                AppPrefs.getInstance().putString("UPLOAD_NORMAL_SCAN", "0");
                MyApplication.systemConfig.setUploadNormalScan(false);
                mViewBinding.swUploadNormalScan.setChecked(false);
                AppPrefs.getInstance().putString("TTL_SPEECH", "0");
                MyApplication.systemConfig.setSpeech(false);
                mViewBinding.swSpeech.setChecked(false);
                AppPrefs.getInstance().putString("MISS_SCAN", "1");
                MyApplication.systemConfig.setMissScan(true);
                mViewBinding.swMissScan.setChecked(true);
                AppPrefs.getInstance().putString("MISS_DIALOG_AUTO_CLOSE", "1");
                MyApplication.systemConfig.setMissDialogAutoClose(true);
                mViewBinding.swMissDialogAutoClose.setChecked(true);
                AppPrefs.getInstance().putString("MISS_ADMIN_OPERATE", "0");
                MyApplication.systemConfig.setMissAdminOperate(false);
                mViewBinding.swMissAdminOperate.setChecked(false);
                AppPrefs.getInstance().putString("ERROR_SCAN", "0");
                MyApplication.systemConfig.setErrorScan(false);
                mViewBinding.swErrorScan.setChecked(false);
                AppPrefs.getInstance().putString("ERROR_ADMIN_OPERATE", "0");
                MyApplication.systemConfig.setErrorAdminOperate(false);
                mViewBinding.swErrorAdminOperate.setChecked(false);
                // The close time is stored as "3" and shown as "3". The threshold is stored as
                // "0.80" but shown as "0.8". On the next onPause, "0.8" differs from the stored
                // "0.80", so "0.8" is stored in its place.
                AppPrefs.getInstance().putString("MISS_DIALOG_AUTO_CLOSE_TIME", "3");
                MyApplication.systemConfig.setMissDialogAutoCloseTime(3L);
                mViewBinding.etMissScanCloseTime.setText("3");
                // Both voice texts are reset to localized string resources, so the restored
                // default follows the current app language.
                AppPrefs.getInstance().putString("MISS_SCAN_VOICE", getString(R.string.product_miss_scan_content));
                MyApplication.systemConfig.setMissScanVoice(getString(R.string.product_miss_scan_content));
                mViewBinding.etMissScanVoice.setText(getString(R.string.product_miss_scan_content));
                AppPrefs.getInstance().putString("ERROR_SCAN_THRESHOLD", "0.80");
                MyApplication.systemConfig.setErrorScanThreshold(0.8f);
                mViewBinding.etErrorScanThreshold.setText("0.8");
                AppPrefs.getInstance().putString("ERROR_SCAN_VOICE", getString(R.string.product_error_scan_content));
                MyApplication.systemConfig.setErrorScanVoice(getString(R.string.product_error_scan_content));
                mViewBinding.etErrorScanVoice.setText(getString(R.string.product_error_scan_content));
                AppPrefs.getInstance().putString("DETECT_DUR_TIME", "400");
                MyApplication.systemConfig.setDetectDurTime(400L);
                mViewBinding.etDetectDurTime.setText("400");
                AppPrefs.getInstance().putString("DETECT_STAY_TIME", "400");
                MyApplication.systemConfig.setDetectStayTime(400L);
                mViewBinding.etDetectStayTime.setText("400");
                // The object in/out thresholds are reset only in AppPrefs. initData reads them
                // into SystemConfigInfo, but updateUI has no field that shows them.
                AppPrefs.getInstance().putString("OBJECT_IN_THRESHOLD", "0.16");
                AppPrefs.getInstance().putString("OBJECT_OUT_THRESHOLD", "0.10");
                AppConfig.getInstance().setBoolean("PRESET_VOICE", false);
                MyApplication.systemConfig.setEnablePresetVoice(false);
                mViewBinding.swPresetVoice.setChecked(false);
                // These settings are reset only through their switches, and each switch's listener
                // saves the value and sets the matching visibility. Turning the LED switch off
                // hides the spinners that are repositioned next.
                mViewBinding.swEnableLed.setChecked(false);
                // The positions 4, 0, 4 and 3 match the defaults initData uses for TIME_LED_RED,
                // LED_MANUFACTURER, COM and COM_BAUDRATE. They are written to AppConfig only when
                // onPause runs.
                mViewBinding.scTimeLedRed.setSelection(4);
                mViewBinding.scLedManufacturer.setSelection(0);
                mViewBinding.scCom.setSelection(4);
                mViewBinding.scBoaudRate.setSelection(3);
                mViewBinding.swFunctionOcclusion.setChecked(true);
                mViewBinding.swFunctionOcclusionToast.setChecked(true);
                mViewBinding.swFilerQrCode.setChecked(false);
                mViewBinding.swImageDisplayOnDialog.setChecked(false);

                ToastUtil.show(getActivity().getString(R.string.system_setting_reset_config_success));
            }

            @Override
            public void onCancel() {
            }
        });
        // The dialog's title and message are filled in after construction and before show(), so
        // the confirm callback above is already attached when the user can tap it.
        String title = getActivity().getString(R.string.tips);
        messageDialog.titleView.setText(title);
        String content = getActivity().getString(R.string.system_setting_whether_reset_config);
        messageDialog.messageView.setText(content);
        messageDialog.show();
    }

    // popupwindow展示修改密码
    private void showChangeAdminPasswordPopWindow() {
        // 设备未激活，不允许修改
        if (n_2.u0() != 0) {
            // Changing the admin password is blocked by the same nonzero n_2.u0() test as the
            // upgrade check.
            ToastUtil.show(getString(R.string.device_is_not_active));
            return;
        }

        PwdChangeDialog pwdChangeDialog = new PwdChangeDialog(requireActivity(), mViewBinding.getRoot());
        // The password dialog is centred on its own anchorView, not on this fragment's view.
        pwdChangeDialog.showAtLocation(pwdChangeDialog.anchorView, Gravity.CENTER, 0, 0);
    }

    @Override
    public void initView() {
        // Any soft keyboard left open is closed when the view is set up.
        closeInputWindow();
    }

    /**
     * 是否弄了下拉框
     */
    private boolean isLedManufactureSpinnerTouched = false;

    @SuppressLint("CheckResult")
    @Override
    public void initData() {
        // A new container when there is none or onDestroyView disposed the last one.
        if (compositeDisposable == null || compositeDisposable.isDisposed()) {
            // Created here because checkUpgradeVersion and the chain below both add their
            // subscriptions to this container.
            compositeDisposable = new CompositeDisposable();
        }
        // Adapters are attached before any setSelection call, because the stored spinner values
        // are positions into these array resources.
        mViewBinding.scSystemLanguage.setAdapter(ArrayAdapter.createFromResource(requireContext(), R.array.array_language, R.layout.spinner_item));
        mViewBinding.scLedManufacturer.setAdapter(ArrayAdapter.createFromResource(requireContext(), R.array.array_led_manufacturer, R.layout.spinner_item));
        mViewBinding.scCom.setAdapter(ArrayAdapter.createFromResource(requireContext(), R.array.array_com, R.layout.spinner_item));
        mViewBinding.scTimeLedRed.setAdapter(ArrayAdapter.createFromResource(requireContext(), R.array.array_led_red_time, R.layout.spinner_item));
        mViewBinding.scBoaudRate.setAdapter(ArrayAdapter.createFromResource(requireContext(), R.array.array_baudrate, R.layout.spinner_item));
        mViewBinding.scSocketTransferBarcode.setAdapter(ArrayAdapter.createFromResource(requireContext(), R.array.array_socket_transfer_barcode, R.layout.spinner_item));
        // Each AppPrefs flag counts as on only when it is exactly "1".
        mViewBinding.swPopWindow2.setChecked("1".equals(AppPrefs.getInstance().getString("POP_WINDOW")));
        mViewBinding.swUploadNormalScan.setChecked("1".equals(AppPrefs.getInstance().getString("UPLOAD_NORMAL_SCAN")));
        mViewBinding.swSpeech.setChecked("1".equals(AppPrefs.getInstance().getString("TTL_SPEECH")));
        // The volume falls back to 50 when no value is stored.
        mViewBinding.sbVoiceVolume.setProgress(AppConfig.getInstance().getInt("VOICE_VOLUME", 50));
        mViewBinding.swMissScan.setChecked("1".equals(AppPrefs.getInstance().getString("MISS_SCAN")));
        // Visibility is synced from the switch state right after setting it. If setChecked does
        // not change the state, no listener runs, and the helper still has to apply the state.
        setMissScanSettingsVisible(mViewBinding.swMissScan.isChecked());
        mViewBinding.swMissDialogAutoClose.setChecked("1".equals(AppPrefs.getInstance().getString("MISS_DIALOG_AUTO_CLOSE")));
        mViewBinding.swMissAdminOperate.setChecked("1".equals(AppPrefs.getInstance().getString("MISS_ADMIN_OPERATE")));
        mViewBinding.swErrorScan.setChecked("1".equals(AppPrefs.getInstance().getString("ERROR_SCAN")));
        setErrorScanSettingsVisible(mViewBinding.swErrorScan.isChecked());
        mViewBinding.swErrorAdminOperate.setChecked("1".equals(AppPrefs.getInstance().getString("ERROR_ADMIN_OPERATE")));
        // Quick use is read through AppConfig.isQuickUse, which is the value the confirmation
        // popup writes with prefs.setQuickUse.
        mViewBinding.swQuickUse.setChecked(AppConfig.getInstance().isQuickUse());
        mViewBinding.swPresetVoice.setChecked(AppConfig.getInstance().getBoolean("PRESET_VOICE", false));
        mViewBinding.swEnableLed.setChecked(AppConfig.getInstance().getBoolean("ENABLE_LED", false));
        setLedSettingsVisible(mViewBinding.swEnableLed.isChecked());
        // Occlusion, the occlusion toast and QR filtering default to on when nothing is stored.
        // The other AppConfig switches default to off.
        mViewBinding.swFunctionOcclusion.setChecked(AppConfig.getInstance().getBoolean("ENABLE_FUNCTION_OCCLUSION", true));
        setOcclusionSettingsVisible(mViewBinding.swFunctionOcclusion.isChecked());
        mViewBinding.swFunctionOcclusionToast.setChecked(AppConfig.getInstance().getBoolean("ENABLE_OCCLUSION_TOAST", true));
        mViewBinding.swFilerQrCode.setChecked(AppConfig.getInstance().getBoolean("ENABLE_FILTER_QR_CODE", true));
        mViewBinding.swImageDisplayOnDialog.setChecked(AppConfig.getInstance().getBoolean("IMAGE_DISPLAY_ON_DIALOG", false));
        mViewBinding.swInterceptScanningGun.setChecked(AppConfig.getInstance().getBoolean("INTERCEPT_SCANNING_GUN", false));
        // These four switches read through AppSettings getters instead of raw keys.
        mViewBinding.swSocketBarcode.setChecked(AppSettings.getInstance().isSocketBarcodeEnabled());
        mViewBinding.swSecondScreen.setChecked(AppSettings.getInstance().isOutputSecondScreen());
        mViewBinding.swRecordVideo.setChecked(AppSettings.getInstance().isRecordVideo());
        mViewBinding.swTurnOffDetectionDuringPayment.setChecked(AppSettings.getInstance().isTurnOffDetectionDuringPayment());
        mViewBinding.swEnableFloatingWindow.setChecked(AppConfig.getInstance().getBoolean("ENABLE_FLOATING_WINDOW", false));
        setSocketBarcodeSettingsVisible(mViewBinding.swSocketBarcode.isChecked());
        // The video-record controls depend only on the Android version, not on any stored value.
        setVideoRecordSettingsVisible();
        setTurnOffDetectionDuringPaymentVisible(mViewBinding.swTurnOffDetectionDuringPayment.isChecked());

        // This block runs on an io thread (subscribeOn). Any exception thrown inside it, such as a
        // failed package lookup or a stored number that cannot be parsed, ends the stream in the
        // observer's onError.
        Observable.<SystemConfigInfo>create(emitter -> {
            SystemConfigInfo systemConfigInfo = new SystemConfigInfo();
            String versionName = "";
            // The version name comes from the installed package's own PackageInfo.
            PackageInfo packageInfo = MyApplication.appContext.getPackageManager().getPackageInfo(requireContext().getPackageName(), 0);
            versionName = packageInfo.versionName;
            systemConfigInfo.setVersionName(versionName);

            // Fills the Android ID and MAC fields according to the Android version; see
            // getAllMacAndAndroidId.
            getAllMacAndAndroidId(systemConfigInfo);

            // A null tenant becomes "". The device number is passed on as stored, and updateUI
            // shows it directly.
            String tenant = AppPrefs.getInstance().getString("TENANT");
            systemConfigInfo.setTenant(StringUtil.nullToEmpty(tenant));
            systemConfigInfo.setDeviceNo(AppPrefs.getInstance().getString("POS_CODE"));

            String localIp = "";
            try {
                // The first non-loopback IPv4 address on an interface whose display name is
                // exactly "wlan0" or "eth0" is used. The labelled break leaves both loops at once.
                // If nothing matches, or listing the interfaces fails, the IP stays "".
                Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                search:
                while (en.hasMoreElements()) {
                    NetworkInterface networkInterface = en.nextElement();
                    if (networkInterface.getDisplayName().equals("wlan0") || networkInterface.getDisplayName().equals("eth0")) {
                        Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();
                        while (inetAddresses.hasMoreElements()) {
                            InetAddress inetAddress = inetAddresses.nextElement();
                            if (inetAddress instanceof Inet4Address && !inetAddress.isLoopbackAddress()) {
                                // 获取IP地址字符串
                                localIp = inetAddress.getHostAddress();
                                break search;
                            }
                        }
                    }
                }
            } catch (SocketException e) {
                e.printStackTrace();
            }
            systemConfigInfo.setIpAddress(localIp);

            systemConfigInfo.setSnCode(AppConfig.getInstance().getSnCode());
            systemConfigInfo.setStoreCode(AppPrefs.getInstance().getString("STORE_CODE"));

            // Each stored value replaces SystemConfigInfo's own default only when it is non-empty.
            // For example, a stored "500" gives a detect time of 500, while a missing key keeps
            // whatever SystemConfigInfo starts with.
            String missDialogAutoCloseTime = AppPrefs.getInstance().getString("MISS_DIALOG_AUTO_CLOSE_TIME");
            if (StringUtil.isNotEmpty(missDialogAutoCloseTime)) {
                systemConfigInfo.setMissDialogAutoCloseTime(Long.parseLong(missDialogAutoCloseTime));
            }

            String missScanVoice = AppPrefs.getInstance().getString("MISS_SCAN_VOICE");
            if (StringUtil.isNotEmpty(missScanVoice)) {
                systemConfigInfo.setMissScanVoice(missScanVoice);
            }

            String errorScanThreshold = AppPrefs.getInstance().getString("ERROR_SCAN_THRESHOLD");
            if (StringUtil.isNotEmpty(errorScanThreshold)) {
                systemConfigInfo.setErrorScanThreshold(Float.parseFloat(errorScanThreshold));
            }

            String errorScanVoice = AppPrefs.getInstance().getString("ERROR_SCAN_VOICE");
            if (StringUtil.isNotEmpty(errorScanVoice)) {
                systemConfigInfo.setErrorScanVoice(errorScanVoice);
            }

            String detectDurTime = AppPrefs.getInstance().getString("DETECT_DUR_TIME");
            if (StringUtil.isNotEmpty(detectDurTime)) {
                systemConfigInfo.setDetectDurTime(Long.parseLong(detectDurTime));
            }

            String detectStayTime = AppPrefs.getInstance().getString("DETECT_STAY_TIME");
            if (StringUtil.isNotEmpty(detectStayTime)) {
                systemConfigInfo.setDetectStayTime(Long.parseLong(detectStayTime));
            }

            String objectInThreshold = AppPrefs.getInstance().getString("OBJECT_IN_THRESHOLD");
            if (StringUtil.isNotEmpty(objectInThreshold)) {
                systemConfigInfo.setObjectInThreshold(Float.parseFloat(objectInThreshold));
            }

            String objectOutThreshold = AppPrefs.getInstance().getString("OBJECT_OUT_THRESHOLD");
            if (StringUtil.isNotEmpty(objectOutThreshold)) {
                systemConfigInfo.setObjectOutThreshold(Float.parseFloat(objectOutThreshold));
            }

            // The screen shows the device as active on the same zero result from n_2.u0() that the
            // upgrade and password actions require.
            systemConfigInfo.setActive(n_2.u0() == 0);
            // Depth crop is reported as enabled whenever a depth-crop value is stored at all,
            // whatever that value is.
            systemConfigInfo.setDepthCrop(AppPrefs.getInstance().getDepthCrop() != null);

            // These spinner defaults (red time 4, manufacturer 0, COM 4, baud 3) are the same
            // positions resetSystemConfig restores.
            int timeRedLEDIndex = AppConfig.getInstance().getInt("TIME_LED_RED", 4);
            systemConfigInfo.setTimeRedLEDIndex(timeRedLEDIndex);

            int manufLedIndex = AppConfig.getInstance().getInt("LED_MANUFACTURER", 0);
            systemConfigInfo.setManufacturerLEDIndex(manufLedIndex);

            int comIndex = AppConfig.getInstance().getInt("COM", 4);
            systemConfigInfo.setComIndex(comIndex);

            // 波特率
            int baudRateIndex = AppConfig.getInstance().getInt("COM_BAUDRATE", 3);
            systemConfigInfo.setComBaudrateIndex(baudRateIndex);
            systemConfigInfo.setLanguage(AppSettings.getInstance().getLanguage());
            systemConfigInfo.setTextOnPaymentButton(AppSettings.getInstance().getTextOnPayment());
            systemConfigInfo.setTextOnGotoCartButton(AppSettings.getInstance().getTextOnGoToCart());
            // The member-button text is read straight from the prefs with a "" default. The
            // payment and cart texts come through AppSettings getters.
            systemConfigInfo.setTextOnMemberButton(AppConfig.getInstance().
                    prefs.getString("TEXT_ON_MEMBER_BUTTON", ""));
            // The source emits exactly one item and never calls onComplete. The chain therefore
            // stays subscribed until compositeDisposable is disposed.
            emitter.onNext(systemConfigInfo);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<SystemConfigInfo, Observable<ResponsePosRegisterInfo>>() {
                    @Override
                    public Observable<ResponsePosRegisterInfo> apply(SystemConfigInfo o) {

                        updateUI(o);

                        // When SN, tenant, device number and store code are all non-empty, the
                        // chain ends here. Otherwise the stream from
                        // ServerRequests.queryRegisterInfo() is followed into the next step.
                        if (!TextUtils.isEmpty(o.getSnCode()) && !TextUtils.isEmpty(o.getTenant())
                                && !TextUtils.isEmpty(o.getDeviceNo()) && !TextUtils.isEmpty(o.getStoreCode())) {
                            return Observable.empty();
                        }

                        // The registration query result, or its error, flows into the next flatMap
                        // step.
                        return ServerRequests.queryRegisterInfo();
                    }
                })
                .flatMap(new Function<ResponsePosRegisterInfo, Observable<?>>() {
                    @Override
                    public Observable<?> apply(ResponsePosRegisterInfo responsePosRegisterInfo) {

                        if (responsePosRegisterInfo == null) {
                            // A null response only shows a toast. Nothing is stored and the views
                            // keep their local values.
                            Toast.makeText(requireContext(), "查询注册信息失败", Toast.LENGTH_LONG).show();
                        } else {
                            // 门店代码
                            String posId = responsePosRegisterInfo.getPosId();
                            // posId is split at its first underscore. For example, "S01_P07" gives
                            // store code "S01" and device number "P07", and "A_B_C" gives "A" and
                            // "B_C". A posId with no underscore leaves both fields and both prefs
                            // as they were.
                            if (posId != null && posId.split("_").length > 1) {
                                String storeCode = posId.split("_", 2)[0]; // 以下划线切割取第一个为门店代码
                                mViewBinding.etShopCode.setText(storeCode);
                                AppPrefs.getInstance().putString("STORE_CODE", storeCode);

                                String posNo = posId.split("_", 2)[1]; // 以下划线切割取第二个为设备编号
                                mViewBinding.tvSignalNo.setText(posNo);
                                AppPrefs.getInstance().putString("POS_CODE", posNo);
                            }

                            // SN码
                            mViewBinding.tvSn.setText(responsePosRegisterInfo.getSnShortCode());

                            // 租户标识
                            mViewBinding.etTenantCode.setText(responsePosRegisterInfo.getCode());

                            AppPrefs.getInstance().putString("SN_CODE", responsePosRegisterInfo.getSnCode());
                            AppPrefs.getInstance().putString("TENANT", responsePosRegisterInfo.getCode());
                        }

                        // An empty stream is returned, so this branch finishes without sending any
                        // item to the observer.
                        return Observable.empty();
                    }
                })
                .subscribe(new Observer<Object>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Added to the shared container so that onDestroyView cancels the chain
                        // together with any pending upgrade check.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Object o) {
                        SystemConfigInfo config = (SystemConfigInfo) o;
                        // A null item goes to the error path instead of being drawn.
                        if (config == null) {
                            onError(new NullPointerException());
                            return;
                        }
                        updateUI(config);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors from any step (package lookup, parsing, the registration query)
                        // end up here. They are logged and shown as a single generic toast.
                        Logger.error(e.toString());
                        Toast.makeText(requireContext(), "获取设备信息异常", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Chooses the MAC source by API level in three bands: 31 and above stores empty strings for
     * both MACs, below 30 uses the dedicated Ethernet and WLAN getters, and level 30 alone reaches
     * the last branch, which looks up interfaces by the name prefixes "wlan" and "eth".
     */
    public static void getAllMacAndAndroidId(SystemConfigInfo systemConfigInfo) {
        systemConfigInfo.setAndroidId(NetworkUtils.getAndroidId());
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.S) {
            // Android 12 及以上不读取 MAC 地址
            systemConfigInfo.setWlanMac("");
            systemConfigInfo.setEthMac("");
        } else if (sdkInt < Build.VERSION_CODES.R) {
            systemConfigInfo.setEthMac(NetworkUtils.getEthernetMac());
            systemConfigInfo.setWlanMac(NetworkUtils.getWlanMac());
        } else {
            systemConfigInfo.setWlanMac(NetworkUtils.getMacFromInterface("wlan"));
            systemConfigInfo.setEthMac(NetworkUtils.getMacFromInterface("eth"));
        }
    }

    /**
     * 展示和设置相关的界面控件
     */
    private void updateUI(SystemConfigInfo systemConfigInfo) {

        // 版本号
        mViewBinding.tvClientVersion.setText(systemConfigInfo.getVersionName());
        // An empty MAC is shown as the "unknown" string. On Android 12 and later both MAC rows
        // therefore always show "unknown".
        mViewBinding.tvWifiMac.setText(TextUtils.isEmpty(systemConfigInfo.getWlanMac()) ? getString(R.string.system_setting_unknown) : systemConfigInfo.getWlanMac());
        mViewBinding.tvEthMac.setText(TextUtils.isEmpty(systemConfigInfo.getEthMac()) ? getString(R.string.system_setting_unknown) : systemConfigInfo.getEthMac());
        mViewBinding.tvAndroidId.setText(systemConfigInfo.getAndroidId());
        mViewBinding.etTenantCode.setText(systemConfigInfo.getTenant());
        mViewBinding.tvSn.setText(systemConfigInfo.getSnCode());
        mViewBinding.tvSignalNo.setText(systemConfigInfo.getDeviceNo());
        mViewBinding.tvIpAddress.setText(systemConfigInfo.getIpAddress());
        mViewBinding.etShopCode.setText(systemConfigInfo.getStoreCode());

        // Numbers are drawn with String.valueOf, so a threshold of 0.8f shows as "0.8" and a time
        // of 400 shows as "400". onPause compares and parses this same text.
        mViewBinding.etMissScanCloseTime.setText(String.valueOf(systemConfigInfo.getMissDialogAutoCloseTime()));
        mViewBinding.etMissScanVoice.setText(systemConfigInfo.getMissScanVoice());
        mViewBinding.etErrorScanThreshold.setText(String.valueOf(systemConfigInfo.getErrorScanThreshold()));
        mViewBinding.etErrorScanVoice.setText(systemConfigInfo.getErrorScanVoice());
        mViewBinding.etDetectDurTime.setText(String.valueOf(systemConfigInfo.getDetectDurTime()));
        mViewBinding.etDetectStayTime.setText(String.valueOf(systemConfigInfo.getDetectStayTime()));

        // These are spinner positions, not hardware values. They index into the arrays whose
        // adapters initData attaches first.
        mViewBinding.scTimeLedRed.setSelection(systemConfigInfo.getTimeRedLEDIndex());
        mViewBinding.scLedManufacturer.setSelection(systemConfigInfo.getManufacturerLEDIndex());
        mViewBinding.scCom.setSelection(systemConfigInfo.getComIndex());
        mViewBinding.scBoaudRate.setSelection(systemConfigInfo.getComBaudrateIndex());

        // The active flag chooses both the label text and its colour, green for active and red for
        // inactive.
        if (systemConfigInfo.isActive()) {
            mViewBinding.tvActivationState.setText(getString(R.string.system_setting_activation_enable));
            mViewBinding.tvActivationState.setTextColor(getResources().getColor(R.color.green_008e75));
        } else {
            mViewBinding.tvActivationState.setText(getString(R.string.system_setting_activation_disable));
            mViewBinding.tvActivationState.setTextColor(getResources().getColor(R.color.red_d53126));
        }

        // The socket protocol's enum ordinal is used as the spinner position. The port falls back
        // to 8100, the same default onPause saves when the field is empty.
        mViewBinding.scSocketTransferBarcode.setSelection(EnumOrdinals.ordinal(AppSettings.getInstance().getSocketBarcodeTransferProtocol()));

        mViewBinding.etSocketTransferServerIp.setText(AppSettings.getInstance().getSocketBarcodeIp());
        mViewBinding.etSocketTransferServerPort.setText(String.valueOf(AppConfig.getInstance().getInt("SOCKET_BARCODE_TRANSFER_SERVER_PORT", 8100)));
        mViewBinding.scSystemLanguage.setSelection(systemConfigInfo.getLanguage());
        // Language positions 2 and above hide the two voice labels and fields with INVISIBLE
        // rather than GONE, so the layout keeps their space.
        if (systemConfigInfo.getLanguage() >= 2) {
            // 切换为非中文和英文时，取语音功能
            mViewBinding.tvMissScanVoice.setVisibility(View.INVISIBLE);
            mViewBinding.etMissScanVoice.setVisibility(View.INVISIBLE);
            mViewBinding.tvErrorScanVoice.setVisibility(View.INVISIBLE);
            mViewBinding.etErrorScanVoice.setVisibility(View.INVISIBLE);
        }

        // The button texts are shown even while their fields are hidden. onPause saves whatever
        // they contain.
        mViewBinding.etTextOnPaymentButton.setText(systemConfigInfo.getTextOnPaymentButton());
        mViewBinding.etTextOnGoToCartButton.setText(systemConfigInfo.getTextOnGotoCartButton());
        mViewBinding.etTextOnMemberButton.setText(systemConfigInfo.getTextOnMemberButton());
    }

    @Override
    public void onPause() {
        super.onPause();

        String tmp = "";
        try {
            // The close time, threshold and detect times are compared against AppPrefs. The two
            // voice texts are compared against the systemConfig mirror.
            String originMissAutoCloseTime = AppPrefs.getInstance().getString("MISS_DIALOG_AUTO_CLOSE_TIME");
            tmp = mViewBinding.etMissScanCloseTime.getText().toString();
            if (StringUtil.isEmpty(tmp)) {
                AppPrefs.getInstance().putString("MISS_DIALOG_AUTO_CLOSE_TIME", "3");
                MyApplication.systemConfig.setMissDialogAutoCloseTime(3L);
            } else if (StringUtil.isNotEmpty(tmp) && !originMissAutoCloseTime.equals(tmp)) {
                AppPrefs.getInstance().putString("MISS_DIALOG_AUTO_CLOSE_TIME", tmp);
                MyApplication.systemConfig.setMissDialogAutoCloseTime(Long.parseLong(tmp));
            }

            String originMissVoice = MyApplication.systemConfig.getMissScanVoice();
            tmp = mViewBinding.etMissScanVoice.getText().toString();
            if (StringUtil.isEmpty(tmp)) {
                // An empty voice field resets to the localized default sentence in both prefs and
                // systemConfig.
                AppPrefs.getInstance().putString("MISS_SCAN_VOICE", getString(R.string.product_miss_scan_content));
                MyApplication.systemConfig.setMissScanVoice(getString(R.string.product_miss_scan_content));
            } else if (StringUtil.isNotEmpty(tmp) && !originMissVoice.equals(tmp)) {
                AppPrefs.getInstance().putString("MISS_SCAN_VOICE", tmp);
                MyApplication.systemConfig.setMissScanVoice(tmp);
            }

            String originErrorScanThreshold = AppPrefs.getInstance().getString("ERROR_SCAN_THRESHOLD");
            tmp = mViewBinding.etErrorScanThreshold.getText().toString();
            if (StringUtil.isEmpty(tmp)) {
                AppPrefs.getInstance().putString("ERROR_SCAN_THRESHOLD", "0.80");
                MyApplication.systemConfig.setErrorScanThreshold(0.8f);
            } else if (StringUtil.isNotEmpty(tmp) && !originErrorScanThreshold.equals(tmp)) {
                AppPrefs.getInstance().putString("ERROR_SCAN_THRESHOLD", tmp);
                MyApplication.systemConfig.setErrorScanThreshold(Float.parseFloat(tmp));
            }

            String originErrorScanVoice = MyApplication.systemConfig.getErrorScanVoice();
            tmp = mViewBinding.etErrorScanVoice.getText().toString();
            if (StringUtil.isEmpty(tmp)) {
                AppPrefs.getInstance().putString("ERROR_SCAN_VOICE", getString(R.string.product_error_scan_content));
                MyApplication.systemConfig.setErrorScanVoice(getString(R.string.product_error_scan_content));
            } else if (StringUtil.isNotEmpty(tmp) && !originErrorScanVoice.equals(tmp)) {
                AppPrefs.getInstance().putString("ERROR_SCAN_VOICE", tmp);
                MyApplication.systemConfig.setErrorScanVoice(tmp);
            }

            String originDetectDurTime = AppPrefs.getInstance().getString("DETECT_DUR_TIME");
            tmp = mViewBinding.etDetectDurTime.getText().toString();
            if (StringUtil.isEmpty(tmp)) {
                AppPrefs.getInstance().putString("DETECT_DUR_TIME", "400");
                MyApplication.systemConfig.setDetectDurTime(400L);
            } else if (StringUtil.isNotEmpty(tmp) && !originDetectDurTime.equals(tmp)) {
                AppPrefs.getInstance().putString("DETECT_DUR_TIME", tmp);
                MyApplication.systemConfig.setDetectDurTime(Long.parseLong(tmp));
            }

            String originDetectStayTime = AppPrefs.getInstance().getString("DETECT_STAY_TIME");
            tmp = mViewBinding.etDetectStayTime.getText().toString();
            if (StringUtil.isEmpty(tmp)) {
                AppPrefs.getInstance().putString("DETECT_STAY_TIME", "400");
                MyApplication.systemConfig.setDetectStayTime(400L);
            } else if (StringUtil.isNotEmpty(tmp) && !originDetectStayTime.equals(tmp)) {
                AppPrefs.getInstance().putString("DETECT_STAY_TIME", tmp);
                MyApplication.systemConfig.setDetectStayTime(Long.parseLong(tmp));
            }

            // Spinner positions are saved without any comparison. This is the only place where a
            // LED manufacturer choice, and the COM and baud positions it set, are written to
            // AppConfig and systemConfig.
            AppConfig.getInstance().setInt(mViewBinding.scTimeLedRed.getSelectedItemPosition(), "TIME_LED_RED");
            SystemConfigInfo systemConfig = MyApplication.systemConfig;
            systemConfig.setTimeRedLEDIndex(mViewBinding.scTimeLedRed.getSelectedItemPosition());
            AppConfig.getInstance().setInt(mViewBinding.scLedManufacturer.getSelectedItemPosition(), "LED_MANUFACTURER");
            systemConfig.setManufacturerLEDIndex(mViewBinding.scLedManufacturer.getSelectedItemPosition());
            AppConfig.getInstance().setInt(mViewBinding.scCom.getSelectedItemPosition(), "COM");
            systemConfig.setComIndex(mViewBinding.scCom.getSelectedItemPosition());
            AppConfig.getInstance().setInt(mViewBinding.scBoaudRate.getSelectedItemPosition(), "COM_BAUDRATE");
            systemConfig.setComBaudrateIndex(mViewBinding.scBoaudRate.getSelectedItemPosition());

            // The protocol spinner position is saved as the protocol value, mirroring the ordinal
            // that updateUI uses to select it.
            AppConfig.getInstance().setInt(
                    mViewBinding.scSocketTransferBarcode.getSelectedItemPosition(),
                    "SOCKET_BARCODE_TRANSFER_PROTOCOL"
            );

            AppConfig.getInstance().prefs.putString("SOCKET_BARCODE_TRANSFER_SERVER_IP", mViewBinding.etSocketTransferServerIp.getText().toString());
            // An empty port field saves 8100. Any other text is parsed with Integer.parseInt, and
            // a non-numeric value ends in the catch below.
            if (!TextUtils.isEmpty(mViewBinding.etSocketTransferServerPort.getText())) {
                AppConfig.getInstance().setInt(Integer.parseInt(mViewBinding.etSocketTransferServerPort.getText().toString()), "SOCKET_BARCODE_TRANSFER_SERVER_PORT");
            } else {
                AppConfig.getInstance().setInt(8100, "SOCKET_BARCODE_TRANSFER_SERVER_PORT");
            }

            // The three button texts are saved as typed, including empty text, with no default
            // substitution.
            AppConfig.getInstance().prefs.putString("TEXT_ON_PAYMENT_BUTTON", mViewBinding.etTextOnPaymentButton.getText().toString());
            AppConfig.getInstance().prefs.putString("TEXT_ON_GO_TO_CART_BUTTON", mViewBinding.etTextOnGoToCartButton.getText().toString());
            AppConfig.getInstance().prefs.putString("TEXT_ON_MEMBER_BUTTON", mViewBinding.etTextOnMemberButton.getText().toString());
        } catch (Exception e) {
            // Any exception in the block stops the remaining saves. Only a generic "input not
            // allowed" toast is shown.
            ToastUtil.show(getString(R.string.input_param_not_allow));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing cancels the device-info chain and any pending upgrade check. After this,
        // isDisposed() is true, so the next initData creates a new container.
        compositeDisposable.dispose();
    }

    /**
     * Error-scan details use GONE, so hidden rows take no layout space.
     */
    private void setErrorScanSettingsVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        mViewBinding.tvErrorScanAdminOperate.setVisibility(visibility);
        mViewBinding.swErrorAdminOperate.setVisibility(visibility);
        mViewBinding.tvErrorScanThreshold.setVisibility(visibility);
        mViewBinding.etErrorScanThreshold.setVisibility(visibility);
        mViewBinding.tvErrorScanVoice.setVisibility(visibility);
        mViewBinding.etErrorScanVoice.setVisibility(visibility);
    }

    /**
     * Miss-scan details include the close-time unit label, so the whole row appears and disappears
     * together.
     */
    private void setMissScanSettingsVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        mViewBinding.tvMissScanAdminOperate.setVisibility(visibility);
        mViewBinding.swMissAdminOperate.setVisibility(visibility);
        mViewBinding.tvMissScanAutoClose.setVisibility(visibility);
        mViewBinding.swMissDialogAutoClose.setVisibility(visibility);
        mViewBinding.tvMissScanCloseTime.setVisibility(visibility);
        mViewBinding.etMissScanCloseTime.setVisibility(visibility);
        mViewBinding.tvMissScanCloseTimeUnit.setVisibility(visibility);
        mViewBinding.tvMissScanVoice.setVisibility(visibility);
        mViewBinding.etMissScanVoice.setVisibility(visibility);
    }

    /**
     * All four LED spinners and their labels and hints are toggled together. Hiding them does not
     * change the positions that onPause saves.
     */
    private void setLedSettingsVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        mViewBinding.tvManufacturerLed.setVisibility(visibility);
        mViewBinding.scLedManufacturer.setVisibility(visibility);
        mViewBinding.tvEnableLedHint.setVisibility(visibility);
        mViewBinding.tvTimeLedRed.setVisibility(visibility);
        mViewBinding.scTimeLedRed.setVisibility(visibility);
        mViewBinding.tvTimeLedRedHint.setVisibility(visibility);
        mViewBinding.tvComLed.setVisibility(visibility);
        mViewBinding.scCom.setVisibility(visibility);
        mViewBinding.tvComLedHint.setVisibility(visibility);
        mViewBinding.tvTimeIntervalLed.setVisibility(visibility);
        mViewBinding.scBoaudRate.setVisibility(visibility);
        mViewBinding.tvBaudRateHint.setVisibility(visibility);
    }

    /**
     * Only the occlusion toast switch and its label depend on the main occlusion switch.
     */
    private void setOcclusionSettingsVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        mViewBinding.tvFuncitonOcclusionToast.setVisibility(visibility);
        mViewBinding.swFunctionOcclusionToast.setVisibility(visibility);
    }

    /**
     * Also toggles the socket language label next to the protocol, IP and port controls.
     */
    private void setSocketBarcodeSettingsVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        mViewBinding.tvSocketTransferProtocol.setVisibility(visibility);
        mViewBinding.scSocketTransferBarcode.setVisibility(visibility);
        mViewBinding.tvSocketTransferServerIp.setVisibility(visibility);
        mViewBinding.etSocketTransferServerIp.setVisibility(visibility);
        mViewBinding.tvSocketTransferServerPort.setVisibility(visibility);
        mViewBinding.etSocketTransferServerPort.setVisibility(visibility);
        mViewBinding.tvSocketTransferLanguage.setVisibility(visibility);
    }

    private void setVideoRecordSettingsVisible() {
        // The video-record controls are hidden below API level R. On R and above this method
        // leaves their visibility as the layout defines it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            mViewBinding.tvRecordVideo.setVisibility(View.GONE);
            mViewBinding.swRecordVideo.setVisibility(View.GONE);
        }
    }

    /**
     * These are the payment, go-to-cart and member button text rows. They are shown while the
     * payment detection switch is on.
     */
    private void setTurnOffDetectionDuringPaymentVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        mViewBinding.tvPaymentButtonText.setVisibility(visibility);
        mViewBinding.etTextOnPaymentButton.setVisibility(visibility);
        mViewBinding.tvGoToCartText.setVisibility(visibility);
        mViewBinding.etTextOnGoToCartButton.setVisibility(visibility);
        mViewBinding.tvMemberText.setVisibility(visibility);
        mViewBinding.etTextOnMemberButton.setVisibility(visibility);
    }
}

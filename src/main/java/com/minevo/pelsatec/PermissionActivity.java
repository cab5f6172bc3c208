/*
 * Routes the user through the grants the app needs before its main screens open. initData opens
 * system settings pages under request codes 101 (all-files access, from Android R on) and 102
 * (drawing over other apps), and asks for runtime permissions under code 103, all in one pass.
 * onActivityResult and onRequestPermissionsResult check each grant as it returns. On denial they
 * show a toast and finish this activity. Both callbacks then call navigateAfterPermissions, which
 * opens the next screen only once every entry in SplashActivity.requiredPermissions is held. Every
 * screen's strings come from the context that attachBaseContext wraps with the stored locale.
 */
package com.minevo.pelsatec;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.viewbinding.ViewBinding;

import com.minevo.common.base.mvc.BaseViewBindingActivity;
import com.minevo.pelsatec.ui.guidance.GuidanceActivity;
import com.minevo.pelsatec.ui.setting.SettingsActivity;

import java.util.Arrays;

import app.device.LocaleUtils;
import app.device.PermissionUtils;

import app.binding.PermissionBinding;

import logging.Logger;

import config.AppConfig;

import settings.AppSettings;

import app.prefs.AppPrefs;

import app.common.Permissions;

import toast.ToastUtil;

/**
 * Comment: 申请文件管理权限界面
 */
@SuppressLint("NewApi")
public class PermissionActivity extends BaseViewBindingActivity {

    @Override
    public final ViewBinding getViewBinding() {
        return PermissionBinding.inflate(getLayoutInflater());
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // The stored locale is applied before super.attachBaseContext, so every getString used for
        // the toasts below resolves in that language.
        int language = AppSettings.getInstance().getLocale();
        super.attachBaseContext(LocaleUtils.wrapWithLocale(newBase, language));
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request codes handled below are the ones initData passes to startActivityForResult:
        // 101 for all-files access and 102 for the overlay permission.
        Logger.debug("requestCode: %s, resultCode: %s", requestCode, resultCode);
        switch (requestCode) {
            // 返回之后，要检测上一步衍生出来的权限是否授予
            case 101:
                // From Android R on, file access is the special all-files permission, checked
                // through Environment. Below R it is the runtime storage permissions in
                // Permissions.STORAGE_PERMISSIONS.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    boolean isExternalStorageManager = Environment.isExternalStorageManager();
                    // 检查文件管理权限是否已经授予
                    if (!isExternalStorageManager) {
                        // 如果文件管理权限未被授予，弹窗提示并关闭当前Activity
                        ToastUtil.show(getString(R.string.please_grant_file_manage_permissions));
                        finish();
                    } else {
                        // 文件管理权限已被授予，记录信息
                        Logger.info("已授予全部文件管理权限");
                    }
                } else {
                    // 检查存储权限是否已经授予
                    if (!PermissionUtils.hasAllPermissions(this, Arrays.asList(Permissions.STORAGE_PERMISSIONS))) {
                        ToastUtil.show(getString(R.string.please_grant_file_manage_permissions));
                        finish();
                    } else {
                        Logger.info("已授予全部文件管理权限");
                    }
                }
                // Both branches of each case fall through to navigateAfterPermissions, even after
                // finish() has been called on a denial.
                break;
            case 102:
                if (!Settings.canDrawOverlays(this)) {
                    ToastUtil.show(getString(R.string.please_grant_overlay_permissions));
                    finish();
                } else {
                    Logger.info("已授予悬浮应用上层权限");
                }
                break;
            default:
                // Any other request code returns here without trying to navigate.
                return;
        }

        // This is one of three callers of navigateAfterPermissions, one for each pending request.
        // Because that method re-checks the whole required set, only the callback that completes
        // the set moves on.
        navigateAfterPermissions();

    }


    /**
     * 权限检查后导航逻辑
     */
    public final void navigateAfterPermissions() {
        // 所有权限已授予时才跳转
        if (!PermissionUtils.hasAllPermissions(this, Arrays.asList(SplashActivity.requiredPermissions))) {
            // While any required permission is missing, nothing happens. A later result callback
            // gets another chance.
            return;
        }
        Intent intent;
        // FIRST_USE counts as true when it was never stored. Guidance opens only when that flag is
        // true and no SN_CODE is saved. For example, a flag of true with a saved SN_CODE goes to
        // SettingsActivity.
        boolean firstUseApp = AppConfig.getInstance().getBoolean("FIRST_USE", true);
        if (firstUseApp && TextUtils.isEmpty(AppPrefs.getInstance().getString("SN_CODE"))) {
            Logger.warn("跳转到新手引导");
            intent = new Intent(this, GuidanceActivity.class);
        } else {
            intent = new Intent(this, SettingsActivity.class);
        }
        startActivity(intent);
        // Finishing here keeps this screen out of the back stack behind the next one.
        finish();
    }

    @Override
    public final void initView() {

    }

    @SuppressLint("ObsoleteSdkInt")
    @Override
    public final void initData() {
        // All requests are launched at once rather than one after another. Each returns on its own
        // through onActivityResult (101, 102) or onRequestPermissionsResult (103).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // 特殊权限申请, 先跳转到系统单独的页面授予
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION), 101);
            // The "package:" URI opens the overlay settings page for this app alone.
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 102);
            // 动态权限申请
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 103);
        } else {
            // 特殊权限申请, 先跳转到系统单独的页面授予
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 102);

            // 动态权限申请
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 103);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request 103 is handled here. Only the CAMERA result decides: from R on it is the
        // single permission requested, before R the last of four. A cancelled request (no result)
        // is a denial.
        if (requestCode == 103) {
            // The position of CAMERA in the returned array is looked up instead of assumed. The
            // grant is then read at that position.
            if (grantResults.length > 0 && grantResults[Arrays.asList(permissions).indexOf(Manifest.permission.CAMERA)] == PackageManager.PERMISSION_GRANTED) {
                Logger.info("已赋予相机权限");
            } else {
                Logger.error("已拒绝相机权限");
                ToastUtil.show(getString(R.string.please_grant_camera_permissions));
                finish();
            }
            // Navigation is attempted whatever the camera outcome. navigateAfterPermissions still
            // requires the full permission set.
            navigateAfterPermissions();
        }
    }

    @Override
    public final void initListener() {
    }

}

/*
 * Launch screen that decides where the app starts. If every permission in requiredPermissions is
 * already held, it shows a running notice and opens GuidanceActivity or SettingsActivity, using
 * the same FIRST_USE and SN_CODE rule as PermissionActivity.navigateAfterPermissions. Otherwise it
 * opens PermissionActivity. onCreate starts the chosen screen, and onResume finishes this activity
 * right after.
 */
package com.minevo.pelsatec;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.minevo.pelsatec.ui.guidance.GuidanceActivity;
import com.minevo.pelsatec.ui.setting.SettingsActivity;

import java.util.Arrays;

import logging.Logger;

import app.device.LocaleUtils;
import app.device.PermissionUtils;

import config.AppConfig;

import settings.AppSettings;

import toast.ToastUtil;

import app.prefs.AppPrefs;

/**
 * Comment: 启动页面 检查文件管理权限和相机权限后跳转
 */
@SuppressLint("NewApi")
public class SplashActivity extends Activity {

    /**
     * Set to this instance in onCreate and used as the Context for the Intents built there.
     */
    public SplashActivity activity;

    /**
     * 必须的权限
     */
    public static final String[] requiredPermissions = {
            Manifest.permission.MANAGE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.SYSTEM_ALERT_WINDOW
    };

    @Override
    public final void attachBaseContext(Context newBase) {
        int language = AppSettings.getInstance().getLocale();
        super.attachBaseContext(LocaleUtils.wrapWithLocale(newBase, language));
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        Intent intent;
        if (PermissionUtils.hasAllPermissions(this, Arrays.asList(requiredPermissions))) {
            ToastUtil.show(getString(R.string.service_is_running));
            Logger.info("无需申请权限");
            boolean firstUseApp = AppConfig.getInstance().getBoolean("FIRST_USE", true);
            if (firstUseApp && TextUtils.isEmpty(AppPrefs.getInstance().getString("SN_CODE"))) {
                intent = new Intent(activity, GuidanceActivity.class);
            } else {
                intent = new Intent(activity, SettingsActivity.class);
            }
        } else {
            Logger.info("需要申请权限");
            intent = new Intent(activity, PermissionActivity.class);
        }
        startActivity(intent);

    }


    @Override
    public final void onResume() {
        // onResume follows onCreate, so the splash screen closes as soon as it has launched its
        // target and never stays in the back stack.
        finish();
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

}

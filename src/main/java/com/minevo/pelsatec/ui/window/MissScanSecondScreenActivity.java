/*
 * Shows the miss-scan bitmap on a secondary display through a SecondScreenDialog, while this
 * activity's own window is made non-focusable. onCreate and onNewIntent extract the bitmap from
 * the intent's BitmapBinder and pass it to showSecondScreen. onStart registers for EventBus, sets
 * the miss-scan flag in WmCore and, when auto-close is on and admin operation is off, schedules
 * hideSecondScreen; onStop undoes the registration and the flag. hideSecondScreen, reached by that
 * timer or by event code 403, closes the dialog and moves the task to the back.
 */
package com.minevo.pelsatec.ui.window;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.Display;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.minevo.pelsatec.MyApplication;
import com.minevo.pelsatec.core.WmCore;
import com.minevo.pelsatec.entitiy.BitmapBinder;

import event.EventMessage;

import app.device.LocaleUtils;

import logging.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.prefs.AppPrefs;

import presentation.SecondScreenDialog;

import settings.AppSettings;


public class MissScanSecondScreenActivity extends AppCompatActivity {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public SecondScreenDialog secondScreenDialog;

    /**
     * Returns null in four cases: the bundle is missing, the binder is missing, the bitmap is
     * null, or the bitmap is recycled. A failed cast or any other exception is logged and also
     * yields null.
     */
    public static Bitmap getBitmapFromIntent(Intent intent) {
        Bundle bundleExtra = intent.getBundleExtra("Bundle");
        Bitmap bitmap = null;
        if (bundleExtra == null) {
            return null;
        }
        IBinder binder = bundleExtra.getBinder("Binder");
        if (binder == null) {
            return null;
        }
        try {
            BitmapBinder bitmapBinder = (BitmapBinder) binder;
            if (bitmapBinder.getBitmap() != null && !bitmapBinder.getBitmap().isRecycled()) {
                bitmap = bitmapBinder.getBitmap();
            }
        } catch (Exception e) {
            Logger.error(e.toString());
        }
        return bitmap;
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        AppSettings.getInstance().getClass();
        super.attachBaseContext(LocaleUtils.wrapWithLocale(newBase, AppSettings.getLocale()));
    }

    public final void hideSecondScreen() {
        if (MyApplication.systemConfig.isMissDialogAutoClose() && !MyApplication.systemConfig.isMissAdminOperate()) {
            this.handler.removeCallbacksAndMessages(null);
        }
        SecondScreenDialog secondScreenDialog = this.secondScreenDialog;
        if (secondScreenDialog != null) {
            secondScreenDialog.close();
        }
        moveTaskToBack(true);
    }

    public final void showSecondScreen(Bitmap bitmap) {
        // The dialog is created once, on the first call that finds a secondary display; if none is
        // found it stays null, and later calls look again.
        if (this.secondScreenDialog == null) {
            Display display = AppPrefs.getSecondaryDisplay(this);
            if (display != null) {
                this.secondScreenDialog = new SecondScreenDialog(this, display);
            } else {
                Logger.error("未找到副屏");
            }
        }
        SecondScreenDialog secondScreenDialog = this.secondScreenDialog;
        // A dialog that is already showing is left as it is, so a bitmap from a later intent is
        // not shown until that dialog has closed.
        if (secondScreenDialog != null && !secondScreenDialog.isShowing()) {
            this.secondScreenDialog.showBitmap(bitmap);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Logger.info("MissScanSecondScreenActivity已创建");
        // WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        getWindow().setFlags(8, 8);
        AppSettings.getInstance().getClass();
        LocaleUtils.wrapWithLocale(this, AppSettings.getLocale());
        showSecondScreen(getBitmapFromIntent(getIntent()));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Dialog dialog = this.secondScreenDialog;
        // The dialog is closed only if it is still showing; otherwise only a log line is written.
        if (dialog != null && dialog.isShowing()) {
            Logger.info("MissScanSecondScreenActivity销毁,通知副屏销毁");
            this.secondScreenDialog.close();
            return;
        }
        Logger.info("MissScanSecondScreenActivity销毁");
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.info("MissScanSecondScreenActivity onNewIntent");
        showSecondScreen(getBitmapFromIntent(intent));
    }

    @Override
    public final void onStart() {
        super.onStart();
        WmCore.getInstance().setMissScanWindowShowing(true);
        EventBus.getDefault().register(this);
        if (MyApplication.systemConfig.isMissDialogAutoClose() && !MyApplication.systemConfig.isMissAdminOperate()) {
            // The configured seconds become milliseconds; hideSecondScreen clears this handler's
            // pending callbacks under the same condition before closing the dialog.
            this.handler.postDelayed(this::hideSecondScreen, MyApplication.systemConfig.getMissDialogAutoCloseTime() * 1000L);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        // This is the same WmCore flag that MissScanActivity sets, so stopping either window
        // clears it.
        WmCore.getInstance().setMissScanWindowShowing(false);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        if (motionEvent.getAction() == 0) {
            Logger.info("点击了屏幕");
        }
        return super.onTouchEvent(motionEvent);
    }

    // Event code 403 hides the second screen
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage<String> eventMessage) {
        if (eventMessage.code == 403) {
            hideSecondScreen();
        }
    }
}

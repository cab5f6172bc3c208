/*
 * Shows the miss-scan notice with three parts: a message chosen by the scanning-gun interception
 * setting, an example image sized by the image-on-dialog setting, and the scanned bitmap passed
 * through a BitmapBinder in the intent. onCreate builds the binding, registers for EventBus, lays
 * out the window and loads the image. onResume reloads the image, re-checks the layout and, when
 * auto-close is on and admin operation is off, schedules moving the task to the back. onPause
 * clears the image and cancels that schedule. The WmCore showing flag follows onResume and
 * onPause.
 */
package com.minevo.pelsatec.ui.window;

import actions.MissScanCloseClickListener;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.minevo.pelsatec.MyApplication;
import com.minevo.pelsatec.R;
import com.minevo.pelsatec.core.WmCore;
import com.minevo.pelsatec.entitiy.BitmapBinder;

import app.binding.MissScanBinding;

import event.EventMessage;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import app.device.LocaleUtils;

import logging.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.prefs.AppPrefs;

import settings.AppSettings;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class MissScanActivity extends AppCompatActivity {
    public static final int DEFAULT_RESULT = 0;
    public MissScanBinding binding;
    /**
     * Set in onCreate before the first showBitmapFromIntent call, which applies it to every bitmap
     * Glide loads into ivScan.
     */
    public RoundedCorners cornerTransform;
    /**
     * Used only for the auto-close callback, so removeCallbacksAndMessages(null) in onPause
     * cancels just that callback.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    // 0: not applied yet, 1: layout without image, 2: layout with image
    public int displayMode = 0;

    public final void showBitmapFromIntent(Intent intent) {
        BitmapBinder bitmapBinder;
        // The placeholder is shown in five cases: the bundle or binder is missing, the binder is
        // not a BitmapBinder, its bitmap is null or recycled, or image display on the dialog is
        // off. No placeholder path changes ivScan's visibility; updateLayout sets that.
        Bundle bundleExtra = intent.getBundleExtra("Bundle");
        if (bundleExtra == null) {
            this.binding.ivScan.setImageResource(R.mipmap.image_loss_scan_place_holder);
            return;
        }
        IBinder binder = bundleExtra.getBinder("Binder");
        if (binder != null) {
            try {
                bitmapBinder = (BitmapBinder) binder;
            } catch (ClassCastException e) {
                Logger.error(e.toString());
                bitmapBinder = null;
            }
            if (bitmapBinder != null && bitmapBinder.getBitmap() != null && !bitmapBinder.getBitmap().isRecycled() && MyApplication.systemConfig.isImageDisplayOnDialog()) {
                // 0 is View.VISIBLE; Glide then loads the bitmap with the rounded-corner transform
                // into ivScan.
                this.binding.ivScan.setVisibility(0);
                Glide.with(this).asBitmap().load(bitmapBinder.getBitmap()).apply(RequestOptions.bitmapTransform(this.cornerTransform)).into(this.binding.ivScan);
                return;
            }
        }
        this.binding.ivScan.setImageResource(R.mipmap.image_loss_scan_place_holder);
    }

    public final void updateLayout() {
        TextView textView;
        Resources resources;
        int textRes;
        if (!MyApplication.systemConfig.isInterceptScanningGun()) {
            textView = this.binding.tvMessage;
            resources = getResources();
            textRes = R.string.notification_miss_scan_2;
        } else {
            textView = this.binding.tvMessage;
            resources = getResources();
            textRes = R.string.notification_miss_scan_3;
        }
        // The message text is reset on every call, before either guard below can return.
        textView.setText(resources.getText(textRes));
        // displayMode records the last applied layout, so the guards skip rebuilding it when the
        // setting still matches. For example, mode 0 with image display on sets mode 2, and a
        // later onResume with the setting unchanged stops here. Turning the setting off switches
        // to mode 1.
        if (this.displayMode == 1 && !MyApplication.systemConfig.isImageDisplayOnDialog()) {
            return;
        }
        if (this.displayMode == 2 && MyApplication.systemConfig.isImageDisplayOnDialog()) {
            return;
        }
        if (MyApplication.systemConfig.isImageDisplayOnDialog()) {
            this.displayMode = 2;
            this.binding.ivExample1.setImageResource(R.mipmap.bg_miss_scan_with_image);
            // Width is dp_393 here and dp_460 in the other branch; both share height dp_363 and
            // margins dp_120/dp_50 and are pinned to the parent's top-left.
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams((int) getResources().getDimension(R.dimen.dp_393), (int) getResources().getDimension(R.dimen.dp_363));
            layoutParams.setMargins((int) getResources().getDimension(R.dimen.dp_120), (int) getResources().getDimension(R.dimen.dp_50), 0, 0);
            layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            this.binding.ivExample1.setLayoutParams(layoutParams);
            this.binding.ivScan.setVisibility(0);
        } else {
            this.displayMode = 1;
            this.binding.ivExample1.setImageResource(R.mipmap.bg_miss_scan_without_image);
            ConstraintLayout.LayoutParams layoutParams2 = new ConstraintLayout.LayoutParams((int) getResources().getDimension(R.dimen.dp_460), (int) getResources().getDimension(R.dimen.dp_363));
            layoutParams2.setMargins((int) getResources().getDimension(R.dimen.dp_120), (int) getResources().getDimension(R.dimen.dp_50), 0, 0);
            layoutParams2.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams2.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            this.binding.ivExample1.setLayoutParams(layoutParams2);
            // 4 is View.INVISIBLE, so ivScan keeps its space in the layout while hidden.
            this.binding.ivScan.setVisibility(4);
        }
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        AppSettings.getInstance().getClass();
        super.attachBaseContext(LocaleUtils.wrapWithLocale(newBase, AppSettings.getLocale()));
    }

    // Consume Enter key-down events
    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        if (keyEvent.getAction() != 0 || keyEvent.getKeyCode() != 66) {
            return super.dispatchKeyEvent(keyEvent);
        }
        return false;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setStatusBarColor(0);
        // Window.FEATURE_NO_TITLE
        requestWindowFeature(1);
        this.binding = MissScanBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());
        EventBus.getDefault().register(this);
        updateLayout();
        this.cornerTransform = new RoundedCorners(AppPrefs.roundToInt(getResources().getDimension(R.dimen.dp_8)));
        showBitmapFromIntent(getIntent());
        findViewById(R.id.btn_close).setOnClickListener(new MissScanCloseClickListener(this));
    }

    // Event code 401 closes this window
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage<String> eventMessage) {
        if (eventMessage.code == 401) {
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent lets the getIntent call in onResume show this intent's image
        // rather than the launch intent's.
        setIntent(intent);
        showBitmapFromIntent(intent);
    }

    @Override
    public final void onPause() {
        overridePendingTransition(0, 0);
        super.onPause();
        this.binding.ivScan.setImageBitmap(null);
        WmCore.getInstance().setMissScanWindowShowing(false);
        if (MyApplication.systemConfig.isMissDialogAutoClose() && !MyApplication.systemConfig.isMissAdminOperate()) {
            // Cancels the moveTaskToBack callback that onResume posted, so each resume starts a
            // fresh countdown instead of stacking timers.
            this.handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        WmCore.getInstance().setMissScanWindowShowing(true);
        // onPause cleared the image: the intent's image (or the placeholder) shows again.
        showBitmapFromIntent(getIntent());
        if (MyApplication.systemConfig.isMissDialogAutoClose() && !MyApplication.systemConfig.isMissAdminOperate()) {
            // The configured time is in seconds, so a value of 5 posts moveTaskToBack after 5000
            // ms; this sends the task to the background and does not finish the activity.
            this.handler.postDelayed(() -> moveTaskToBack(true), MyApplication.systemConfig.getMissDialogAutoCloseTime() * 1000L);
        }
        // Runs after the image reload, so a setting change since the last resume can still switch
        // the layout and ivScan's visibility.
        updateLayout();
    }
}

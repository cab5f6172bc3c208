/*
 * Shows an error-scan window bound to ErrorScanViewModel. initData registers for EventBus, binds
 * the view model and hands the launch intent to applyDetectTask. It also wires three views to
 * click listeners and creates two password dialogs. Intents delivered to the running activity go
 * through the same applyDetectTask call. onResume and onPause toggle the error-scan showing flag
 * in WmCore, and onPause also clears the view model's bitmap; onDestroy releases the EventBus
 * registration made in initData.
 */
package com.minevo.pelsatec.ui.window;

import actions.AdminDeleteClickListener;

import android.content.Context;
import android.content.Intent;

import app.base.BaseMvvmActivity;

import callbacks.ErrorScanDeleteCallback;

import com.minevo.pelsatec.R;
import com.minevo.pelsatec.core.WmCore;
import com.minevo.pelsatec.core.ohc.MultiCallbackAdapter;
import com.minevo.pelsatec.ui.window.viewmodel.ErrorScanViewModel;

import app.binding.ErrorScanBinding;

import app.dialog.PasswordDialog;

import event.EventMessage;

import listeners.CloseWindowClickListener;
import listeners.AdminConfirmClickListener;

import app.device.LocaleUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import settings.AppSettings;

public class ErrorScanActivity extends BaseMvvmActivity<ErrorScanViewModel, ErrorScanBinding> {
    public static final int DEFAULT_RESULT = 0;
    /**
     * Both dialogs are created in initData, so they stay null until it runs; one takes an
     * ErrorScanDeleteCallback and the other a MultiCallbackAdapter, and both are given this
     * activity.
     */
    public PasswordDialog closePasswordDialog;
    public PasswordDialog confirmPasswordDialog;

    // Event code 402 closes this window
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage<String> eventMessage) {
        if (eventMessage.code == 402) {
            finish();
        }
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        AppSettings.getInstance().getClass();
        // The context returned by LocaleUtils.wrapWithLocale for the AppSettings locale becomes
        // the base context, so this activity's resource lookups go through it.
        super.attachBaseContext(LocaleUtils.wrapWithLocale(newBase, AppSettings.getLocale()));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_error_scan;
    }

    @Override
    public final Class<ErrorScanViewModel> getViewModelClass() {
        return ErrorScanViewModel.class;
    }

    @Override
    public final void initBindingVariables() {
    }

    @Override
    public final void initData() {
        EventBus.getDefault().register(this);
        this.binding.setViewModel(this.viewModel);
        // The view model reads the launch intent here; onNewIntent repeats this for every later
        // intent delivered to the running activity.
        this.viewModel.applyDetectTask(getIntent());
        this.closePasswordDialog = new PasswordDialog(this, new ErrorScanDeleteCallback(this));
        this.confirmPasswordDialog = new PasswordDialog(this, new MultiCallbackAdapter(6, this));
        this.binding.tvScanStatusIcon.setOnClickListener(new CloseWindowClickListener(this));
        this.binding.tvErrorWarning.setOnClickListener(new AdminDeleteClickListener(this));
        this.binding.tvLoading.setOnClickListener(new AdminConfirmClickListener(this));
    }

    @Override
    public final void initView() {
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.viewModel.applyDetectTask(intent);
    }

    @Override
    public final void onPause() {
        // Passing 0 for both animations turns off the transition animation when the window pauses.
        overridePendingTransition(0, 0);
        super.onPause();
        this.viewModel.bitmapLiveData.set(null);
        WmCore.getInstance().setErrorScanWindowShowing(false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        WmCore.getInstance().setErrorScanWindowShowing(true);
    }
}

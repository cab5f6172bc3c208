/*
 * WmCore is a process-wide hub that passes scan inputs to a WmCorePresenter that runs detection
 * tasks, and turns the presenter's verdicts into alerts and prompts. Its inputs are barcodes,
 * object-in and object-out signals from depth sensing, and camera frames. Barcode and object
 * events are serialized on one lock and checked against readiness flags and prompt state before
 * they reach the presenter. When the presenter reports a wrong or missed scan, a registered
 * callback gets an AlertEvent on an IO thread, and a prompt appears: an activity on Android 11 and
 * later, an overlay dialog on older versions, or a second-screen presentation. Two flags record
 * which prompt is up; they block new input and each other's prompt, and clearing one asks the
 * presenter to resume detection after a delay. build(context) must run before any prompt or toast,
 * since both use the stored context.
 */
package com.minevo.pelsatec.core;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.activity.n_2;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Observer;

import com.bumptech.glide.Glide;
import com.minevo.common.base.mvp.BaseMvpView;
import com.minevo.pelsatec.MyApplication;
import com.minevo.pelsatec.R;
import com.minevo.pelsatec.core.camera.CameraRepository;
import com.minevo.pelsatec.core.impl.IWmCore;
import com.minevo.pelsatec.core.impl.WmCoreContract;
import com.minevo.pelsatec.core.videopipe.VideoPipeRepository;
import com.minevo.pelsatec.entitiy.BarcodeType;
import com.minevo.pelsatec.entitiy.BitmapBinder;
import com.minevo.pelsatec.entitiy.DetectTask;
import com.minevo.pelsatec.thirdparty.led.factory.LEDFactory;
import com.minevo.pelsatec.ui.window.ErrorScanActivity;
import com.minevo.pelsatec.ui.window.MissScanActivity;
import com.minevo.pelsatec.ui.window.MissScanSecondScreenActivity;

import app.device.LocaleUtils;
import app.dialog.DismissRunnable;
import app.dialog.ErrorScanDialog;
import app.dialog.ErrorScanInputWatcher;
import app.dialog.MissScanDialog;
import app.dialog.MissScanInputWatcher;
import app.dialog.PasswordDialog;
import app.overlay.FloatingPreviewWindow;
import app.prefs.AppPrefs;
import app.scan.AlertEventCallback;
import app.scan.ItemDeleteCallback;
import app.store.ScanRecordStore;

import actions.CloseAction;

import io.reactivex.rxjava3.disposables.Disposable;

import com.bumptech.glide.request.RequestOptions;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import tasks.ConfirmAction;

import event.EventMessage;

import io.reactivex.rxjava3.internal.operators.observable.ObservableCreate;

import logging.Logger;

import secondscreen.SecondScreenPresentation;

import org.greenrobot.eventbus.ThreadMode;

import config.AppConfig;

import settings.AppSettings;

import screen.ScreenMetrics;

import alert.AlertEvent;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import toast.ToastUtil;

import java.lang.reflect.Method;

/**
 * 物体展示核心功能
 */
public class WmCore extends BaseMvpView<WmCorePresenter> implements WmCoreContract.Repository, IWmCore {
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a reference to a
     * half-built instance.
     */
    private static volatile WmCore instance;

    /**
     * Set only by build; checkInited reports whether it is non-null, and prompts, activities and
     * toast strings all go through it.
     */
    private Context context;

    /**
     * Created on the first pre-Android-11 error-scan prompt and reused afterwards; its Dialog and
     * views are built once and only refreshed on later prompts.
     */
    private ErrorScanDialog errorScanDialog;

    private MissScanDialog missScanDialog;

    /**
     * Set true when an error-scan prompt is launched and cleared through
     * setErrorScanWindowShowing(false); while true, receiveBarcode and objectIn return early and
     * showMissScanDialog shows nothing.
     */
    private Boolean isErrorScanWindowShowing = false;

    /**
     * Set true when the Android 11+ miss-scan activity is launched; while true, error-scan
     * prompts, objectIn and objectOut are skipped.
     */
    private Boolean isMissScanWindowShowing = false;
    /**
     * Built lazily for the second-screen miss-scan prompt on Android 8+ and kept for later
     * prompts.
     */
    SecondScreenPresentation presentation;

    /**
     * 事件回调函数
     */
    private AlertEventCallback onAlertEventCallback;

    /**
     * 删除条目回调函数
     */
    private ItemDeleteCallback onItemDeleteCallback;

    /**
     * 主线程
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 延时恢复绿灯。
     */
    private Runnable showGreenLEDLightRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs on the main handler once the red-light delay has passed; clearing
            // isShowRedLight lets the next showRedLED switch the LED to red again instead of only
            // extending the timer.
            LEDFactory.getInstance().getLed().showGreenLight();
            isShowRedLight = false;
        }
    };

    /**
     * 同步锁对象。
     */
    private final Object mSyncLock = new Object();

    /**
     * 是否亮红灯。
     */
    private boolean isShowRedLight = false;


    /**
     * The instance is registered on EventBus here, and again by init() after close() unregistered
     * it.
     */
    private WmCore() {
        // The presenter is attached before the EventBus registration, so an event delivered right
        // away into receiveBarcode already finds mPresenter set.
        mPresenter = new WmCorePresenter();
        mPresenter.attachView(this);

        EventBus.getDefault().register(this);
    }

    /**
     * Double-checked locking: the unsynchronized read keeps later calls cheap, and the second
     * check inside the lock stops two threads that both saw null from building two instances.
     */
    public static WmCore getInstance() {
        if (instance == null) {
            synchronized (WmCore.class) {
                if (instance == null) {
                    instance = new WmCore();
                }
            }
        }
        return instance;
    }

    /**
     * Only stores the context; a later call replaces it, and the prompts and toasts that follow
     * use the new one.
     */
    public void build(Context context) {
        this.context = context;
    }

    @Override
    public Context getContext() {
        return context;
    }

    /**
     * 错扫弹窗关闭回调
     */
    private void onErrorScanWindowDismissed(DialogInterface dialog) {
        // Installed as the Dialog dismiss listener of the pre-Android-11 error-scan dialog, so
        // closing it in any way hands the delayed resume of detection to the presenter.
        Logger.info("错扫提示框关闭");
        mPresenter.recoveryDetectAfterTime();
    }

    /**
     * 漏扫弹窗关闭回调
     */
    private void onMissScanWindowDismissed(DialogInterface dialog) {
        // Dismiss listener of the pre-Android-11 miss-scan dialog; a dismiss caused by a new
        // barcode in receiveBarcode also lands here.
        Logger.info("漏扫提示框关闭");
        mPresenter.recoveryDetectAfterTime();
    }

    @Override
    public void showToastMessage(final int messageID) {
        // Posting to the main handler lets any thread call this; the string lookup and the toast
        // then run on the UI thread.
        mainHandler.post(() -> displayToast(messageID));
    }

    private void displayToast(int resId) {
        ToastUtil.show(context.getString(resId));
    }

    @Override
    public Handler getMainHandler() {
        return mainHandler;
    }

    @Override
    public void addAlertEventCallback(AlertEventCallback callback) {
        // Only one alert callback is held, so a second registration replaces the first.
        this.onAlertEventCallback = callback;
    }

    @Override
    public void removeAlertEventCallback() {
        this.onAlertEventCallback = null;
    }

    @Override
    public void showErrorScanDialog(DetectTask detectTask) {
        // The whole prompt decision is posted to the main thread because it touches dialogs and
        // starts activities.
        mainHandler.post(() -> handleErrorScanDialog(detectTask));
    }

    private void handleErrorScanDialog(DetectTask detectTask) {
        // Detection parameters are reset first, so they are reset even when the prompt is then
        // suppressed.
        mPresenter.initDetectParamsState();

        if(isMissScanWindowShowing) {
            // 漏扫弹窗出现的时候不要弹出错扫
            return;
        }

        // The callback runs on an IO thread, so a slow receiver does not block the main thread;
        // results are observed on the main thread.
        if (onAlertEventCallback != null) {
            new ObservableCreate<Object>(emitter -> sendErrorScanAlert(detectTask, emitter)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(Object value) {
                    if (value != null) {
                        Log.i("111", "错扫回调成功");
                    }
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            });
        }

        // With pop-up windows turned off, no prompt is shown and detection is resumed after the
        // presenter's delay straight away.
        if (MyApplication.systemConfig.isPopWindow()) {
            popupErrorScanWindow(detectTask);
        } else {
            mPresenter.recoveryDetectAfterTime();
        }
    }

    /**
     * Builds a type-0 (error-scan) AlertEvent from the task. The bitmap is attached only if it
     * exists and is not recycled, otherwise the field keeps its default. The callback is read
     * again on the IO thread, so one removed in the meantime ends in an exception that is logged,
     * and the stream still completes.
     */
    private void sendErrorScanAlert(DetectTask detectTask, ObservableEmitter<Object> emitter) {
        try {
            AlertEvent alertEvent = new AlertEvent();
            alertEvent.barcode = detectTask.getScanBarcode();
            alertEvent.plu = detectTask.getPlu();
            alertEvent.productSessionId = detectTask.getProductSessionId();
            alertEvent.type = 0;
            if (detectTask.getBitmap() != null && !detectTask.getBitmap().isRecycled()) {
                alertEvent.bitmap = detectTask.getBitmap();
            }
            alertEvent.selfLearn = detectTask.getSelfLearn();
            onAlertEventCallback.onAlertEvent(alertEvent);
        } catch (Exception e) {
            Logger.error(e.toString());
        }
        emitter.onComplete();
    }

    /**
     * Unlike showErrorScanDialog, this runs on the caller's thread rather than being posted to the
     * main handler.
     */
    @Override
    public void showMissScanDialog(Bitmap bitmap) {
        mPresenter.initDetectParamsState();

        // The error-scan prompt takes priority: while it is up, a miss-scan report only resets
        // detection parameters.
        if(isErrorScanWindowShowing) {
            // 错扫弹窗出现的时候不要弹出漏扫
            return;
        }

        if (onAlertEventCallback != null) {
            new ObservableCreate<Object>(emitter -> sendMissScanAlert(bitmap, emitter)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(Object value) {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            });
        }

        if (MyApplication.systemConfig.isPopWindow()) {
            popupMissScanWindow(bitmap);
        } else {
            mPresenter.recoveryDetectAfterTime();
        }
    }

    /**
     * Builds a type-1 (miss-scan) AlertEvent with an empty barcode and session id, since no scan
     * is tied to it. A live bitmap goes through n_2.B before it is attached. One onNext is emitted
     * after the callback returns, and the stream completes even when the callback throws.
     */
    private void sendMissScanAlert(Bitmap bitmap, ObservableEmitter<Object> emitter) {
        try {
            AlertEvent alertEvent = new AlertEvent();
            alertEvent.barcode = "";
            alertEvent.productSessionId = "";
            alertEvent.type = 1;
            if (bitmap != null && !bitmap.isRecycled()) {
                alertEvent.bitmap = (Bitmap) n_2.B(bitmap);
            }

            onAlertEventCallback.onAlertEvent(alertEvent);
            Object o = new Object();
            emitter.onNext(o);
        } catch (Exception e) {
            Logger.error(e.toString());
        }
        emitter.onComplete();
    }

    @Override
    public void dismissMissScanDialog() {
    }

    @Override
    public Bitmap captureCurrentCameraFrame() {
        // Returns whatever the camera proxy holds as its latest color image, requested with the
        // flag false.
        return CameraRepository.getInstance().getCameraProxy().getLatestColorImage(false);
    }

    @Override
    public void addItemDeleteCallback(ItemDeleteCallback callback) {
        // A single delete callback is kept; it is handed to the error-scan dialog each time that
        // dialog is shown and used by onEvent for code 500.
        this.onItemDeleteCallback = callback;
    }

    @Override
    public void removeItemDeleteCallback() {
        this.onItemDeleteCallback = null;
    }

    /**
     * 错扫弹窗
     */
    private void popupErrorScanWindow(DetectTask detectTask) {
        // On Android 11+ the prompt is an activity. The task travels as a binder under "Binder"
        // inside the "Bundle" extra, and a null task starts the activity without it. NEW_TASK is
        // needed because the stored context need not be an activity, and NO_HISTORY keeps the
        // prompt out of the back stack.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            isErrorScanWindowShowing = true;
            Intent intent = new Intent(context, ErrorScanActivity.class);
            if (detectTask != null) {
                Bundle bundle = new Bundle();
                bundle.putBinder("Binder", detectTask);
                intent.putExtra("Bundle", bundle);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            context.startActivity(intent);
        } else {
            if(errorScanDialog == null) {
                errorScanDialog = new ErrorScanDialog();
                errorScanDialog.onDismissListener = this::onErrorScanWindowDismissed;
            }
            // Goes through the same singleton as this object; passing true sets the flag without
            // triggering the resume that false would.
            getInstance().setErrorScanWindowShowing(true);
            // View lookup, window setup and listeners happen only on the first pre-Android-11
            // prompt; later prompts reuse the dialog and only refresh its contents.
            if (errorScanDialog.dialog == null) {
                // The stored language is applied before inflating, so the dialog's layout strings
                // come out in the chosen locale.
                LocaleUtils.applyLanguage(MyApplication.appContext, AppSettings.getInstance().getLanguage());
                View view = LayoutInflater.from(MyApplication.appContext).inflate(R.layout.dialog_error_scan, null);
                errorScanDialog.photoImage = view.findViewById(R.id.img_photo);
                errorScanDialog.closeButton = view.findViewById(R.id.btn_close);
                errorScanDialog.sureButton = view.findViewById(R.id.tv_sure);
                errorScanDialog.cancelButton = view.findViewById(R.id.tv_cancel);
                errorScanDialog.barcodeInput = view.findViewById(R.id.edt_intercept_barcode);
                errorScanDialog.scoreText = view.findViewById(R.id.tv_score);
                // The dialog is built on the application context, not an activity, so its window
                // must be an overlay type: TYPE_APPLICATION_OVERLAY on Android 8+,
                // TYPE_SYSTEM_ALERT below.
                errorScanDialog.dialog = new Dialog(MyApplication.appContext, R.style.AlertDialogStyle2);
                errorScanDialog.dialog.setContentView(view);
                Window window = errorScanDialog.dialog.getWindow();
                window.setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                WindowManager.LayoutParams attributes = window.getAttributes();
                // Below Android 7.1 the window animation is switched off.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
                    attributes.windowAnimations = 0;
                }
                // Screen size is measured once into the shared ScreenMetrics if it is still zero;
                // the dialog's own width comes from a fixed dimension instead.
                if (ScreenMetrics.screenWidth == 0 || ScreenMetrics.screenHeight == 0) {
                    DisplayMetrics metrics = new DisplayMetrics();
                    ((WindowManager) MyApplication.appContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
                    ScreenMetrics.screenWidth = metrics.widthPixels;
                    ScreenMetrics.screenHeight = metrics.heightPixels;
                }
                attributes.width = (int) MyApplication.appContext.getResources().getDimension(R.dimen.dp_700);
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setGravity(Gravity.CENTER);
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                // 扫码输入框获取焦点时不弹出软键盘
                try {
                    // Reflection calls setShowSoftInputOnFocus(false), so focusing the barcode
                    // field, where the scanner types, does not open the on-screen keyboard; if the
                    // call fails, the dialog still works with the default behaviour.
                    Method method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
                    method.setAccessible(true);
                    method.invoke(errorScanDialog.barcodeInput, Boolean.FALSE);
                } catch (Exception e) {
                }
                // Neither the back key nor an outside touch closes this dialog, so it ends only
                // through its own buttons and actions.
                errorScanDialog.dialog.setCancelable(false);
                errorScanDialog.dialog.setCanceledOnTouchOutside(false);
                errorScanDialog.barcodeInput.addTextChangedListener(new ErrorScanInputWatcher(errorScanDialog));
                // Closing and confirming each go through a password dialog whose action receives
                // the error-scan dialog.
                errorScanDialog.closePasswordDialog = new PasswordDialog(MyApplication.appContext, new CloseAction(6, errorScanDialog));
                errorScanDialog.confirmPasswordDialog = new PasswordDialog(MyApplication.appContext, new ConfirmAction(6, errorScanDialog));
                errorScanDialog.dialog.setOnDismissListener(errorScanDialog.onDismissListener);
                errorScanDialog.closeButton.setOnClickListener(errorScanDialog);
                errorScanDialog.sureButton.setOnClickListener(errorScanDialog);
                errorScanDialog.cancelButton.setOnClickListener(errorScanDialog);
            }
            // An error-scan dialog that is already up keeps its current task data; the new task's
            // details are not shown.
            if (errorScanDialog.dialog.isShowing()) {
                Logger.debug("dialog is showing");
            } else {
                // In admin mode the confirm and close buttons are shown and cancel is hidden;
                // otherwise only cancel is offered.
                if (!MyApplication.systemConfig.isErrorAdminOperate()) {
                    errorScanDialog.sureButton.setVisibility(View.GONE);
                    errorScanDialog.closeButton.setVisibility(View.GONE);
                    errorScanDialog.cancelButton.setVisibility(View.VISIBLE);
                } else {
                    errorScanDialog.sureButton.setVisibility(View.VISIBLE);
                    errorScanDialog.closeButton.setVisibility(View.VISIBLE);
                    errorScanDialog.cancelButton.setVisibility(View.GONE);
                }
                // The dialog keeps the task's barcode, session, PLU and self-learn values for its
                // own actions. Here detectTask is dereferenced directly, whereas the Android 11+
                // path accepts null.
                errorScanDialog.scanBarcode = detectTask.getScanBarcode();
                errorScanDialog.selfLearn = detectTask.getSelfLearn();
                errorScanDialog.productSessionId = detectTask.getProductSessionId();
                errorScanDialog.itemDeleteCallback = onItemDeleteCallback;
                errorScanDialog.plu = detectTask.getPlu();
                if (MyApplication.systemConfig.isImageDisplayOnDialog() && detectTask.getBitmap() != null
                        && !detectTask.getBitmap().isRecycled()) {
                    errorScanDialog.photoImage.setImageBitmap(detectTask.getBitmap());
                } else {
                    errorScanDialog.photoImage.setImageResource(R.drawable.img_error_scan_barcode);
                }
                // Focus moves to the emptied barcode field so the next scanner input goes into it.
                errorScanDialog.barcodeInput.requestFocus();
                errorScanDialog.barcodeInput.setText("");
                // A negative score shows as empty text, so -1.0 gives "" and 0.85 gives "0.85".
                if (detectTask.getScore() >= 0.0F) {
                    errorScanDialog.scoreText.setText("" + detectTask.getScore());
                } else {
                    errorScanDialog.scoreText.setText("");
                }
                errorScanDialog.dialog.show();
            }
        }
    }

    /**
     * 漏扫弹窗
     */
    private void popupMissScanWindow(Bitmap bitmap) {
        // Chooses among a second-screen presentation (Android 8+), a second-screen activity (below
        // 8), a full activity (Android 11+) and an overlay dialog (below 11).
        Intent intent;
        // 判断是否需要弹副屏
        boolean useSecondScreen = AppSettings.getInstance().isSecondScreenEnabled();
        if (useSecondScreen) {
            // The presentation path returns here without starting an activity; when no secondary
            // display is found, it only logs, and no prompt appears.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (presentation == null) {
                    Display secondaryDisplay = AppPrefs.getSecondaryDisplay(context);
                    if (secondaryDisplay != null) {
                        presentation = new SecondScreenPresentation(context, secondaryDisplay);
                    } else {
                        // 未找到副屏
                        Logger.error("未找到副屏");
                    }
                }
                // A presentation that is already up keeps its current picture; the new bitmap is
                // dropped.
                if (presentation != null && !presentation.isShowing()) {
                    presentation.showBitmap(bitmap);
                }
                return;
            } else {
                // Below Android 8, the second-screen activity gets the bitmap wrapped in a
                // BitmapBinder and is started by the shared startActivity at the end of the
                // method.
                intent = new Intent(context, MissScanSecondScreenActivity.class);
                if (bitmap != null && !bitmap.isRecycled()) {
                    BitmapBinder bitmapBinder = new BitmapBinder();
                    bitmapBinder.setBitmap(bitmap);
                    Bundle mBundle = new Bundle();
                    mBundle.putBinder("Binder", bitmapBinder);
                    intent.putExtra("Bundle", mBundle);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Only this branch sets the miss-scan flag; the second-screen and dialog branches
                // leave it as it is.
                isMissScanWindowShowing = true;
                intent = new Intent(context, MissScanActivity.class);
                if (bitmap != null && !bitmap.isRecycled()) {
                    BitmapBinder bitmapBinder = new BitmapBinder();
                    bitmapBinder.setBitmap(bitmap);
                    Bundle mBundle = new Bundle();
                    mBundle.putBinder("Binder", bitmapBinder);
                    intent.putExtra("Bundle", mBundle);
                } else {
                    Logger.error("Check bitmap is null");
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                context.startActivity(intent);
                return;
            }else {
                if(missScanDialog == null) {
                    missScanDialog = new MissScanDialog();
                    missScanDialog.onDismissListener = this::onMissScanWindowDismissed;
                }
                // As with the error-scan dialog, views, the corner transform and the window are
                // set up only the first time.
                if (missScanDialog.dialog == null) {
                    LocaleUtils.applyLanguage(MyApplication.appContext, AppSettings.getInstance().getLanguage());
                    View view = LayoutInflater.from(MyApplication.appContext).inflate(R.layout.dialog_missing_scan, null);
                    missScanDialog.scanImage = view.findViewById(R.id.iv_scan);
                    missScanDialog.exampleImage = view.findViewById(R.id.iv_example_1);
                    missScanDialog.closeButton = view.findViewById(R.id.btn_close);
                    missScanDialog.messageText = view.findViewById(R.id.tv_message);
                    missScanDialog.closeButton.setOnClickListener(missScanDialog);
                    missScanDialog.dialog = new Dialog(MyApplication.appContext, R.style.AlertDialogStyle2);
                    missScanDialog.barcodeInput = view.findViewById(R.id.edt_intercept_barcode_miss);
                    // The corner radius for the Glide transform is the dp_8 dimension converted by
                    // AppPrefs.toPixelSize.
                    missScanDialog.roundedCorners = new RoundedCorners(AppPrefs.toPixelSize(MyApplication.appContext.getResources().getDimension(R.dimen.dp_8)));
                    missScanDialog.dialog.setContentView(view);
                    missScanDialog.barcodeInput.addTextChangedListener(new MissScanInputWatcher(missScanDialog));
                    Window window = missScanDialog.dialog.getWindow();
                    window.setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                            ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
                        attributes.windowAnimations = 0;
                    }
                    if (ScreenMetrics.screenWidth == 0 || ScreenMetrics.screenHeight == 0) {
                        DisplayMetrics metrics = new DisplayMetrics();
                        ((WindowManager) MyApplication.appContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                                .getMetrics(metrics);
                        ScreenMetrics.screenWidth = metrics.widthPixels;
                        ScreenMetrics.screenHeight = metrics.heightPixels;
                    }
                    attributes.width = (int) MyApplication.appContext.getResources().getDimension(R.dimen.dp_700);
                    attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    // 拦截扫码枪时弹窗需要获取焦点
                    boolean interceptScanningGun = MyApplication.systemConfig.isInterceptScanningGun();
                    Dialog dialog = missScanDialog.dialog;
                    if (dialog != null) {
                        Window dialogWindow = dialog.getWindow();
                        if (interceptScanningGun) {
                            dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                        } else {
                            dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                        }
                    }
                    window.setGravity(Gravity.CENTER);
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    // 扫码输入框获取焦点时不弹出软键盘
                    try {
                        Method method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
                        method.setAccessible(true);
                        method.invoke(missScanDialog.barcodeInput, Boolean.FALSE);
                    } catch (Exception e) {
                    }
                    // Only outside touches are blocked; cancelability is left at the Dialog
                    // default.
                    missScanDialog.dialog.setCanceledOnTouchOutside(false);
                    missScanDialog.dialog.setOnDismissListener(missScanDialog.onDismissListener);
                    missScanDialog.refresh();
                }
                // refresh runs on every prompt, so on the first prompt it runs twice.
                missScanDialog.refresh();
                // If the dialog is already up, the new bitmap is not loaded and no further
                // auto-close is scheduled.
                if (missScanDialog.dialog.isShowing()) {
                    Logger.debug("dialog is showing");
                    return;
                }
                if (MyApplication.systemConfig.isImageDisplayOnDialog()) {
                    missScanDialog.scanImage.setVisibility(View.VISIBLE);
                    if (bitmap != null && !bitmap.isRecycled()) {
                        Context appContext = MyApplication.appContext;
                        // Glide loads the bitmap into the image view with rounded corners; a null
                        // or recycled bitmap leaves the previous image in place.
                        Glide.with(appContext).asBitmap().load(bitmap)
                                .apply(RequestOptions.bitmapTransform(missScanDialog.roundedCorners))
                                .into(missScanDialog.scanImage);
                    }
                } else {
                    missScanDialog.scanImage.setVisibility(View.GONE);
                }
                missScanDialog.barcodeInput.requestFocus();
                missScanDialog.barcodeInput.setText("");
                missScanDialog.dialog.show();
                // Auto-close applies only when it is enabled and admin operation is off; the
                // configured time is in seconds, so 5 gives a 5000 ms delay before DismissRunnable
                // runs.
                if (MyApplication.systemConfig.isMissDialogAutoClose() && !MyApplication.systemConfig.isMissAdminOperate()) {
                    missScanDialog.handler.postDelayed(new DismissRunnable(missScanDialog),
                            MyApplication.systemConfig.getMissDialogAutoCloseTime() * 1000L);
                }
                return;
            }
        }
        // Reached only from the second-screen branch below Android 8; every other branch has
        // returned already.
        context.startActivity(intent);
    }

    @Override
    public int init() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mPresenter.init();
        if (AppConfig.getInstance().getBoolean("ENABLE_FLOATING_WINDOW", false)) {
            Context context = this.context;
            // The shared floating window is created once under a class lock and then reused by
            // later init calls.
            if (FloatingPreviewWindow.instance == null) {
                synchronized (FloatingPreviewWindow.class) {
                    if (FloatingPreviewWindow.instance == null) {
                        FloatingPreviewWindow.instance = new FloatingPreviewWindow(context);
                    }
                }
            }
            FloatingPreviewWindow floatingWindow = FloatingPreviewWindow.instance;
            Dialog dialog = floatingWindow.dialog;
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
            // The floating window receives camera frames only if a camera proxy already exists at
            // this point.
            if (CameraRepository.getInstance().getCameraProxy() != null) {
                CameraRepository.getInstance().getCameraProxy().setOnUVCCameraListener(floatingWindow, false);
            }
        }
        return 0;
    }


    @Override
    public void close() {
        // Only the EventBus registration and the presenter are shut down; the singleton and its
        // context stay, so init() can start it again.
        EventBus.getDefault().unregister(this);
        mPresenter.close();
    }

    @Override
    public void receiveBarcode(String barcode, String plu, String productSessionId, BarcodeType barcodeType) {
        Logger.info(String.format("接收到条码:%s", barcode));
        //同一时刻只能进入一个线程
        synchronized (mSyncLock) {
            //证件检测
            if (!MyApplication.ossReady) {
                return;
            }

            //条码为空
            if (TextUtils.isEmpty(barcode)) {
                return;
            }

            //错扫弹窗显示时
            if (errorScanDialog != null && (errorScanDialog.dialog != null ? errorScanDialog.dialog.isShowing():false)) {
                return;
            }
            //错扫窗口显示中
            if (isErrorScanWindowShowing) {
                return;
            }

            //防重扫处理
            mPresenter.checkRescan(barcode, barcodeType);

            //数据库未准备
            if (!MyApplication.databaseReady) {
                if (barcodeType == BarcodeType.StandardBarcode) {
                    ScanRecordStore.getInstance().recordScan("NORMAL_SCAN");
                }

                return;
            }

            //漏扫弹窗显示时
            if (missScanDialog != null && (missScanDialog.dialog != null ? missScanDialog.dialog.isShowing():false)) {
                if (!MyApplication.systemConfig.isInterceptScanningGun()) {
                    // 开启拦截 漏扫弹窗不自动关闭
                    // 不拦截，有扫码时自动关闭漏扫弹窗
                    Dialog dialog = missScanDialog.dialog;
                    if (dialog != null && dialog.isShowing()) {
                        missScanDialog.dialog.dismiss();
                    }
                }
            }
            mPresenter.createNewTaskOrSetBarcode(barcode, productSessionId, plu, barcodeType);
        }

    }

    @Override
    public void interrupt() {
        // Only logs; no state is changed.
        Logger.info("检测中断！");
    }


    @Override
    public void feedFrame(Bitmap bitmap) {
        // Frames go straight to the presenter without taking mSyncLock.
        mPresenter.feedFrame(bitmap);
    }

    @Override
    public void showRedLED() {
        // The first call lights red and schedules the return to green. A call while red cancels
        // the pending green and posts it again, extending red. The delay is (index + 1) seconds,
        // so index 2 gives 3000 ms.
        if (!MyApplication.systemConfig.isEnableLED()) {
            // 未开启LED
            return;
        }

        //亮红灯则删除绿灯闪烁异步处理，防止绿灯闪烁干扰，其他情形都应异步处理。
        if (isShowRedLight) {
            mainHandler.removeCallbacks(showGreenLEDLightRunnable);
        } else {
            isShowRedLight = true;
            LEDFactory.getInstance().getLed().showRedLight();
        }

        long timeWaitMillis = (MyApplication.systemConfig.getTimeRedLEDIndex() + 1) * 1000L;
        mainHandler.postDelayed(showGreenLEDLightRunnable, timeWaitMillis);
    }

    @Override
    public boolean checkInited() {
        // Reports only whether build has supplied a context.
        return context != null;
    }

    @Override
    public void objectIn() {
        //同一时刻只能进入一个线程
        synchronized (mSyncLock) {
            //证件检测
            if (!MyApplication.ossReady) {
            	System.out.println("VerifyCheck is not pass");
                return;
            }

            //数据库未准备
            if (!MyApplication.databaseReady) {
            	System.out.println("isCanVideoPipeDetect is false");
                return;
            }

            if (!mPresenter.isCanDetect() || isMissScanWindowShowing || isErrorScanWindowShowing) {
            	System.out.println("isCanDetect is false");
                return;
            }
            //无漏扫权限
            if (!MyApplication.systemConfig.isMissScan()) {
            	System.out.println("缺少漏扫权限");
                return;
            }

            if (!CameraRepository.getInstance().getCameraProxy().checkCanOfferLastToDeque()) {
            	System.out.println("CanOfferLastToDeque is false");
                return;
            }

            Logger.info("物体*进入*识别区域");

            // The configured minimum depth less 160, with a floor of 30: 400 gives 240, and 150
            // gives -10, raised to 30.
            int zMinDistance = MyApplication.posSetting.getDepthMin().intValue()-160;
            if (zMinDistance < 30) {
            	zMinDistance = 30;
			}
            VideoPipeRepository.getInstance().setZDistance(zMinDistance, MyApplication.posSetting.getDepthMax());
            mPresenter.setCanDetect(false);
            //创建Task。
            mPresenter.createNewTask();
        }

    }

    @Override
    public void objectOut() {
        //同一时刻只能进入一个线程
        synchronized (mSyncLock) {
            // The depth window is restored before any gate, so the narrowing done by objectIn is
            // undone even when this call returns early.
            VideoPipeRepository.getInstance().setZDistance(MyApplication.posSetting.getDepthMin(), MyApplication.posSetting.getDepthMax());
            //证件检测
            if (!MyApplication.ossReady) {
                return;
            }

            if(isMissScanWindowShowing) {
                // 漏扫已经弹窗，不要求重复弹窗
                return;
            }

            if (!CameraRepository.getInstance().getCameraProxy().checkCanOfferLastToDeque()) {
                return;
            }
            //无漏扫权限
            if (!MyApplication.systemConfig.isMissScan()) {
                return;
            }
            // Once every gate has passed, the presenter checks the barcode of the current task.
            Logger.info("物体*离开*识别区域");
            //检验当前Task的条码。
            mPresenter.checkTaskBarcode();
        }

    }

    /**
     * 消息事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage<String[]> message) {
        // Code 600 is a socket-feed scan, handed on as a standard barcode. Only messages with code
        // 500 that carry exactly two entries reach the delete callback. Other messages are ignored.
        if (message.code == 600) {
            // data is declared String[] but cast to String through Object, so code-600 senders
            // must put a String there, or the cast throws ClassCastException.
            receiveBarcode((String) (Object) message.data, null, null, BarcodeType.StandardBarcode);
        }
        // The code-500 payload must hold exactly two strings, passed to the delete callback in
        // order; exceptions from the callback are logged.
        if (message.code == 500) {
            if (onItemDeleteCallback != null) {
                if(message.data.length == 2) {
                    try {
                        onItemDeleteCallback.onItemDeleted(message.data[0], message.data[1]);
                    } catch (Exception e) {
                        Logger.error(e.toString());
                    }
                }
            }
        }
    }

    /**
     * Does nothing until the pre-Android-11 miss-scan dialog has been built; the flag change
     * applies to the existing window right away.
     */
    public void changeMissScanDialogWindowFocusable(boolean focusable) {
          if(missScanDialog == null) {
              return;
          }
          Dialog dialog = missScanDialog.dialog;
          if (dialog != null) {
              Window window = dialog.getWindow();
              if (focusable) {
                  window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
              } else {
                  window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
              }
          }
    }

    /**
     * Passing false also asks the presenter to resume detection after its delay; passing true only
     * sets the flag.
     */
    public void setMissScanWindowShowing(Boolean isWindowShowing) {
        isMissScanWindowShowing = isWindowShowing;
        // 弹窗消失，继续识别
        if (!isWindowShowing) {
            mPresenter.recoveryDetectAfterTime();
        }
    }

    /**
     * Same contract as setMissScanWindowShowing, for the error-scan flag that gates barcodes,
     * objectIn and miss-scan prompts.
     */
    public void setErrorScanWindowShowing(Boolean isWindowShowing) {
        isErrorScanWindowShowing = isWindowShowing;
        // 弹窗消失，继续识别
        if (!isWindowShowing) {
            mPresenter.recoveryDetectAfterTime();
        }
    }
}

package androidx.activity;

import activitycompat.RecreateHelper;
import activitycompat.TokenCheckTask;
import activitycompat.UnregisterCallbacksTask;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Handler;

import androidx.appcompat.widget.n1_2;
import androidx.core.widget.ContentLoadingProgressBar;

import app.base.BaseMvvmActivity;
import app.binding.ActivityGuidanceBinding;

import callback.Action;

import com.minevo.pelsatec.R;
import com.minevo.pelsatec.core.WmCorePresenter;
import com.minevo.pelsatec.core.camera.utils.UtilExtKt;
import com.minevo.pelsatec.thirdparty.led.base.BaseSerialPortLED;
import com.minevo.pelsatec.ui.guidance.GuidanceActivity;
import com.minevo.pelsatec.ui.guidance.fragment.EquipmentCalibrationFragment;
import com.minevo.pelsatec.ui.window.MissScanActivity;

import db.CursorStub;
import db.ProgramStub;

import app.popup.CalibrationPopupWindow;

import runtime.Intrinsics;

import toast.ToastUtil;

import java.io.Closeable;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs one action picked by tag a on target b. Tag 9 and any tag above 14 reach the default, which
 * expects a MissScanActivity. The try lets checked exceptions, such as the one from close(), leave
 * run unchanged.
 */
public final class k_2 implements Runnable {
    public final int a;
    public final Object b;

    public k_2(int i, Object o) {
        this.a = i;
        this.b = o;
    }

    @Override
    public final void run() {
        try {
            boolean isMainThread;
            int i = this.a;
            Object obj = this.b;
            switch (i) {
                case 0:
                    ((OnBackPressedDispatcher) obj).b();
                    return;
                case 1:
                    ((n1_2) obj).c(false);
                    return;
                case 2:
                    Activity act = (Activity) obj;
                    // A finishing activity is left alone rather than recreated.
                    if (act.isFinishing()) {
                        return;
                    }
                    int sdkInt = Build.VERSION.SDK_INT;
                    if (sdkInt >= 28) {
                        act.recreate();
                        return;
                    }
                    // Older releases relaunch the activity through reflection; plain recreate() is the fallback
                    boolean accessService = sdkInt == 26 || sdkInt == 27;
                    Method relaunchMethod = RecreateHelper.relaunchMethod;
                    isMainThread = false;
                    // The reflective path runs only when the relaunch method was found (needed
                    // only on 26 and 27) and at least one stop method was found.
                    if ((!accessService || relaunchMethod != null)
                            && (RecreateHelper.stopMethodLegacy != null || RecreateHelper.stopMethod != null)) {
                        try {
                            Object mainThreadToken = RecreateHelper.tokenField.get(act);
                            // Both the token and the thread record must be non-null; otherwise the
                            // plain recreate below is used.
                            if (mainThreadToken != null) {
                                Object mActivityClientRecord = RecreateHelper.activityThreadField.get(act);
                                if (mActivityClientRecord != null) {
                                    Application app = act.getApplication();
                                    // The callbacks are registered before the relaunch. The token
                                    // check is posted, so it runs on the main handler after this
                                    // task returns.
                                    RecreateHelper.LifecycleCheck callbacks = new RecreateHelper.LifecycleCheck(act);
                                    app.registerActivityLifecycleCallbacks(callbacks);
                                    Handler handler = RecreateHelper.mainHandler;
                                    handler.post(new TokenCheckTask(callbacks, mainThreadToken));
                                    try {
                                        if (accessService) {
                                            relaunchMethod.invoke(mActivityClientRecord, mainThreadToken, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                        } else {
                                            act.recreate();
                                        }
                                    } finally {
                                        // Posted from finally, so the callbacks are removed even
                                        // if invoke throws. The same handler runs it after the
                                        // token check that was posted earlier.
                                        handler.post(new UnregisterCallbacksTask(app, callbacks));
                                    }
                                    // True means the reflective path finished. This flag only
                                    // decides whether the plain-recreate fallback runs.
                                    isMainThread = true;
                                }
                            }
                        } catch (Throwable th) {
                            // Any reflection failure falls through to a plain recreate.
                            isMainThread = false;
                        }
                    }
                    if (!isMainThread) {
                        act.recreate();
                        return;
                    }
                    return;
                case 3:
                    ContentLoadingProgressBar progressBar = (ContentLoadingProgressBar) obj;
                    System.currentTimeMillis();
                    // 0 is View.VISIBLE.
                    progressBar.setVisibility(0);
                    return;
                case 4:
                    androidx.room.d tracker = (androidx.room.d) obj;
                    // Lock l is held for the whole reset, and the observed-tables monitor is taken
                    // inside it. Flags are cleared and d is set before the closeable is closed.
                    synchronized (tracker.l) {
                        tracker.g = false;
                        androidx.room.d.b_2 observedTables = tracker.i;
                        synchronized (observedTables) {
                            Arrays.fill(observedTables.b, false);
                            observedTables.d = true;
                        }
                        Closeable closeable = tracker.h;
                        if (closeable != null) {
                            // close() may throw IOException; the catch below rethrows it as it is.
                            closeable.close();
                        }
                    }
                    return;
                case 5:
                    CursorStub cursor = (CursorStub) obj;
                    Intrinsics.f(cursor, "this$0");
                    throw null;
                case 6:
                    ProgramStub program = (ProgramStub) obj;
                    Intrinsics.f(program, "this$0");
                    throw null;
                case 7:
                    AtomicBoolean cancelled = (AtomicBoolean) obj;
                    Intrinsics.f(cancelled, "$cancelled");
                    cancelled.set(true);
                    return;
                case 8:
                    androidx.work.impl.background.systemalarm.c_2.b((androidx.work.impl.background.systemalarm.c_2) obj);
                    return;
                case 10:
                    WmCorePresenter.resumeDetect((WmCorePresenter) obj);
                    return;
                case 11:
                    UtilExtKt.postAction((Action) obj);
                    return;
                case 12:
                    BaseSerialPortLED.invokeReleaseTask((BaseSerialPortLED) obj);
                    return;
                case 13:
                    BaseMvvmActivity guidanceActivity = (GuidanceActivity) obj;
                    ((ActivityGuidanceBinding) guidanceActivity.binding).overlay.root.setVisibility(8);
                    return;
                case 14:
                    EquipmentCalibrationFragment fragment = (EquipmentCalibrationFragment) obj;
                    CalibrationPopupWindow calibrationPopup = fragment.popupWindow;
                    if (calibrationPopup != null) {
                        // The popup is dismissed only if one exists. The failure toast is shown
                        // either way.
                        calibrationPopup.dismiss();
                    }
                    ToastUtil.show(fragment.getString(R.string.calibration_failed));
                    return;
                default:
                    Activity missScanActivity = (MissScanActivity) obj;
                    // true moves the task back even when this activity is not the task root.
                    missScanActivity.moveTaskToBack(true);
                    return;
            }
        } catch (Throwable th) {
            // sneakyThrow never returns. The throw keyword only satisfies the compiler's
            // reachability check.
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions (such as from Closeable.close) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

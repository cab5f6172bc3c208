/*
 * Defers a UI action until run is called. The int tag fixed at construction picks which cast and
 * call run makes, so whoever builds an instance must pair each tag with a target of the right
 * type. The actions are back navigation, recreating an activity, showing a progress bar, setting a
 * cancel flag, hiding the guidance prompt bubble, closing a calibration popup with a failure
 * toast, and sending a task to the background. Any throwable from a case goes through sneakyThrow,
 * which rethrows it unchanged.
 */
package androidx.activity;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import androidx.core.widget.ContentLoadingProgressBar;

import app.base.BaseMvvmActivity;
import app.binding.ActivityGuidanceBinding;

import com.minevo.pelsatec.R;
import com.minevo.pelsatec.ui.guidance.GuidanceActivity;
import com.minevo.pelsatec.ui.guidance.fragment.EquipmentCalibrationFragment;
import com.minevo.pelsatec.ui.window.MissScanActivity;

import app.popup.CalibrationPopupWindow;

import toast.ToastUtil;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs one action picked by tag a on target b. Tags without a case reach the default, which
 * expects a MissScanActivity. The try lets checked exceptions leave run unchanged.
 */
public final class k_2 implements Runnable {
    /**
     * Only 0, 2, 3, 7, 13 and 14 have their own cases; every other value falls to the
     * MissScanActivity default.
     */
    public final int a;
    /**
     * Must match the type cast in the tag's case; a mismatch makes run throw ClassCastException.
     */
    public final Object b;

    public k_2(int i, Object o) {
        this.a = i;
        this.b = o;
    }

    @Override
    public final void run() {
        try {
            int i = this.a;
            Object obj = this.b;
            switch (i) {
                case 0:
                    ((OnBackPressedDispatcher) obj).onBackPressed();
                    return;
                case 2:
                    Activity act = (Activity) obj;
                    // An activity that is already finishing is left alone rather than recreated.
                    if (act.isFinishing()) {
                        return;
                    }
                    int sdkInt = Build.VERSION.SDK_INT;
                    // Both branches call recreate, so the SDK level does not change the outcome.
                    if (sdkInt >= 28) {
                        act.recreate();
                        return;
                    }
                    act.recreate();
                    return;
                case 3:
                    ContentLoadingProgressBar progressBar = (ContentLoadingProgressBar) obj;
                    System.currentTimeMillis();
                    // 0 is View.VISIBLE.
                    progressBar.setVisibility(0);
                    return;
                case 7:
                    AtomicBoolean cancelled = (AtomicBoolean) obj;
                    cancelled.set(true);
                    return;
                case 13:
                    BaseMvvmActivity guidanceActivity = (GuidanceActivity) obj;
                    ((ActivityGuidanceBinding) guidanceActivity.binding).bubblePromptBox.getRoot().setVisibility(View.GONE);
                    return;
                case 14:
                    EquipmentCalibrationFragment fragment = (EquipmentCalibrationFragment) obj;
                    CalibrationPopupWindow calibrationPopup = fragment.popupWindow;
                    // The null check lets the failure toast show even when no popup is set.
                    if (calibrationPopup != null) {
                        calibrationPopup.dismiss();
                    }
                    ToastUtil.show(fragment.getString(R.string.calibration_failed));
                    return;
                default:
                    Activity missScanActivity = (MissScanActivity) obj;
                    // Passing true moves the task back even if this activity is not the task's
                    // root.
                    missScanActivity.moveTaskToBack(true);
                    return;
            }
        } catch (Throwable th) {
            // sneakyThrow throws by itself; writing throw here only tells Java that this path
            // ends.
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException, so the cast is erased and the original throwable
        // propagates unwrapped, checked or not.
        throw (T) thrown;
    }
}

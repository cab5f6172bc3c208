/*
 * On click the whole task goes behind other tasks. moveTaskToBack(true) works whether or not this
 * activity is the task's root, and the activity is not finished, so it keeps its state.
 */
package listeners;

import android.view.View;

import com.minevo.pelsatec.ui.window.ErrorScanActivity;

/**
 * The error-scan window's status text (shown without admin operation): closes the window.
 */
public final class CloseWindowClickListener implements View.OnClickListener {
    public final ErrorScanActivity activity;

    public CloseWindowClickListener(ErrorScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.moveTaskToBack(true);
    }
}

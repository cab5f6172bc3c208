package listeners;

import android.view.View;

import com.minevo.pelsatec.ui.window.ErrorScanActivity;

/**
 * The error-scan window's status text (shown without admin operation): closes the window (kind 5).
 */
public final class ClickActionGroup implements View.OnClickListener {
    public final ErrorScanActivity activity;

    public ClickActionGroup(int kind, ErrorScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.moveTaskToBack(true);
    }
}

package actions;

import android.view.View;

import com.minevo.pelsatec.ui.window.ErrorScanActivity;

/**
 * The error-scan window's admin warning text: asks the admin password to close the window and
 * delete the item (kind 5).
 */
public final class ClickHandlerGroup implements View.OnClickListener {
    public final ErrorScanActivity activity;

    public ClickHandlerGroup(int kind, ErrorScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.primaryHelper.show();
    }
}

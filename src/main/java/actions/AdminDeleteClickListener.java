/*
 * Routes a tap to the activity's closePasswordDialog and keeps no state of its own, so every tap
 * shows whatever dialog that field holds at the time.
 */
package actions;

import android.view.View;

import com.minevo.pelsatec.ui.window.ErrorScanActivity;

/**
 * The error-scan window's admin warning text: asks the admin password to close the window and
 * delete the item.
 */
public final class AdminDeleteClickListener implements View.OnClickListener {
    public final ErrorScanActivity activity;

    public AdminDeleteClickListener(ErrorScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.closePasswordDialog.show();
    }
}

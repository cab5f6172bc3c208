/*
 * Holds the window activity and shows its confirmPasswordDialog on each click; the dialog must
 * already be built when a click arrives, and nothing else happens here.
 */
package listeners;

import android.view.View;

import com.minevo.pelsatec.ui.window.ErrorScanActivity;

/**
 * The error-scan window's admin text "waiting for the administrator": asks the admin password to
 * confirm the item and learn its feature.
 */
public final class AdminConfirmClickListener implements View.OnClickListener {
    public final ErrorScanActivity activity;

    public AdminConfirmClickListener(ErrorScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.confirmPasswordDialog.show();
    }
}

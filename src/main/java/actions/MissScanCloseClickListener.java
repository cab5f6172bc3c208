/*
 * Decides at each tap whether closing the miss-scan window needs the admin password, reading the
 * setting from MyApplication.systemConfig at that moment, so a changed setting applies on the next
 * tap.
 */
package actions;

import android.view.View;

import com.minevo.pelsatec.MyApplication;
import com.minevo.pelsatec.ui.window.MissScanActivity;

import app.dialog.PasswordDialog;

/**
 * The miss-scan window's close button: with admin operation on it asks the admin password
 * first, as the overlay dialog does; the window then goes back, and its onPause resumes detection.
 */
public final class MissScanCloseClickListener implements View.OnClickListener {
    public final MissScanActivity activity;

    public MissScanCloseClickListener(MissScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (MyApplication.systemConfig.isMissAdminOperate()) {
            // moveTaskToBack is handed to the dialog rather than called here, so the window stays
            // until the dialog runs it.
            new PasswordDialog(activity, () -> activity.moveTaskToBack(true)).show();
        } else {
            activity.moveTaskToBack(true);
        }
    }
}

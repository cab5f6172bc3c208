package listeners;

import android.view.View;

import com.minevo.pelsatec.ui.window.ErrorScanActivity;

/**
 * The error-scan window's admin text "waiting for the administrator": asks the admin password to
 * confirm the item and learn its feature (kind 4).
 */
public final class ViewActionGroup implements View.OnClickListener {
    public final ErrorScanActivity activity;

    public ViewActionGroup(int kind, ErrorScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.secondaryHelper.show();
    }
}

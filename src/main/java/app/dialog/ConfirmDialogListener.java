/*
 * Click handler for a confirm button: it hides its dialog when that dialog exists and is showing,
 * then runs the stored action.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;

import com.minevo.pelsatec.core.ohc.MultiCallbackAdapter;

public final class ConfirmDialogListener implements View.OnClickListener {
    public final Dialog dialog;
    public final ConfirmAction action;

    public ConfirmDialogListener(final Dialog dialog, final MultiCallbackAdapter action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        // Runs on every click, even when the dialog was null or already closed.
        this.action.onConfirm();
    }
}

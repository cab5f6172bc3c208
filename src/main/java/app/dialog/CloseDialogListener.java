/*
 * Click handler that closes the dialog it was built with, and does nothing when that dialog is
 * null or already hidden.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;

public final class CloseDialogListener implements View.OnClickListener {
    public final Dialog dialog;

    public CloseDialogListener(final Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}

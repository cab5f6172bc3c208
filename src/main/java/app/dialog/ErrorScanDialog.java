/*
 * Handles clicks on the error-scan dialog's buttons and provides a helper that closes the dialog.
 * Cancel closes the dialog at once. The confirm and close buttons only open their password
 * dialogs, so closing through them depends on those dialogs' callbacks. Whenever the dialog is
 * closed here, the error-scan-window flag on the WmCore instance is cleared first, which keeps
 * that shared flag in step with the screen.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.minevo.pelsatec.R;
import com.minevo.pelsatec.core.WmCore;

import app.scan.ItemDeleteCallback;

public final class ErrorScanDialog implements View.OnClickListener {
    public String scanBarcode = "";
    public String productSessionId = "";
    public String plu = "";
    public ItemDeleteCallback itemDeleteCallback;
    public Dialog dialog;
    public TextView closeButton;
    public TextView sureButton;
    public TextView scoreText;
    public EditText barcodeInput;
    public ImageView photoImage;
    public float[] selfLearn;
    public TextView cancelButton;
    public PasswordDialog closePasswordDialog;
    public PasswordDialog confirmPasswordDialog;
    public DialogInterface.OnDismissListener onDismissListener;

    /**
     * Does nothing when the dialog was never set or is hidden, so the flag is left untouched in
     * that case.
     */
    public void dismissIfShowing() {
        if (this.dialog != null && this.dialog.isShowing()) {
            WmCore.getInstance().setErrorScanWindowShowing(false);
            this.dialog.dismiss();
        }
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                if (this.dialog != null && this.dialog.isShowing()) {
                    WmCore.getInstance().setErrorScanWindowShowing(false);
                    dismissIfShowing();
                    return;
                }
                return;
            case R.id.tv_sure:
                // When no password dialog has been assigned, the button does nothing.
                if (this.confirmPasswordDialog == null) {
                    return;
                }
                this.confirmPasswordDialog.show();
                return;
            case R.id.btn_close:
                // Same rule for the close button and its own password dialog.
                if (this.closePasswordDialog == null) {
                    return;
                }
                this.closePasswordDialog.show();
                return;
            default:
                return;
        }
    }
}

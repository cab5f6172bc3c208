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
    public String scanCode = "";
    public String lastCode = "";
    public String lastValue = "";
    public ItemDeleteCallback scanResult;
    public Dialog dialog;
    public TextView titleView;
    public TextView hintView;
    public TextView messageView;
    public EditText inputView;
    public ImageView iconView;
    public float[] sizes;
    public TextView okButton;
    public PasswordDialog closeCallback;
    public PasswordDialog confirmCallback;
    public DialogInterface.OnDismissListener dismissListener;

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
                if (this.confirmCallback == null) {
                    return;
                }
                this.confirmCallback.show();
                return;
            case R.id.btn_close:
                if (this.closeCallback == null) {
                    return;
                }
                this.closeCallback.show();
                return;
            default:
                return;
        }
    }
}

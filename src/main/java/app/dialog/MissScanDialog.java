package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.minevo.pelsatec.MyApplication;
import com.minevo.pelsatec.R;

import app.callback.DialogCallback;
import app.session.ScanSession;

public final class MissScanDialog implements View.OnClickListener {
    public final Handler handler = new Handler();
    public Dialog dialog;
    public EditText inputView;
    public TextView titleView;
    public TextView messageView;
    public ImageView mainImage;
    public ScanSession scanner;
    public ImageView backgroundIcon;
    public DialogInterface.OnDismissListener dismissListener;
    public int layoutMode = 0;

    public void refreshMessage() {
        Resources resources = MyApplication.appContext.getResources();
        if (!MyApplication.systemConfig.isInterceptScanningGun()) {
            this.messageView.setText(resources.getText(R.string.notification_miss_scan_2));
        } else {
            this.messageView.setText(resources.getText(R.string.notification_miss_scan_3));
        }
        if (this.layoutMode == 1 && !MyApplication.systemConfig.isImageDisplayOnDialog()) {
            return;
        }
        if (this.layoutMode == 2 && MyApplication.systemConfig.isImageDisplayOnDialog()) {
            return;
        }
        if (MyApplication.systemConfig.isImageDisplayOnDialog()) {
            this.layoutMode = 2;
            this.mainImage.setImageResource(R.mipmap.bg_miss_scan_with_image);
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams((int) resources.getDimension(R.dimen.dp_393), (int) resources.getDimension(R.dimen.dp_363));
            params.setMargins((int) resources.getDimension(R.dimen.dp_120), (int) resources.getDimension(R.dimen.dp_50), 0, 0);
            params.t = 0;
            params.i = 0;
            this.mainImage.setLayoutParams(params);
            this.backgroundIcon.setVisibility(0);
            return;
        }
        this.layoutMode = 1;
        this.mainImage.setImageResource(R.mipmap.bg_miss_scan_without_image);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams((int) resources.getDimension(R.dimen.dp_460), (int) resources.getDimension(R.dimen.dp_363));
        params.setMargins((int) resources.getDimension(R.dimen.dp_120), (int) resources.getDimension(R.dimen.dp_50), 0, 0);
        params.t = 0;
        params.i = 0;
        this.mainImage.setLayoutParams(params);
        this.backgroundIcon.setVisibility(4);
    }

    public void dismiss() {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.handler.removeCallbacksAndMessages(null);
            this.dialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_close) {
            if (MyApplication.systemConfig.isMissAdminOperate()) {
                new PasswordDialog(MyApplication.appContext, new DialogCallback() {
                    @Override
                    public void onPasswordConfirmed() {
                        MissScanDialog.this.dismiss();
                    }
                }).show();
            } else {
                this.dismiss();
            }
        }
    }
}

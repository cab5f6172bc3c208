/*
 * Controls the missed-scan dialog: it picks the message and example layout from the system
 * configuration and closes the dialog on request. refresh chooses the message from the
 * scanning-gun intercept setting, then sizes the example image according to whether images are
 * shown on the dialog. It records the applied layout in layoutMode. dismiss and the close button
 * share one closing path, and the close button may demand a password first.
 */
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
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public final class MissScanDialog implements View.OnClickListener {
    /**
     * Bound to the looper of the thread that creates this object; dismiss clears everything queued
     * on it.
     */
    public final Handler handler = new Handler();
    public Dialog dialog;
    public EditText barcodeInput;
    public TextView closeButton;
    public TextView messageText;
    public ImageView exampleImage;
    public RoundedCorners roundedCorners;
    public ImageView scanImage;
    public DialogInterface.OnDismissListener onDismissListener;
    /**
     * 0 until refresh first runs, then 1 for the layout without an image and 2 for the layout with
     * one.
     */
    public int layoutMode = 0;

    public void refresh() {
        Resources resources = MyApplication.appContext.getResources();
        if (!MyApplication.systemConfig.isInterceptScanningGun()) {
            this.messageText.setText(resources.getText(R.string.notification_miss_scan_2));
        } else {
            this.messageText.setText(resources.getText(R.string.notification_miss_scan_3));
        }
        // Skips rebuilding layout params when the current layout already matches the setting; the
        // message text above is still updated on every call. From mode 0 neither check matches, so
        // the first call always applies a layout.
        if (this.layoutMode == 1 && !MyApplication.systemConfig.isImageDisplayOnDialog()) {
            return;
        }
        if (this.layoutMode == 2 && MyApplication.systemConfig.isImageDisplayOnDialog()) {
            return;
        }
        if (MyApplication.systemConfig.isImageDisplayOnDialog()) {
            this.layoutMode = 2;
            this.exampleImage.setImageResource(R.mipmap.bg_miss_scan_with_image);
            // Image layout: the example is dp_393 by dp_363, pinned to the parent's top left with
            // dp_120 and dp_50 margins, and the scan image is made visible.
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams((int) resources.getDimension(R.dimen.dp_393), (int) resources.getDimension(R.dimen.dp_363));
            params.setMargins((int) resources.getDimension(R.dimen.dp_120), (int) resources.getDimension(R.dimen.dp_50), 0, 0);
            params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            this.exampleImage.setLayoutParams(params);
            this.scanImage.setVisibility(View.VISIBLE);
            return;
        }
        this.layoutMode = 1;
        this.exampleImage.setImageResource(R.mipmap.bg_miss_scan_without_image);
        // Without images the example widens to dp_460, and the scan image turns invisible while
        // keeping its space in the layout.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams((int) resources.getDimension(R.dimen.dp_460), (int) resources.getDimension(R.dimen.dp_363));
        params.setMargins((int) resources.getDimension(R.dimen.dp_120), (int) resources.getDimension(R.dimen.dp_50), 0, 0);
        params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        this.exampleImage.setLayoutParams(params);
        this.scanImage.setVisibility(View.INVISIBLE);
    }

    public void dismiss() {
        if (this.dialog != null && this.dialog.isShowing()) {
            // A null token removes every pending callback and message, so nothing queued on the
            // handler runs after the dialog closes.
            this.handler.removeCallbacksAndMessages(null);
            this.dialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_close) {
            // A new password dialog is built on the application context for each click, and only a
            // confirmed password dismisses this dialog.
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

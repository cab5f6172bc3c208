/*
 * The window is built once in the constructor; after that, each showBitmap call refreshes the
 * message and image, shows the window, and may arm an auto-close timer. The main-looper handler is
 * the only state shared between showing and dismissing. The dismiss listener clears every pending
 * callback, so a timer left over from one showing cannot close a later one.
 */
package secondscreen;

import android.app.Presentation;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.View;

import com.minevo.pelsatec.MyApplication;
import com.minevo.pelsatec.R;
import com.minevo.pelsatec.core.WmCore;

import app.binding.MissScanBinding;
import app.dialog.PasswordDialog;

/**
 * The miss-scan window on the customer display (activity_miss_scan): the frame (when images are
 * shown on dialogs) or the placeholder. While it shows, WmCore holds detection; it closes as the
 * miss-scan dialog does: by its close button (through the admin password when that setting is on)
 * or after the auto-close time, and its dismissal resumes detection.
 */
public class SecondScreenPresentation extends Presentation implements View.OnClickListener {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MissScanBinding binding;

    public SecondScreenPresentation(Context outerContext, Display display) {
        super(outerContext, display);
        binding = MissScanBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.getRoot().findViewById(R.id.btn_close).setOnClickListener(this);
        // With cancelable off, the back key and outside touches leave the window open, so it
        // closes only through dismiss paths such as close().
        setCancelable(false);
        setOnDismissListener(dialog -> {
            handler.removeCallbacksAndMessages(null);
            WmCore.getInstance().setMissScanWindowShowing(false);
        });
    }

    public void showBitmap(Bitmap bitmap) {
        binding.tvMessage.setText(MyApplication.systemConfig.isInterceptScanningGun()
                ? R.string.notification_miss_scan_3 : R.string.notification_miss_scan_2);
        // The bitmap is used only when it is non-null, not recycled, and the dialog-image setting
        // is on. In every other case the placeholder is shown, so a recycled bitmap is never
        // handed to the view.
        if (bitmap != null && !bitmap.isRecycled() && MyApplication.systemConfig.isImageDisplayOnDialog()) {
            binding.ivScan.setImageBitmap(bitmap);
        } else {
            binding.ivScan.setImageResource(R.mipmap.image_loss_scan_place_holder);
        }
        show();
        WmCore.getInstance().setMissScanWindowShowing(true);
        // The timer is skipped while admin operation is on, so in that mode the close button's
        // password path closes the window instead. Example: auto-close on with a time of 5 posts
        // close 5 * 1000 = 5000 ms after showing.
        if (MyApplication.systemConfig.isMissDialogAutoClose() && !MyApplication.systemConfig.isMissAdminOperate()) {
            handler.postDelayed(this::close, MyApplication.systemConfig.getMissDialogAutoCloseTime() * 1000L);
        }
    }

    public void close() {
        // The isShowing guard makes repeated calls harmless, such as a second password confirm
        // after the window has already gone.
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        if (MyApplication.systemConfig.isMissAdminOperate()) {
            new PasswordDialog(MyApplication.appContext, this::close).show();
        } else {
            close();
        }
    }
}

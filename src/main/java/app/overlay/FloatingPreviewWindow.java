/*
 * Builds a small overlay dialog at the screen's top end that neither takes focus nor blocks
 * touches elsewhere, and feeds it from the camera's frame callbacks. Colour frames arrive through
 * onColorFrame, and every view change is posted to the main looper, so frames may come from any
 * thread. Only the first frame switches the status dot. Depth frames are ignored.
 */
package app.overlay;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.minevo.pelsatec.R;
import com.minevo.pelsatec.core.camera.CamApcProxy;

/**
 * The floating preview window (activity_floating) over other apps: it shows the camera's live colour
 * frames, scaled small, and its dot turns from waiting (orange) to running (green) once they come.
 */
public class FloatingPreviewWindow implements CamApcProxy.OnUVCCameraListener {
    public static volatile FloatingPreviewWindow instance;

    public Dialog dialog;
    private final View statusView;
    private final ImageView previewView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean running;

    public FloatingPreviewWindow(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.activity_floating, null);
        statusView = root.findViewById(R.id.v_service_status);
        statusView.setBackgroundResource(R.drawable.ic_step_current);
        previewView = root.findViewById(R.id.iv_preview);
        dialog = new Dialog(context);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        // From Android O, overlays must use TYPE_APPLICATION_OVERLAY; older releases use
        // TYPE_SYSTEM_ALERT. Both need the draw-over-other-apps permission to be shown.
        window.setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        // NOT_FOCUSABLE leaves key input with the window below, and NOT_TOUCH_MODAL lets touches
        // outside this window pass through to it.
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setGravity(Gravity.TOP | Gravity.END);
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onColorFrame(Bitmap bitmap) {
        // running only ever goes from false to true, so the dot is switched once. Later frames
        // find it true and post just the image.
        if (!running) {
            running = true;
            mainHandler.post(() -> statusView.setBackgroundResource(R.drawable.ic_step_done));
        }
        // Each frame posts one task, and the view always shows the most recent bitmap that was
        // posted.
        mainHandler.post(() -> previewView.setImageBitmap(bitmap));
    }

    @Override
    public void onDepthFrame(Bitmap bitmap, int distance) {
    }
}

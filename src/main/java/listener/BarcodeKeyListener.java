/*
 * Keys other than ENTER pass through, so the field collects the scanned characters. ENTER is
 * consumed on both press and release, and only the release reads, clears and posts the text.
 */
package listener;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.minevo.pelsatec.ui.guidance.GuidanceActivity;

import org.greenrobot.eventbus.EventBus;

import event.EventMessage;

/**
 * The guide's hidden barcode field: a scanner types a barcode into it and ends with ENTER, which
 * posts the barcode as event 601 (the calibration step's scans) and clears the field.
 */
public final class BarcodeKeyListener implements View.OnKeyListener {
    public final GuidanceActivity activity;

    public BarcodeKeyListener(GuidanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            String barcode = activity.binding.edtBarcode.getText().toString().trim();
            activity.binding.edtBarcode.setText("");
            // Empty or whitespace-only input is dropped after trimming, though the field is still
            // cleared.
            if (!TextUtils.isEmpty(barcode)) {
                EventBus.getDefault().post(new EventMessage<>(601, barcode));
            }
        }
        // Returning true for ENTER's down event as well keeps the field from acting on that key.
        return true;
    }
}

/*
 * Builds the notice by inflating its layout into itself and caching the text view. The callback
 * field is left for the calibrating page to set.
 */
package app.widget;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.minevo.pelsatec.R;

/**
 * The auto-calibration notice: one line of text over a dimmed screen. The callback ties it to the
 * page that runs the calibration.
 */
public final class CalibrationNoticeView extends FrameLayout {
    public final TextView noticeText;
    public Callback callback;

    /** The page behind the notice (FragmentNoticeCallback). */
    public interface Callback {
    }

    public CalibrationNoticeView(Context context) {
        super(context);
        inflate(context, R.layout.pop_window_calibration_notice, this);
        // Looked up after inflating, because the text view only exists once the layout is attached
        // to this frame.
        noticeText = findViewById(R.id.tv_notice);
    }
}

/*
 * Wraps a CalibrationNoticeView in a popup and starts a CalibrationCountdown as soon as it is
 * built. The countdown task is posted to the countdown's own handler in the constructor and
 * removed again on dismissal. The four BasePopupWindow hooks are left empty, because the notice
 * view carries all the content.
 */
package app.popup;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.device.CalibrationCountdown;
import app.dialog2.BasePopupWindow;
import app.guidance.FragmentNoticeCallback;
import app.widget.CalibrationNoticeView;
import app.widget.NoticeCountdownListener;

/**
 * Shown when the calibration page starts the auto range: counts 5 s down on its notice, then has
 * the camera measure the counter's distance. The page dismisses it when the result comes.
 */
public final class CalibrationPopupWindow extends BasePopupWindow {
    public final CalibrationCountdown countdown;

    /** anchorView is the calibration page's view. */
    public CalibrationPopupWindow(FragmentActivity activity, View anchorView) {
        super(new CalibrationNoticeView(activity));
        CalibrationNoticeView noticeView = (CalibrationNoticeView) getContentView();
        // FragmentManager.findFragment walks up from anchorView to the fragment that owns it, and
        // throws when the view belongs to none.
        noticeView.callback = new FragmentNoticeCallback(FragmentManager.findFragment(anchorView));
        countdown = new CalibrationCountdown(new NoticeCountdownListener(noticeView));
        // The window is its own dismiss listener, so onDismiss runs on every dismissal, including
        // the one after the result arrives.
        setOnDismissListener(this);
        countdown.handler.post(countdown.countdownTask);
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void bindListeners() {
    }

    @Override
    public void onClick(View view) {
    }

    /** Dismissed before the end, the countdown stops and no measure starts. */
    @Override
    public void onDismiss() {
        countdown.handler.removeCallbacks(countdown.countdownTask);
    }
}

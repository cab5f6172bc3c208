/*
 * Holds the notice view it updates, fixed at construction; the listener contract itself comes from
 * CalibrationCountdown.
 */
package app.widget;

import app.device.CalibrationCountdown;

/** Has a countdown show its seconds on a calibration notice. */
public final class NoticeCountdownListener implements CalibrationCountdown.CountdownListener {
    public final CalibrationNoticeView view;

    public NoticeCountdownListener(CalibrationNoticeView view) {
        this.view = view;
    }
}

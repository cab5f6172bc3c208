/*
 * Runs a main-thread countdown that rewrites a calibration notice once per second and, at zero,
 * shows an in-progress message and sets the camera proxy's auto range measure flag to true.
 * Nothing advances until countdownTask is posted to handler. Each run then reposts itself after
 * one second until the count is used up. When the view has no callback, both the text updates and
 * the camera call are skipped.
 */
package app.device;

import android.os.Handler;
import android.os.Looper;

import com.minevo.pelsatec.R;
import com.minevo.pelsatec.core.camera.CameraRepository;
import com.minevo.pelsatec.ui.guidance.fragment.EquipmentCalibrationFragment;

import app.guidance.FragmentNoticeCallback;
import app.widget.CalibrationNoticeView;
import app.widget.NoticeCountdownListener;

public final class CalibrationCountdown {
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Starts at 5, so runs show 4, 3, 2, 1 and 0, and the sixth run, one second after 0 appears,
     * switches to calibration.
     */
    public int remainingSeconds; // 剩余秒数
    public final CountdownListener listener;

    public interface CountdownListener {

    }

    public CalibrationCountdown(NoticeCountdownListener listener) {
        this.listener = listener;
        this.remainingSeconds = 5; // 初始值
    }

    // 倒计时任务
    public final Runnable countdownTask = new Runnable() {
        @Override
        public void run() {

            if (remainingSeconds > 0) {
                remainingSeconds--;
                // 通知监听器更新UI
                if (listener != null) {
                    // Both casts assume these concrete types; a view callback of any class other
                    // than FragmentNoticeCallback throws ClassCastException here.
                    CalibrationNoticeView scanView = ((NoticeCountdownListener) listener).view;
                    CalibrationNoticeView.Callback callback = scanView.callback;
                    if (callback != null) {
                        String countdownText = String.format(
                                ((FragmentNoticeCallback) callback).fragment.getString(R.string.calibration_notice_count_down),
                                "" + remainingSeconds);
                        scanView.noticeText.setText(countdownText);
                    }
                }
                handler.postDelayed(this, 1000);
            } else {
                if (listener != null) {
                    CalibrationNoticeView scanView = ((NoticeCountdownListener) listener).view;
                    CalibrationNoticeView.Callback callback = scanView.callback;
                    if (callback != null) {
                        // 执行auto calibration
                        EquipmentCalibrationFragment fragment = ((FragmentNoticeCallback) callback).fragment;
                        String autoCalibrationText = fragment.getString(R.string.auto_calibration_in_progress);
                        scanView.noticeText.setText(autoCalibrationText);
                        // 执行auto calibration落地
                        CameraRepository.getInstance().getCameraProxy().setExecuteAutoRangeMeasure(true);
                    }
                }
                // Drops any pending repost of this task, so it stays stopped until posted again.
                handler.removeCallbacks(this);
            }
        }
    };
}

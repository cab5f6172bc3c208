/*
 * Holds the calibration fragment for a CalibrationNoticeView; CalibrationPopupWindow finds the
 * fragment from its anchor view and passes it here.
 */
package app.guidance;

import com.minevo.pelsatec.ui.guidance.fragment.EquipmentCalibrationFragment;

import app.widget.CalibrationNoticeView;

/** Ties a calibration notice to the calibration page: its texts and its camera. */
public final class FragmentNoticeCallback implements CalibrationNoticeView.Callback {
    public final EquipmentCalibrationFragment fragment;

    public FragmentNoticeCallback(EquipmentCalibrationFragment fragment) {
        this.fragment = fragment;
    }
}

/*
 * Handles the two answers of a MessageDialog: confirming advances the guidance view model by one
 * page, and cancelling does nothing.
 */
package app.guide;

import com.minevo.pelsatec.ui.guidance.GuidanceActivity;
import com.minevo.pelsatec.ui.guidance.fragment.EquipmentCalibrationFragment;

import app.dialog.MessageDialog;

/** The answer to "skip the camera calibration?": yes moves the guide to its next page. */
public final class SkipCalibrationAction implements MessageDialog.DialogCallback {
    public final EquipmentCalibrationFragment fragment;

    public SkipCalibrationAction(EquipmentCalibrationFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * requireActivity throws when the fragment is detached, and the cast requires GuidanceActivity
     * as the host.
     */
    @Override
    public void onConfirm() {
        ((GuidanceActivity) fragment.requireActivity()).viewModel.nextPage();
    }

    @Override
    public void onCancel() {
    }
}

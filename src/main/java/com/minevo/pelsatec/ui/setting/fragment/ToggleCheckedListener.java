/*
 * Mirrors a toggle's checked state onto a switch found through the changed button's root view.
 * Kind 0 picks the first switch and every other kind the second.
 */
package com.minevo.pelsatec.ui.setting.fragment;

import android.widget.CompoundButton;

import com.minevo.pelsatec.R;

public final class ToggleCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final int kind;

    public ToggleCheckedListener(final int kind) {
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        switch (this.kind) {
            case 0: {
                ((CompoundButton) buttonView.getRootView().findViewById(R.id.sw_error_admin_operate)).setChecked(isChecked);
                break;
            }
            default: {
                ((CompoundButton) buttonView.getRootView().findViewById(R.id.sw_image_display_on_dialog)).setChecked(isChecked);
                break;
            }
        }
    }

}

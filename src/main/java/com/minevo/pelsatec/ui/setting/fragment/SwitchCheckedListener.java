/*
 * Copies a toggle's checked state onto one of two switches inside the view of the
 * SystemInfoFragment held as target. The switch is looked up again on every change.
 */
package com.minevo.pelsatec.ui.setting.fragment;

import android.widget.CompoundButton;

import com.minevo.pelsatec.R;

/**
 * kind picks the handler. Kinds 0 and 1 require target to be a SystemInfoFragment; any other kind
 * does nothing.
 */
public final class SwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final int kind;

    public final Object target;

    public SwitchCheckedListener(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        switch (this.kind) {
            case 0: {
                ((CompoundButton) ((SystemInfoFragment) this.target).requireView().findViewById(R.id.sw_miss_scan)).setChecked(isChecked);
                break;
            }
            case 1: {
                ((CompoundButton) ((SystemInfoFragment) this.target).requireView().findViewById(R.id.sw_turn_off_detection_during_payment)).setChecked(isChecked);
                break;
            }
            default: {
                break;
            }
        }
    }

}

/*
 * Copies a toggle's checked state onto a switch inside the given SystemInfoFragment's view. Kind 0
 * targets the first switch, and any other kind targets the second.
 */
package com.minevo.pelsatec.ui.setting.fragment;

import android.widget.CompoundButton;

import com.minevo.pelsatec.R;

public final class FragmentCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final int kind;

    public final SystemInfoFragment fragment;

    public FragmentCheckedListener(final SystemInfoFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        switch (this.kind) {
            case 0: {
                ((CompoundButton) this.fragment.requireView().findViewById(R.id.sw_error_scan)).setChecked(isChecked);
                break;
            }
            default: {
                ((CompoundButton) this.fragment.requireView().findViewById(R.id.sw_enable_led)).setChecked(isChecked);
                break;
            }
        }
    }

}

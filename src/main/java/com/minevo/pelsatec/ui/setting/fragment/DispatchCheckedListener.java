/*
 * Copies a toggle's checked state onto one other switch, found by id from the changed button's
 * root view. The kind value, fixed at construction, chooses which switch.
 */
package com.minevo.pelsatec.ui.setting.fragment;

import android.widget.CompoundButton;

import com.minevo.pelsatec.R;

public final class DispatchCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final int kind;

    public DispatchCheckedListener(final int kind) {
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        // Kinds 0 and 1 have their own targets, and every other value, negatives included, falls
        // to the default switch. If an id is absent from the hierarchy, findViewById returns null
        // and the setChecked call throws.
        switch (this.kind) {
            case 0: {
                ((CompoundButton) buttonView.getRootView().findViewById(R.id.sw_second_screen)).setChecked(isChecked);
                break;
            }
            case 1: {
                ((CompoundButton) buttonView.getRootView().findViewById(R.id.sw_miss_admin_operate)).setChecked(isChecked);
                break;
            }
            default: {
                ((CompoundButton) buttonView.getRootView().findViewById(R.id.sw_filer_qr_code)).setChecked(isChecked);
                break;
            }
        }
    }

}

/*
 * Copies a toggle's checked state onto a switch found in the changed button's root view. Kind 0
 * picks the first target and every other kind the second.
 */
package com.minevo.pelsatec.ui.setting.fragment;

import android.widget.CompoundButton;

import com.minevo.pelsatec.R;

public final class PairCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final int kind;

    public PairCheckedListener(final int kind) {
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        switch (this.kind) {
            case 0: {
                ((CompoundButton) buttonView.getRootView().findViewById(R.id.sw_miss_dialog_auto_close)).setChecked(isChecked);
                break;
            }
            default: {
                ((CompoundButton) buttonView.getRootView().findViewById(R.id.sw_function_occlusion_toast)).setChecked(isChecked);
                break;
            }
        }
    }

}

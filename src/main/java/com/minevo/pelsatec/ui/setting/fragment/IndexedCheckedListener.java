/*
 * Mirrors a toggle's checked state onto one of three switches found through the changed button's
 * root view. The constructor's kind picks the switch and never changes afterwards.
 */
package com.minevo.pelsatec.ui.setting.fragment;

import android.widget.CompoundButton;

import com.minevo.pelsatec.R;

public final class IndexedCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final int kind;

    public IndexedCheckedListener(final int kind) {
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        // Values other than 0 and 1 all reach the default case, so kind 2 and kind -1 both drive
        // the third switch.
        switch (this.kind) {
            case 0: {
                ((CompoundButton) buttonView.getRootView().findViewById(R.id.sw_intercept_scanning_gun)).setChecked(isChecked);
                break;
            }
            case 1: {
                ((CompoundButton) buttonView.getRootView().findViewById(R.id.sw_enable_floating_window)).setChecked(isChecked);
                break;
            }
            default: {
                ((CompoundButton) buttonView.getRootView().findViewById(R.id.sw_preset_voice)).setChecked(isChecked);
                break;
            }
        }
    }

}

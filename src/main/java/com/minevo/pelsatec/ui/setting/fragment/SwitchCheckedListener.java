package com.minevo.pelsatec.ui.setting.fragment;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

/**
 * kind picks the handler. Kinds 0 and 1 require target to be a SystemInfoFragment; any other kind
 * requires a Chip, or the cast throws.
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
                SystemInfoFragment.onMissScanChanged(((SystemInfoFragment) this.target), buttonView, isChecked);
                break;
            }
            case 1: {
                SystemInfoFragment.onTurnOffDetectionChanged(((SystemInfoFragment) this.target), buttonView, isChecked);
                break;
            }
            default: {
                // The event is forwarded only when the chip's listener field is set; a null field
                // makes this a no-op.
                final CompoundButton.OnCheckedChangeListener listener = ((Chip) this.target).i;
                if (listener != null) {
                    listener.onCheckedChanged(buttonView, isChecked);
                }
                break;
            }
        }
    }

}

package com.minevo.pelsatec.ui.setting.fragment;

import android.widget.CompoundButton;

/**
 * kind picks which SystemInfoFragment handler runs. Any value other than 0 or 1 goes to the preset
 * voice handler.
 */
public final class IndexedCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final int kind;

    public IndexedCheckedListener(final int kind) {
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        switch (this.kind) {
            case 0: {
                SystemInfoFragment.onInterceptScanningGunChanged(buttonView, isChecked);
                break;
            }
            case 1: {
                SystemInfoFragment.onFloatingWindowChanged(buttonView, isChecked);
                break;
            }
            default: {
                SystemInfoFragment.onPresetVoiceChanged(buttonView, isChecked);
                break;
            }
        }
    }

}

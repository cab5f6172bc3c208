package com.minevo.pelsatec.ui.setting.fragment;

import android.widget.CompoundButton;

/**
 * kind picks which SystemInfoFragment handler runs. Any value other than 0 or 1 goes to the QR
 * code filter handler.
 */
public final class DispatchCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final int kind;

    public DispatchCheckedListener(final int kind) {
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        switch (this.kind) {
            case 0: {
                SystemInfoFragment.onOutputSecondScreenChanged(buttonView, isChecked);
                break;
            }
            case 1: {
                SystemInfoFragment.onMissAdminOperateChanged(buttonView, isChecked);
                break;
            }
            default: {
                SystemInfoFragment.onFilterQrCodeChanged(buttonView, isChecked);
                break;
            }
        }
    }

}

/*
 * Chooses the starting mode for the mode-selection guide from stored configuration and posts it
 * once as a one-shot event.
 */
package com.minevo.pelsatec.ui.guidance.viewmodel;

import android.app.Application;

import com.minevo.common.base.mvvm.BaseViewModel;

import app.base.SingleLiveEvent;

import config.AppConfig;

public class ModeSelectGuideViewModel extends BaseViewModel {

    public final SingleLiveEvent<Integer> mode = new SingleLiveEvent<>();

    public ModeSelectGuideViewModel(Application application) {
        super(application);

        boolean isFirstUse = AppConfig.getInstance().getBoolean("FIRST_USE", true);
        // Mode 0 is posted on first use (FIRST_USE counts as true when unset) or when the device
        // is registered; only an unregistered device past its first use gets mode 1.
        if (isFirstUse || AppConfig.getInstance().isRegistered()) {
            mode.postValue(0);
        } else {
            mode.postValue(1);
        }
    }
}

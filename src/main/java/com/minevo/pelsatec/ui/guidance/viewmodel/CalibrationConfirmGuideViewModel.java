/*
 * Holds no state for the calibration confirmation guide page; constructing it only hands the
 * application to the base view model.
 */
package com.minevo.pelsatec.ui.guidance.viewmodel;

import android.app.Application;

import com.minevo.common.base.mvvm.BaseViewModel;

import app.base.SingleLiveEvent;

public class CalibrationConfirmGuideViewModel extends BaseViewModel {

    public CalibrationConfirmGuideViewModel(Application application) {
        super(application);
        new SingleLiveEvent<>();
    }

}

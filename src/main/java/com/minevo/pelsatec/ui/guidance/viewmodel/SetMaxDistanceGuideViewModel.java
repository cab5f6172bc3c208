/*
 * Holds an observable PosSetting for the maximum-distance guide page; it starts empty, so bound
 * views see null until something sets a value.
 */
package com.minevo.pelsatec.ui.guidance.viewmodel;

import android.app.Application;

import androidx.databinding.ObservableField;

import com.minevo.common.base.mvvm.BaseViewModel;
import com.minevo.common.model.PosSetting;

import app.base.SingleLiveEvent;

public class SetMaxDistanceGuideViewModel extends BaseViewModel {

    public final ObservableField<PosSetting> maxDistanceSetting;

    public SetMaxDistanceGuideViewModel(Application application) {
        super(application);
        maxDistanceSetting = new ObservableField<>();
        new SingleLiveEvent<>();
    }

}

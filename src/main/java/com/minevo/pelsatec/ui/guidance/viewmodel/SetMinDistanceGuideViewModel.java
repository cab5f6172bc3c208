package com.minevo.pelsatec.ui.guidance.viewmodel;

import android.app.Application;

import androidx.databinding.j_2;

import com.minevo.common.base.mvvm.BaseViewModel;

import app.base.SingleLiveEvent;

/**
 * Minimum-distance guide step; it keeps no fields of its own beyond BaseViewModel.
 */
public class SetMinDistanceGuideViewModel extends BaseViewModel {

    public SetMinDistanceGuideViewModel(Application application) {
        super(application);
        new j_2<>();
        new j_2<>();
        new j_2<>();
        new j_2<>();
        new j_2<>();
        new j_2<>();
        new SingleLiveEvent<>();
    }
}

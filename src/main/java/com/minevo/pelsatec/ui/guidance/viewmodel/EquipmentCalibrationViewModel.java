package com.minevo.pelsatec.ui.guidance.viewmodel;

import android.app.Application;

import androidx.recyclerview.widget.DiffUtil;

import com.minevo.common.base.mvvm.BaseViewModel;

import app.base.SingleLiveEvent;

import java.util.ArrayList;

/**
 * Calibration screen state: the current step, the tab, a left and a right device, and item lists
 * held for the page.
 */
public class EquipmentCalibrationViewModel extends BaseViewModel {

    public final SingleLiveEvent<Integer> currentStep = new SingleLiveEvent<>();

    public final SingleLiveEvent<Integer> tabIndex = new SingleLiveEvent<>();

    public final SingleLiveEvent<DiffUtil.DiffResult> leftDevice = new SingleLiveEvent<>();
    public final ArrayList leftItems = new ArrayList<>();
    public final ArrayList rightItems = new ArrayList<>();

    public final ArrayList pendingItems = new ArrayList<>();

    public final SingleLiveEvent<DiffUtil.DiffResult> rightDevice = new SingleLiveEvent<>();
    public final ArrayList extraItems = new ArrayList<>();

    public final ArrayList checkedItems = new ArrayList<>();

    public EquipmentCalibrationViewModel(Application application) {
        super(application);
        // Steps start at 1, not 0.
        this.currentStep.postValue(1);
    }

}

/*
 * Holds calibration page state as one-shot events and raw item lists. The page fills and reads the
 * lists itself; nothing in this class changes them after construction.
 */
package com.minevo.pelsatec.ui.guidance.viewmodel;

import android.app.Application;

import androidx.recyclerview.widget.DiffUtil;

import com.minevo.common.base.mvvm.BaseViewModel;

import app.base.SingleLiveEvent;

import java.util.ArrayList;

/**
 * Calibration screen state: the current step, the tab, the diffs of the two lists, and item lists
 * held for the page.
 */
public class EquipmentCalibrationViewModel extends BaseViewModel {

    public final SingleLiveEvent<Integer> currentStep = new SingleLiveEvent<>();

    public final SingleLiveEvent<Integer> tabIndex = new SingleLiveEvent<>();

    public final SingleLiveEvent<DiffUtil.DiffResult> scanDiff = new SingleLiveEvent<>();
    public final ArrayList leftItems = new ArrayList<>();
    public final ArrayList leftItemsSnapshot = new ArrayList<>();

    public final ArrayList distanceSamples = new ArrayList<>();

    public final SingleLiveEvent<DiffUtil.DiffResult> missScanDiff = new SingleLiveEvent<>();
    public final ArrayList extraItems = new ArrayList<>();

    public final ArrayList extraItemsSnapshot = new ArrayList<>();

    public EquipmentCalibrationViewModel(Application application) {
        super(application);
        // Step numbering starts at 1. Because postValue is asynchronous, observers see step 1 only
        // once the post reaches the main thread.
        this.currentStep.postValue(1);
    }
}

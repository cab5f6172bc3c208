package com.minevo.pelsatec.ui.guidance.viewmodel;

import android.app.Application;

import androidx.recyclerview.widget.DiffUtil;

import com.minevo.common.base.mvvm.BaseViewModel;

import app.base.SingleLiveEvent;
import app.prefs.AppPrefs;
import com.minevo.common.model.PosSetting;
import com.minevo.pelsatec.MyApplication;
import com.minevo.pelsatec.R;
import com.minevo.pelsatec.core.videopipe.VideoPipeRepository;
import settings.AppConfigHolder;
import toast.ToastUtil;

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
        // Steps start at 1, not 0.
        this.currentStep.postValue(1);
    }

    /**
     * The auto range result, on the camera thread: -1 failed; otherwise the measured counter
     * distance becomes the far end of the depth range, saved and pushed to the pipe, and step 1
     * moves to 2.
     */
    public void processDepthRangeMeasurement(int result) {
        if (result == -1) {
            ToastUtil.show(getApplication().getString(R.string.calibration_failed));
            return;
        }
        AppConfigHolder.getInstance().saveDepthMax(result);
        PosSetting posSetting = AppPrefs.getPosSetting();
        MyApplication.posSetting.setDepthMax(posSetting.getDepthMax());
        MyApplication.posSetting.setDepthMin(posSetting.getDepthMin());
        VideoPipeRepository.getInstance().setZDistance(posSetting.getDepthMin(), posSetting.getDepthMax());
        if (currentStep.getValue() == 1) {
            currentStep.postValue(2);
        }
    }
}

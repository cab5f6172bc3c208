package com.minevo.pelsatec.core.ohc;

import android.graphics.Rect;
import android.text.TextUtils;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.n_2;

import b8.f_2;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.minevo.pelsatec.R;
import com.minevo.pelsatec.ui.guidance.fragment.EquipmentCalibrationFragment;
import com.minevo.pelsatec.ui.guidance.viewmodel.CropAreaGuideViewModel;
import com.minevo.pelsatec.ui.setting.SettingsActivity;
import com.minevo.pelsatec.ui.setting.fragment.CropAreaFragment;
import com.minevo.pelsatec.ui.window.ErrorScanActivity;
import com.minevo.pelsatec.ui.window.viewmodel.ErrorScanViewModel;
import com.minevo.pelsatec.view.CropView;
import com.minevo.network.bean.response.ResponsePage;

import dialog.DialogCallback;

import f8.c_2;

import app.store.FeatureVectorStore;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import l8.b_2;

import logging.Logger;

import oss.OssManager;

import app.dialog.ConfirmAction;
import app.dialog.PasswordDialog;

import app.prefs.AppPrefs;

import app.pelsatec.RecordDetailAdapter;

import toast.ToastUtil;

/**
 * One class serves several callback interfaces. kind picks the behavior, and target is the object
 * acted on; its runtime type must match what that kind casts to.
 */
public final class MultiCallbackAdapter implements Observer, c_2, f_2, CropView.OnActionUpListener,
        RecordDetailAdapter.OnRecordDetailListener, DialogCallback, ConfirmAction {
    public final int kind;
    public final Object target;

    public MultiCallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onConfirm() {
        // Kind 6 expects an ErrorScanActivity; every other kind treats target as a PasswordDialog.
        switch (kind) {
            case 6:
                ErrorScanActivity errorScanActivity = (ErrorScanActivity) target;
                ErrorScanViewModel errorScanViewModel = errorScanActivity.viewModel;
                // A feature is saved only when both the SKU and a non-empty vector exist. The
                // activity moves to the background either way.
                if (!TextUtils.isEmpty(errorScanViewModel.sku)) {
                    float[] features = errorScanViewModel.features;
                    if (features != null && features.length > 0) {
                        // saveFeature is static; the instance is still fetched first
                        FeatureVectorStore.getInstance().saveFeature(errorScanViewModel.features,
                                errorScanViewModel.sku);
                    }
                }
                errorScanActivity.moveTaskToBack(true);
                break;
            default:
                PasswordDialog passwordDialog = (PasswordDialog) target;
                // Clears both the stored password and the dialog's copy so the two agree.
                AppPrefs.getInstance().putString("pass_word", "");
                passwordDialog.password = "";
                ToastUtil.show(passwordDialog.context.getString(R.string.password_reset_successful));
                break;
        }
    }

    @Override
    public void c(b_2.a_2 emitter) throws IOException {
        // Kind 3 runs the OHC test from SettingsActivity; any other kind treats target as a File
        // to upload.
        switch (kind) {
            case 3:
                SettingsActivity.runOhcTest((SettingsActivity) target, emitter);
                break;
            default:
                File file = (File) target;
                OssManager ossManager = OssManager.getInstance();
                String objectKey;
                // A missing file or a failed upload passes an empty key to the emitter instead of
                // an error.
                if (file != null && file.exists()) {
                    // Uploads to bucket "loss-prevention" under "lossPreventionVideos/" plus the
                    // file name, for example "lossPreventionVideos/clip.mp4".
                    PutObjectRequest request = new PutObjectRequest("loss-prevention",
                            "lossPreventionVideos/" + file.getName(), file.getAbsolutePath());
                    try {
                        ossManager.ossClient.putObject(request);
                        objectKey = request.getObjectKey();
                    } catch (Exception e) {
                        Logger.error(e.toString());
                        objectKey = "";
                    }
                } else {
                    objectKey = "";
                }
                emitter.f(objectKey);
                break;
        }
    }

    @Override
    public void accept(Object o) {
        // Ignores kind: target is always cast to CropAreaGuideViewModel. The list is republished
        // even when the page added no records.
        CropAreaGuideViewModel cropAreaGuideViewModel = (CropAreaGuideViewModel) target;
        ResponsePage page = (ResponsePage) o;
        List records = page.getRecords();
        ArrayList recordList = cropAreaGuideViewModel.recordList;
        if (records != null && !page.getRecords().isEmpty()) {
            recordList.addAll(page.getRecords());
        }
        cropAreaGuideViewModel.recordListLiveData.postValue(recordList);
    }

    @Override
    public void onChanged(Object o) {
        // Ignores kind: target must be an EquipmentCalibrationFragment.
        EquipmentCalibrationFragment equipmentCalibrationFragment = (EquipmentCalibrationFragment) target;
        ((n_2.c_2) o).a(equipmentCalibrationFragment.adapter);
    }

    @Override
    public void onActionUp(Rect itemRect) {
        // Ignores kind: target must be a CropAreaFragment.
        CropAreaFragment.invokeDepthActionUp((CropAreaFragment) target, itemRect);
    }
}

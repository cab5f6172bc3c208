/*
 * Packs three callback roles into one class, chosen by an int kind and a target object cast to the
 * type that role needs. The password-confirm and confirm callbacks share one path: kind 6 treats
 * target as an ErrorScanActivity, and any other kind treats it as a PasswordDialog. As an
 * Observable source, it treats target as a File for every kind. It uploads that file to object
 * storage and emits the resulting key, or an empty string.
 */
package com.minevo.pelsatec.core.ohc;

import android.text.TextUtils;


import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.minevo.pelsatec.R;
import com.minevo.pelsatec.ui.window.ErrorScanActivity;
import com.minevo.pelsatec.ui.window.viewmodel.ErrorScanViewModel;

import app.callback.DialogCallback;


import app.store.FeatureVectorStore;

import java.io.File;
import java.io.IOException;

import io.reactivex.rxjava3.core.ObservableEmitter;

import logging.Logger;

import oss.OssManager;

import app.dialog.ConfirmAction;
import app.dialog.PasswordDialog;

import app.prefs.AppPrefs;


import toast.ToastUtil;

public final class MultiCallbackAdapter implements ObservableOnSubscribe<String>,
        DialogCallback, ConfirmAction {
    /**
     * Read only in onConfirm; subscribe has just a default branch, so kind never changes what it
     * does.
     */
    public final int kind;
    /**
     * A target of the wrong type for the branch taken throws ClassCastException at the cast.
     */
    public final Object target;

    public MultiCallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onPasswordConfirmed() {
        onConfirm();
    }

    @Override
    public void onConfirm() {
        switch (kind) {
            case 6:
                ErrorScanActivity errorScanActivity = (ErrorScanActivity) target;
                ErrorScanViewModel errorScanViewModel = errorScanActivity.viewModel;
                // Features are stored only when the PLU is non-empty and the vector is non-null
                // and non-empty. In every case the activity is still sent to the back.
                if (!TextUtils.isEmpty(errorScanViewModel.plu)) {
                    float[] features = errorScanViewModel.selfLearn;
                    if (features != null && features.length > 0) {
                        FeatureVectorStore.saveFeatures(errorScanViewModel.selfLearn,
                                errorScanViewModel.plu);
                    }
                }
                // Passing true moves the whole task to the background even when this activity is
                // not the task root.
                errorScanActivity.moveTaskToBack(true);
                break;
            default:
                PasswordDialog passwordDialog = (PasswordDialog) target;
                // Clears both the stored preference and the dialog's in-memory copy so the two
                // agree after a reset.
                AppPrefs.getInstance().putString("pass_word", "");
                passwordDialog.password = "";
                ToastUtil.show(passwordDialog.context.getString(R.string.password_reset_successful));
                break;
        }
    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) throws IOException {
        // target is the File to upload; its key is emitted.
        switch (kind) {
            default:
                File file = (File) target;
                OssManager ossManager = OssManager.getInstance();
                String objectKey;
                // A null or missing file skips the upload and still emits, with an empty key.
                if (file != null && file.exists()) {
                    PutObjectRequest request = new PutObjectRequest("loss-prevention",
                            "lossPreventionVideos/" + file.getName(), file.getAbsolutePath());
                    try {
                        // This is the blocking form of the upload, so it runs on whatever
                        // scheduler the subscription uses.
                        ossManager.ossClient.putObject(request);
                        objectKey = request.getObjectKey();
                    } catch (Exception e) {
                        Logger.error(e.toString());
                        // Failures are logged and emitted as an empty key instead of going to
                        // onError, so subscribers see them as an empty string value.
                        objectKey = "";
                    }
                } else {
                    objectKey = "";
                }
                // Exactly one value is emitted per subscription.
                emitter.onNext(objectKey);
                break;
        }
    }
}

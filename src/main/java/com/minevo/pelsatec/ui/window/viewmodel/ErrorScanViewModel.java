/*
 * Feeds an error-scan screen from a DetectTask passed in an Intent. applyDetectTask unpacks the
 * task into observable bitmap and score fields, plus plain sessionId, plu and selfLearn fields
 * that the view reads afterwards. The admin-operate flag is read once, from the global system
 * config, when the view model is constructed.
 */
package com.minevo.pelsatec.ui.window.viewmodel;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.databinding.ObservableField;

import app.base.SingleLiveEvent;

import com.minevo.common.base.mvvm.BaseViewModel;
import com.minevo.pelsatec.MyApplication;
import com.minevo.pelsatec.entitiy.DetectTask;

public class ErrorScanViewModel extends BaseViewModel {

    public final ObservableField<Bitmap> bitmapLiveData = new ObservableField<>();
    public final SingleLiveEvent<Boolean> adminOperateLiveData = new SingleLiveEvent<>();
    public final ObservableField<String> scoreLiveData = new ObservableField<>();
    public String sessionId = "";
    public String plu = "";
    public float[] selfLearn;

    public ErrorScanViewModel(Application application) {
        super(application);
        // Read only here, so a later change to the system config is not seen until a new view
        // model is created.
        adminOperateLiveData.postValue(MyApplication.systemConfig.isErrorAdminOperate());
    }


    public final void applyDetectTask(Intent intent) {
        Bundle bundleExtra = intent.getBundleExtra("Bundle");
        // A missing "Bundle" extra clears only the bitmap; score, sessionId, plu and selfLearn
        // keep their previous values.
        if (bundleExtra == null) {
            bitmapLiveData.set(null);
        } else {
            IBinder binder = bundleExtra.getBinder("Binder");
            // The task travels as an IBinder object, and anything other than a DetectTask is
            // treated like a missing bundle.
            if (binder instanceof DetectTask) {
                DetectTask detectTask = (DetectTask) binder;
                Bitmap bitmap = detectTask.getBitmap();
                // A recycled bitmap can no longer be drawn, so null is shown in its place.
                if (bitmap == null || bitmap.isRecycled()) {
                    bitmapLiveData.set(null);
                } else {
                    bitmapLiveData.set(bitmap);
                }
                // The score and the other fields are filled whether or not the bitmap was usable.
                String str = String.valueOf(detectTask.getScore());
                scoreLiveData.set(str);
                selfLearn = detectTask.getSelfLearn();
                sessionId = detectTask.getProductSessionId();
                // Falls back to the scanned barcode when plu is null or empty. For example, plu ""
                // with barcode "6901234" sets plu to "6901234".
                if (TextUtils.isEmpty(detectTask.getPlu())) {
                    plu = detectTask.getScanBarcode();
                } else {
                    plu = detectTask.getPlu();
                }
            } else {
                bitmapLiveData.set(null);
            }
        }
    }
}

/*
 * Groups three nested interfaces for the core in a model-presenter-view split. Model holds
 * int-status detection calls, per-SKU feature vectors as float arrays and record uploads.
 * Presenter turns barcodes and fed frames into detect tasks and handles rescans, missed scans and
 * cleanup. Repository extends MvpView and is the UI side: toasts, dialogs, frame capture,
 * lifecycle binding and a main-thread Handler. The outer class has no members of its own and only
 * namespaces these types.
 */
package com.minevo.pelsatec.core.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.core.Observable;

import com.minevo.common.base.mvp.MvpView;
import com.minevo.pelsatec.entitiy.BarcodeType;
import com.minevo.pelsatec.entitiy.DetectTask;

import autodispose2.AutoDisposeConverter;

public class WmCoreContract {
    /**
     * Detection entry points return int status codes, except processFrame, which yields a float
     * array of the kind later passed to the similarity and save calls.
     */
    public interface Model {
        int initWmVideoPipe();

        int initModel();

        int feedFrame(Bitmap frame);

        float[] processFrame(Bitmap frame);

        int init128Model();

        void release128Model();

        int runDetPosProDetect(Bitmap input, float boundingBox);

        void setEmptyBackground(Bitmap emptyBg);

        float calculateFeatureSimilarity(float[] features, String sku);

        void saveFeature(float[] features, String sku);

        String[] searchFeatures(String source);

        /**
         * Takes the string array that searchFeatures returns, so the two are meant to be called in
         * that order.
         */
        int writeFeaturesIntoMemoryCache(String[] tops);

        void uploadRecord(DetectTask task, int errorId);

        /**
         * Unlike uploadRecord, this returns an Observable of String, so the caller subscribes to
         * trigger it and receives the result asynchronously.
         */
        Observable<String> uploadScanRecord(DetectTask task, String savePath, String recordPath, int errorId);

        void uploadImageAndRecord(DetectTask task, String savePath, int errorId);

        void saveCameraFrameToDiskAndUploadScan(DetectTask task, String savePath, int errorId);
    }

    /**
     * canDetect is exposed as a getter and setter pair, letting callers pause and resume detection
     * around other steps.
     */
    public interface Presenter {
        int init();

        int createNewTask();

        void checkRescan(String recordPath, BarcodeType barcodeType);

        void createNewTaskOrSetBarcode(String barcode, String productSessionId, String plu, BarcodeType barcodeType);

        void catchFrameAfterReceiveBarcode(String recordPath, BarcodeType barcodeType);

        void close();

        void feedFrame(Bitmap bitmap);

        void checkTaskBarcode();

        boolean isCanDetect();

        void setCanDetect(boolean b);

        void initDetectParamsState();

        void checkMissScan();

        void recoveryDetectAfterTime();

        void clearTimeOutFiles();

        void setEmptyBackground(Bitmap bitmap);
    }

    /**
     * Supplies both the Android Context and a Handler, so implementations can post work to the
     * thread that owns the UI.
     */
    public interface Repository extends MvpView {
        void showToastMessage(int resId);

        Bitmap captureCurrentCameraFrame();

        void showErrorScanDialog(DetectTask task);

        void dismissMissScanDialog();

        void showMissScanDialog(Bitmap photo);

        void bindLifecycleOwner(LifecycleOwner owner);

        <T> AutoDisposeConverter<T> bindAutoDispose();

        void destroy();

        void showRedLED();

        Context getContext();

        Handler getMainHandler();
    }
}

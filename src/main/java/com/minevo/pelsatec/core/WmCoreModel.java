/*
 * Implements the core model contract in two halves: native detection and feature code, and
 * scan-record uploads. The static block loads the native libraries that the native methods bind
 * to. Per-product feature vectors are kept as comma-separated strings in up to 20 slots.
 * searchFeatures reads them back, and they are either parsed for the native cache or averaged to
 * score cosine similarity. Three upload entry points all end in uploadScanRecord, which builds a
 * ProductIdentifyRecord from a reason code. saveCameraFrameToDiskAndUploadScan saves and zips
 * recent camera frames and uploads the zip and weigh image together. uploadImageAndRecord sends
 * only the weigh image, and uploadRecord sends only the record.
 */
package com.minevo.pelsatec.core;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.activity.n_2;
import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.minevo.common.model.PosSetting;
import com.minevo.pelsatec.MyApplication;
import com.minevo.pelsatec.core.camera.CameraRepository;
import com.minevo.pelsatec.core.impl.WmCoreContract;
import com.minevo.pelsatec.core.videopipe.VideoPipeRepository;
import com.minevo.pelsatec.entitiy.CameraFrame;
import com.minevo.pelsatec.entitiy.CropSettings;
import com.minevo.pelsatec.entitiy.DetectTask;
import com.minevo.pelsatec.entitiy.FixedSizeQueue;
import com.minevo.network.bean.request.ProductIdentifyRecord;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.math.BigDecimal;
import java.util.Arrays;

import upload.FileUploadOnSubscribe;

import app.store.FeatureVectorStore;
import app.scan.dao.ProductSelfLearnDao;
import app.store.NonEmptyStringPredicate;
import app.store.StringArrayFactory;

import app.state.FeatureRecord;

import transformers.ViewBindings;

import logging.Logger;

import app.device.FileUtils;

import app.network.ApiServiceProvider;

import app.prefs.AppPrefs;

@SuppressLint("ObsoleteSdkInt")
public class WmCoreModel implements WmCoreContract.Model {

    static {
        // Both libraries load when the class initializes, which is before any native method below
        // can be called.
        System.loadLibrary("lp_videopipe");
        System.loadLibrary("lp_wmai");

    }


    /**
     * detect, writeFeatures and compareFeature are synchronized on this instance, so concurrent
     * calls on one model run one at a time. The other native methods carry no such lock.
     */
    private synchronized native int detect(Bitmap bitmap);


    private synchronized native int writeFeatures(float[][] features);

    private synchronized native float compareFeature(float[] data);

    private native float[] runDetect(Bitmap bitmap);


    private native void setRect(int startX, int startY, int endX, int endY);

    private native void setMarkMat(Bitmap bitmap);

    private native int initWmai128Model();

    private native int releaseWmai128Model();

    private native int initVideoPipe(String modelPath, String ymlPath);

    @Override
    public int init128Model() {
        return initWmai128Model();
    }

    @Override
    public void release128Model() {
        releaseWmai128Model();
    }

    @Override
    public int runDetPosProDetect(Bitmap bitmap, float scoreThresh) {
        return 0;
    }

    @Override
    public int feedFrame(Bitmap bitmap) {
        return detect(bitmap);
    }

    @Override
    public float[] processFrame(Bitmap bitmap) {
        return runDetect(bitmap);
    }

    @Override
    public void saveFeature(float[] f, String pid) {
        FeatureVectorStore.saveFeatures(f, pid);
    }

    /**
     * Returns the non-empty entries of selfLearn0 to selfLearn19 in that order, so between 0 and 20
     * strings. Returns null when pid is empty or no record exists.
     */
    @Override
    public String[] searchFeatures(String pid) {
        ProductSelfLearnDao store = FeatureVectorStore.database();
        if (!TextUtils.isEmpty(pid)) {
            long currentTimeMillis = System.currentTimeMillis();
            FeatureRecord featureRecord = store.findByProductId(pid);
            System.out.println("查询耗时====>" + (System.currentTimeMillis() - currentTimeMillis) + "ms");
            if (featureRecord != null) {
                // The twenty slots are read in fixed order and empty ones are dropped. For
                // example, if only slots 0 and 5 hold text, the result has two elements, in that
                // order.
                return (String[]) Arrays.stream(new String[]{featureRecord.selfLearn0, featureRecord.selfLearn1,
                                featureRecord.selfLearn2, featureRecord.selfLearn3, featureRecord.selfLearn4,
                                featureRecord.selfLearn5, featureRecord.selfLearn6, featureRecord.selfLearn7,
                                featureRecord.selfLearn8, featureRecord.selfLearn9, featureRecord.selfLearn10,
                                featureRecord.selfLearn11, featureRecord.selfLearn12, featureRecord.selfLearn13,
                                featureRecord.selfLearn14, featureRecord.selfLearn15, featureRecord.selfLearn16,
                                featureRecord.selfLearn17, featureRecord.selfLearn18, featureRecord.selfLearn19})
                        .filter(new NonEmptyStringPredicate())
                        .toArray(new StringArrayFactory());
            }
        }
        return null;
    }

    @Override
    public int writeFeaturesIntoMemoryCache(String[] featuresStr) {
        // Null or empty input returns -1 without reaching native code.
        if (featuresStr != null && featuresStr.length != 0) {
            float[][] features = new float[featuresStr.length][128];
            for (int j = 0; j < featuresStr.length; j++) {
                // Each vector's length is its number of comma-separated values. For example,
                // "0.1,0.2" becomes a two-element row that replaces the preallocated 128-wide row.
                // A value that is not a number makes Float.parseFloat throw NumberFormatException.
                String[] featureStr = featuresStr[j].split(",");
                float[] feature = new float[featureStr.length];
                for (int i = 0; i < feature.length; i++) {
                    feature[i] = Float.parseFloat(featureStr[i]);
                }
                features[j] = feature;
            }
            return writeFeatures(features);
        }
        return -1;
    }


    @Override
    public float calculateFeatureSimilarity(float[] f2, String pid) {
        String[] features = searchFeatures(pid);
        // With fewer than 3 stored samples, or none, the method returns 1.0, the top of the
        // similarity range.
        if (features == null || features.length < 3) {
            Logger.warn(pid + "样本数量不足");
            return 1.0f;
        }
        // Only the first 128 values of each stored string are parsed, so every string needs at
        // least 128 comma-separated numbers.
        float[][] features2 = new float[features.length][128];
        for (int i = 0; i < features.length; i++) {
            String[] featureStr = features[i].split(",");
            for (int j = 0; j < 128; j++) {
                features2[i][j] = Float.parseFloat(featureStr[j]);
            }
        }
        // The stored vectors are averaged element by element into one reference vector, which is
        // then compared with f2.
        float[] average = new float[128];
        for (int i = 0; i < features2.length; i++) {
            for (int k = 0; k < features2[i].length; k++) {
                average[k] += features2[i][k];
            }
        }
        for (int i = 0; i < 128; i++) {
            average[i] /= features2.length;
        }
        float f1_value = 0;
        float f2_value = 0;
        float dst = 0;
        for (int i = 0; i < 128; i++) {
            dst += average[i] * f2[i];
            f1_value += average[i] * average[i];
            f2_value += f2[i] * f2[i];
        }
        // The cosine of the average and f2 is mapped from [-1, 1] onto [0, 1] as (cos + 1) / 2.
        // For example, a cosine of 0.6 gives 0.8, and perpendicular vectors give 0.5. An all-zero
        // vector on either side makes the result NaN.
        float similarity = (float) ((dst / Math.sqrt(f2_value) / Math.sqrt(f1_value) + 1) / 2);
        return similarity;
    }

    @Override
    public void setEmptyBackground(Bitmap bitmap) {
        setMarkMat(bitmap);
    }


    @Override
    public int initWmVideoPipe() {
        // Setup goes through the VideoPipeRepository singleton rather than this class's own native
        // initVideoPipe.
        return VideoPipeRepository.getInstance().initVideoPipe();
    }

    @Override
    public int initModel() {
        return 0;
    }


    @Override
    public void saveCameraFrameToDiskAndUploadScan(DetectTask detectTask, String parentPath, int reason) {
        if (detectTask == null) {
            return;
        }
        // Demo builds stop here, so nothing is saved to disk or uploaded.
        if (MyApplication.systemConfig.isDemoVersion()) {
            // 演示版不上传
            return;
        }
        // 保存图片集并打包，再上传压缩包
        Observable createZipObservable = Observable.create(emitter -> emitZipResult(detectTask, parentPath, emitter))
                .flatMap(WmCoreModel::createFileUpload);
        // The weigh image upload is built separately from the zip chain, and the two run side by
        // side.
        File file = new File(detectTask.getMaxBlurImagePath());
        Observable uploadInfoObservable = Observable.create(new FileUploadOnSubscribe(file));
        // zip waits for one item from each stream and pairs them as {zipUrl, imageUrl}. If either
        // stream errors, the pair is never formed and no record is posted.
        Observable compositeObservable = Observable.zip(createZipObservable, uploadInfoObservable, new BiFunction<String, String, Object>() {
            @Override
            public Object apply(String zipPath, String imagePath) {
                return new String[]{zipPath, imagePath};
            }
        });
        // The paired URLs become the zip and weigh image URLs of the record.
        compositeObservable.flatMap(new Function<Object, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(Object o) {
                        String[] urls = (String[]) o;
                        return uploadScanRecord(detectTask, urls[0], urls[1], reason);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    // Failures anywhere in the chain are only logged. There is no retry and no
                    // feedback to the caller.
                    @Override
                    public void onError(Throwable e) {
                        Logger.error(e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Object o) {

                    }
                });
    }

    /**
     * Turns the path that emitZipResult emits into a file upload. The string this upload emits is
     * the first element of the pair built in saveCameraFrameToDiskAndUploadScan.
     */
    private static ObservableSource createFileUpload(Object s) {
        String path = (String) s;
        File file = new File(path);
        return Observable.create(new FileUploadOnSubscribe(file));
    }

    private void emitZipResult(DetectTask detectTask, String parentPath, ObservableEmitter emitter) {

        // This runs when the chain is subscribed, so with subscribeOn(io) the disk writes happen
        // on an io thread.
        String zipFileUrl = saveCameraFrameToDiskAndCreateZip(detectTask, parentPath);
        if (!TextUtils.isEmpty(zipFileUrl)) {
            emitter.onNext(zipFileUrl);
        } else {
            // 打包失败时发出错误
            Throwable throwable = new Throwable("打包失败");
            // An empty path, from a failed mkdirs or an empty frame buffer, becomes an error,
            // which stops the zip pairing.
            emitter.onError(throwable);
        }
    }

    @Override
    public void uploadImageAndRecord(DetectTask detectTask, String imagePath, int reason) {
        if (detectTask == null) {
            return;
        }
        if (MyApplication.systemConfig.isDemoVersion()) {
            // 演示版不上传
            return;
        }
        File file = new File(detectTask.getMaxBlurImagePath());
        // A missing weigh image file ends the method silently, and no record is sent.
        if (!file.exists()) {
            return;
        }
        // The string emitted by the image upload becomes weighImageUrl, and the zip URL stays
        // null.
        Observable.create(new FileUploadOnSubscribe(file))
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<String, Observable<String>>() {
                    @Override
                    public Observable<String> apply(String weighImageUrl) {
                        return uploadScanRecord(detectTask, null, weighImageUrl, reason);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onError(Throwable e) {
                        Logger.error(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        System.out.println("记录上传成功");
                    }
                });
    }

    @Override
    public void uploadRecord(DetectTask detectTask, int reason) {
        if (detectTask == null) {
            return;
        }
        // The record is posted with neither a zip URL nor an image URL.
        uploadScanRecord(detectTask, null, null, reason)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onError(Throwable e) {
                        Logger.error(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        System.out.println("记录上传成功");
                    }
                });
    }

    /**
     * 将相机的最后50帧图片保存到本地磁盘并打包
     *
     * @return 压缩包路径，失败时为空字符串
     */
    private String saveCameraFrameToDiskAndCreateZip(DetectTask detectTask, String parentPath) {
        String sessionId = detectTask.getSessionId();
        // Each session gets its own folder under parentPath, named by its session id.
        String folderPath = parentPath + File.separator + sessionId;
        String savePath = folderPath + File.separator;
        // 以sessionId为文件夹名
        File fileFolder = new File(folderPath);
        if (!fileFolder.exists()) {
            boolean mkdirResult = fileFolder.mkdirs();
            if (!mkdirResult) {
                // Returning an empty string on a mkdirs failure is what emitZipResult treats as a
                // packing error.
                return "";
            }
        }
        Logger.info("准备保存图片集");
        // 保存50张图片到本地磁盘
        FixedSizeQueue<CameraFrame> imageQueue = new FixedSizeQueue<>(50);
        // The deque is read while holding its own monitor. Only the copying happens inside the
        // lock, and the disk writes below happen after it is released. At most the first 50 frames
        // in iteration order are taken.
        synchronized (CameraRepository.getInstance().getCameraProxy().getColorImageDeque()) {
            for (CameraFrame imageData : CameraRepository.getInstance().getCameraProxy().getColorImageDeque()) {
                if (imageQueue.size() < 50) {
                    imageQueue.offer((CameraFrame) n_2.B(imageData));
                }
            }
        }
        int totalFrameCount = imageQueue.size();
        if (totalFrameCount == 0) {
            // An empty buffer returns an empty string, which emitZipResult turns into an error.
            return "";
        }
        int saveCount = 0;
        while (!imageQueue.isEmpty()) {
            CameraFrame frame = imageQueue.poll();
            if (frame == null) {
                // A null frame is skipped without increasing saveCount, so it does not count
                // toward the last-30 window.
                continue;
            }
            // A frame is saved if its timestamp is at or after the task's timeIn, or if it is
            // among the last 30 copied frames. For example, with 50 frames, positions 20 to 49 are
            // always saved, and positions 0 to 19 only when they are recent enough. Files are
            // named by timestamp, so two frames with the same timestamp write to one file.
            if ((frame.getColorTimestamp() >= detectTask.getTimeIn()) || saveCount >= (totalFrameCount - 30)) {
                String savePicPath = savePath + frame.getColorTimestamp() + ".jpg";
                FileUtils.saveBitmap(frame.getBitmap(), savePicPath);
            }
            // Each copied frame's bitmap is recycled after this step, whether it was saved or not.
            if (frame.getBitmap() != null) {
                // 主动释放内存
                frame.getBitmap().recycle();
            }
            saveCount++;
        }
        Logger.info("保存结束");
        // The value built from the folder and parent paths is returned as the zip path that is
        // uploaded next.
        String targetPath = n_2.k(folderPath, parentPath);
        return targetPath;
    }

    /**
     * 将商品及图片入库上传
     *
     * @param zipFileUrl     图片集压缩包地址
     * @param weighImageUrl  称重图片地址
     * @param reason         记录类型
     */
    @Override
    public Observable<String> uploadScanRecord(DetectTask detectTask, String zipFileUrl, String weighImageUrl, int reason) {
        ProductIdentifyRecord prodRecord = new ProductIdentifyRecord();
        long uploadTime = 0L;
        boolean knownReason = true;
        // Each reason code sets the product name, product id, scanning type and, for occlusion
        // cases, the shadow type. Reason 4 (rescan) takes its time from the barcode receipt,
        // reason 0 (miss scan) from timeOut, and all others from timeIn. Reasons 0, 3 and 5 to 11
        // use product id "0".
        switch (reason) {
            case 2:
                prodRecord.setProductName("常规商品");
                prodRecord.setProductId(detectTask.getScanBarcode());
                prodRecord.setScanningType("NORMAL_SCAN");
                uploadTime = detectTask.getTimeIn();
                break;
            case 4:
                prodRecord.setProductName("复扫");
                prodRecord.setProductId(detectTask.getScanBarcode());
                prodRecord.setReScan(true);
                prodRecord.setScanningType("NORMAL_SCAN");
                uploadTime = detectTask.getTimeReceiveBarcode();
                break;
            case 6:
                prodRecord.setProductName("遮挡");
                prodRecord.setProductId("0");
                prodRecord.setScanningType("SHADOW_SCAN");
                prodRecord.setShadowType("BAG_SHADOW");
                uploadTime = detectTask.getTimeIn();
                break;
            case 8:
                prodRecord.setProductName("遮挡");
                prodRecord.setProductId("0");
                prodRecord.setScanningType("SHADOW_SCAN");
                prodRecord.setShadowType("SLEEVE_SHADOW");
                uploadTime = detectTask.getTimeIn();
                break;
            case 7:
                prodRecord.setProductName("遮挡");
                prodRecord.setProductId("0");
                prodRecord.setScanningType("SHADOW_SCAN");
                prodRecord.setShadowType("RED_HAND_SHADOW");
                uploadTime = detectTask.getTimeIn();
                break;
            case 0:
                prodRecord.setProductName("漏扫商品");
                prodRecord.setProductId("0");
                prodRecord.setScanningType("MISS_SCAN");
                uploadTime = detectTask.getTimeOut();
                break;
            case 1:
                prodRecord.setProductName("错扫商品");
                prodRecord.setProductId(detectTask.getScanBarcode());
                prodRecord.setAccuracy(BigDecimal.valueOf(detectTask.getScore()));
                prodRecord.setScanningType("ERROR_SCAN");
                uploadTime = detectTask.getTimeIn();
                break;
            case 3:
                prodRecord.setProductName("遮挡");
                prodRecord.setProductId("0");
                prodRecord.setScanningType("SHADOW_SCAN");
                prodRecord.setShadowType("HAND_SHADOW");
                uploadTime = detectTask.getTimeIn();
                break;
            case 5:
                prodRecord.setProductName("遮挡");
                prodRecord.setProductId("0");
                prodRecord.setScanningType("SHADOW_SCAN");
                prodRecord.setShadowType("MOBILE_SHADOW");
                uploadTime = detectTask.getTimeIn();
                break;
            case 9:
                prodRecord.setProductName("遮挡");
                prodRecord.setProductId("0");
                prodRecord.setScanningType("SHADOW_SCAN");
                prodRecord.setShadowType("PHONE_CASE_SHADOW");
                uploadTime = detectTask.getTimeIn();
                break;
            case 10:
                prodRecord.setProductName("遮挡");
                prodRecord.setProductId("0");
                prodRecord.setScanningType("SHADOW_SCAN");
                prodRecord.setShadowType("ARM_SHADOW");
                uploadTime = detectTask.getTimeIn();
                break;
            case 11:
                prodRecord.setProductName("遮挡");
                prodRecord.setProductId("0");
                prodRecord.setScanningType("SHADOW_SCAN");
                prodRecord.setShadowType("ERROR_SHADOW");
                uploadTime = detectTask.getTimeIn();
                break;
            default:
                // For an unknown reason, only the common fields set below are filled in.
                knownReason = false;
                break;
        }

        // 未知类型不设置识别时间
        if (knownReason) {
            prodRecord.setIdentifyTime(n_2.K(uploadTime));
        }

        // SESSION_ID
        prodRecord.setSessionId(detectTask.getSessionId());
        // 称重图片
        prodRecord.setWeighImageUrl(weighImageUrl);
        // SN_CODE
        prodRecord.setSnCode(AppPrefs.getInstance().getString("SN_CODE"));
        // POS_NO= STORE_CODE + _ + POS_CODE
        String storeCode = AppPrefs.getInstance().getString("STORE_CODE");
        String posCode = AppPrefs.getInstance().getString("POS_CODE");
        // For example, store "S01" and POS "03" give the POS number "S01_03". A missing value is
        // concatenated as it comes back from AppPrefs.
        prodRecord.setPosNo(storeCode + "_" + posCode);

        // 复扫记录不设置压缩包地址和准确率
        if (reason != 4) {
            // For every reason except 4, the zip URL is set, even when it is null from
            // uploadImageAndRecord or uploadRecord. Accuracy is the task score for reason 1 and
            // 0.1 for all others, and topNo is 1. Reason 4 leaves all three unset.
            prodRecord.setZipUrl(zipFileUrl);
            prodRecord.setAccuracy(reason == 1 ? BigDecimal.valueOf(detectTask.getScore()) : BigDecimal.valueOf(0.1));
            // topNo
            prodRecord.setTopNo(1);
        }

        // json
        PosSetting posSetting = MyApplication.posSetting;
        // The JSON payload is attached only once a POS setting has been loaded. The record is then
        // posted through the API service, and results are delivered on the main thread.
        if (posSetting != null) {
            CropSettings cropSetting = new CropSettings(null, posSetting, 8, "ANDROID", null, null, detectTask.getMissScanDepthMask(), detectTask.getRescanDepthMask());
            String jsonPayload = new Gson().toJson(cropSetting);
            prodRecord.setJson(jsonPayload);
        }
        // 上传信息记录
        return ApiServiceProvider.getInstance().getService().uploadIdentifyRecord(prodRecord)
                .flatMap(new ViewBindings())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}

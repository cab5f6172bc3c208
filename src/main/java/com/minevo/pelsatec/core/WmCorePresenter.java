/*
 * Runs the scan-checking core: it keeps a queue of detection tasks, attaches incoming barcodes and
 * camera frames to the head task, and flags error scans (image features too unlike the stored ones
 * for the barcode) and miss scans (an object left with no barcode). An object arriving goes
 * through createNewTask and a barcode through createNewTaskOrSetBarcode, which leads to
 * catchFrameAfterReceiveBarcode, doProcess and checkErrorScan. When the object leaves,
 * checkTaskBarcode either dequeues and uploads the task or schedules checkMissScan 200 ms later.
 * Most exits call recoveryDetectAfterTime, which pauses barcode handling until resumeDetect runs
 * after the configured delay. A reported miss scan leaves its session id, time and depth mask in
 * fields that checkRescan uses to link a later barcode as a rescan. init must run first, because
 * it sets up the camera and models and sets ROOT_PATH_IMAGE.
 */
package com.minevo.pelsatec.core;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.minevo.common.base.mvp.BasePresenter;
import com.minevo.pelsatec.MyApplication;
import com.minevo.pelsatec.R;
import com.minevo.pelsatec.core.camera.CameraRepository;
import com.minevo.pelsatec.core.impl.WmCoreContract;
import com.minevo.pelsatec.core.ohc.OhcManager;
import com.minevo.pelsatec.core.videopipe.VideoPipeRepository;
import com.minevo.pelsatec.entitiy.BarcodeType;
import com.minevo.pelsatec.entitiy.CameraFrame;
import com.minevo.pelsatec.entitiy.DetectTask;

import event.EventMessage;
import app.device.FileUtils;
import logging.Logger;
import network.NetworkMonitor;
import config.AppConfig;
import settings.AppSettings;
import app.store.ScanRecordStore;
import threads.OhcHolder;
import upload.FileUploadOnSubscribe;
import voice.SpeechHelper;
import voice.VoicePlayer;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.LinkedList;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * Every delayed step (uploads, checkMissScan, resumeDetect, rescan uploads) is posted to the
 * view's main handler, so these steps run in the order and on the thread of that handler.
 */
public class WmCorePresenter extends BasePresenter<WmCore> implements WmCoreContract.Presenter {
    /**
     * The head is the current task: peek attaches barcodes and results, and poll finishes the
     * task. Through the methods shown the queue holds at most one task, because createNewTask
     * refuses when it is non-empty and createNewTaskOrSetBarcode only offers when it is empty or
     * after polling the head.
     */
    private final Queue<DetectTask> taskQueue = new LinkedList<>();

    /**
     * Reset to true by resumeDetect and otherwise changed only through setCanDetect; this class
     * only reports it.
     */
    private boolean isCanDetect = true;
    /**
     * True from recoveryDetectAfterTime until resumeDetect. Barcodes are dropped while it is set,
     * and it also stops a second resume from being scheduled while one is pending.
     */
    private boolean isRecovering = false;
    /**
     * Each init flag stops init from setting a component up twice and stops close from releasing
     * one that was never set up; close clears them so init can run again.
     */
    private boolean isCameraInit = false;
    private boolean isVideoPipeInit = false;
    /**
     * Also gates doProcess, so inference is skipped whenever the error-scan model was not loaded
     * at init.
     */
    private boolean is128ModelInit = false;
    /**
     * Set from a worker thread by initOhcAsync, so it can still be false for a while after init
     * returns.
     */
    private boolean isOHCInit = false;
    /**
     * 核心图像根目录
     */
    public static String ROOT_PATH_IMAGE;
    /**
     * Written when checkMissScan reports a miss scan and read by checkRescan; an empty id means no
     * miss scan is waiting for a rescan.
     */
    private String missScanSessionId = "";
    /**
     * Reset to 0 once a rescan is taken. Any later barcode then measures its age from 0, which is
     * far past the 10 s window, so each miss scan produces at most one rescan.
     */
    private long missScanOccurrenceTimestamp = 0;
    private int[][] missScanOccurrenceDepthMask = null;


    /**
     * Serializes inference and result handling in doProcess, so two frames never write results
     * into the head task at the same time.
     */
    private final Object mSyncProcessLock = new Object();

    private final WmCoreModel mModel;
    private final SpeechHelper speech;

    public WmCorePresenter() {
        mModel = new WmCoreModel();
        speech = new SpeechHelper();
    }

    @Override
    public void initDetectParamsState() {
    }

    @Override
    public boolean isCanDetect() {
        return isCanDetect;
    }

    /**
     * Same as uploadMissScanFrame except for the last argument passed to the model (1 here, 0 for
     * miss scans); both upload the frame saved under ROOT_PATH_IMAGE.
     */
    private void uploadErrorScanFrame(final DetectTask task) {
        mModel.saveCameraFrameToDiskAndUploadScan(task, ROOT_PATH_IMAGE, 1);
    }

    private void uploadMissScanFrame(final DetectTask task) {
        mModel.saveCameraFrameToDiskAndUploadScan(task, ROOT_PATH_IMAGE, 0);
    }

    /**
     * The file name comes only from the session id, so saving a task again overwrites the same
     * file; for example, session "r_ab12" goes to ROOT_PATH_IMAGE/r_ab12.jpg. The path is stored
     * on the task before writing, and later uploads read it back from there.
     */
    private String saveTaskBitmapToDisk(DetectTask task) {
        File rootDir = new File(ROOT_PATH_IMAGE);
        if (!rootDir.exists()) {
            rootDir.mkdirs();
        }
        String imagePath = ROOT_PATH_IMAGE + File.separator + task.getSessionId() + ".jpg";
        task.setMaxBlurImagePath(imagePath);
        FileUtils.saveBitmap(task.getBitmap(), imagePath);
        return imagePath;
    }

    /**
     * ROOT_PATH_IMAGE stays null until init assigns it, so this depends on init having run first.
     */
    @Override
    public void clearTimeOutFiles() {
        FileUtils.deleteOldFiles(3, ROOT_PATH_IMAGE);
    }

    /**
     * Runs the model on originBitmap and stores the resulting feature vector on the head task as
     * status 4. It returns silently when the bitmap is missing or recycled, the barcode is empty
     * or the model is not loaded. catchFrameAfterReceiveBarcode passes the depth-masked frame as
     * originBitmap and the raw colour frame as previewBitmap.
     */
    private void doProcess(Bitmap originBitmap, Bitmap previewBitmap, String barcode) {
        if (originBitmap != null && !originBitmap.isRecycled() && !TextUtils.isEmpty(barcode)) {
            synchronized (mSyncProcessLock) {
                if (!is128ModelInit) {
                    Logger.error("模型未初始化");
                    return;
                }
                Logger.debug("准备检测图像");
                long preResizeBitmapStartTime = System.currentTimeMillis();
                // The elapsed time logged below covers only this call.
                float[] inferenceResult = mModel.processFrame(originBitmap);
                long inferenceTime = System.currentTimeMillis();
                Logger.debug("推理耗时====>" + (inferenceTime - preResizeBitmapStartTime) + "ms");

                // The head is read only after inference, so if the queue was emptied during
                // inference the feature is thrown away and no error-scan check runs.
                DetectTask curTask = taskQueue.peek();
                if (curTask == null) {
                    Logger.debug("!!!任务已结束，不对检索结果做处理!!!");
                    return;
                }
                curTask.setSelfLearn(inferenceResult);
                curTask.setStatus(4);
                Logger.debug("图像推理完成");
                // When a preview is supplied it becomes the task image and the masked input is
                // recycled. Otherwise the task keeps the masked bitmap that the caller already
                // set.
                if (previewBitmap != null && !previewBitmap.isRecycled()) {
                    curTask.setBitmap(previewBitmap);
                    originBitmap.recycle();
                }
                // The error-scan check runs only when the service is started, so with the service
                // stopped the feature is stored but never compared.
                if (MyApplication.serviceStarted) {
                    checkErrorScan();
                }
            }
        }
    }

    /**
     * Wraps the file in a FileUploadOnSubscribe observable. In the rescan chain, each string it
     * emits is used as the image key for the rescan record.
     */
    private static ObservableSource<String> createFileSource(String filePath) {
        File fileWriteToNetty = new File(filePath);
        FileUploadOnSubscribe c = new FileUploadOnSubscribe(fileWriteToNetty);
        return Observable.create(c);
    }

    /**
     * Saves under the task's current session id, which still has its "r_" prefix at this point,
     * and emits the resulting path.
     */
    private void saveBitmapForRescan(DetectTask rescanTask, ObservableEmitter<String> emitter) {
        String imagePath = saveTaskBitmapToDisk(rescanTask);
        emitter.onNext(imagePath);
    }

    /**
     * Strips the rescan prefix before uploading: "r_5f3a-..." splits on "_" into ["r",
     * "5f3a-..."], and index 1 is the original miss-scan session id (UUIDs contain no
     * underscores). This changes the task itself, which is why it runs only after the image has
     * been saved under the prefixed name.
     */
    private ObservableSource<String> uploadRescanRecordWithImage(DetectTask rescanTask, String imageKey) {
        rescanTask.setSessionId(rescanTask.getSessionId().split("_")[1]);
        return mModel.uploadScanRecord(rescanTask, null, imageKey, 4);
    }

    // 保存复扫图片后上传复扫记录
    private void saveAndUploadRescan(DetectTask rescanTask) {
        // The chain saves the image, turns its path into an image key, then uploads the rescan
        // record with it. Results are not handled here; an error is logged.
        Observable.<String>create(emitter -> saveBitmapForRescan(rescanTask, emitter))
                .subscribeOn(Schedulers.io())
                .flatMap(WmCorePresenter::createFileSource)
                .subscribeOn(Schedulers.io())
                .flatMap(imageKey -> uploadRescanRecordWithImage(rescanTask, imageKey))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(String s) {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Logger.error("复扫上传异常：" + throwable.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Used when checkRescan could not capture a frame. It strips the "r_" prefix in the same way
     * and uploads the record with an empty image key.
     */
    private void uploadRescanRecord(DetectTask rescanTask) {
        rescanTask.setSessionId(rescanTask.getSessionId().split("_")[1]);
        mModel.uploadScanRecord(rescanTask, null, "", 4)
                .subscribeOn(Schedulers.io())
                // 在UI线程上使用
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(String s) {
                        Logger.info("复扫上传完成");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Logger.error("复扫上传异常：" + throwable.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Picks the sharpest frame for the head task after a barcode arrives. The window normally runs
     * from the task's timeIn to 500 ms past now; for example, timeIn 10 000 and now 12 000 give
     * [10 000, 12 500]. When the proxy has stopped offering frames to its deque (checkTaskBarcode
     * turns this off once an object leaves without a barcode), the window shrinks to [11 000, 12
     * 500].
     */
    @Override
    public void catchFrameAfterReceiveBarcode(String barcode, BarcodeType type) {
        DetectTask task = taskQueue.peek();
        if (task == null) {
            Logger.debug("队列无任务，不保存图片");
            return;
        }
        long timeFrom = task.getTimeIn();
        long timeTo = System.currentTimeMillis() + 500;
        if (!CameraRepository.getInstance().getCameraProxy().checkCanOfferLastToDeque()) {
            timeFrom = System.currentTimeMillis() - 1000;
        }
        CameraFrame maxRgbFrame = CameraRepository.getInstance().getCameraProxy().getMaxPixelBitmap(timeFrom, timeTo, 0);
        if (maxRgbFrame != null && maxRgbFrame.getBitmap() != null && !maxRgbFrame.getBitmap().isRecycled() && maxRgbFrame.getBytes() != null) {
            // While offering is on, a frame more than 1000 ms older than timeIn is rejected. With
            // timeIn 10 000, a frame at 8 500 is 1 500 ms early and is rejected, while one at 9
            // 500 is kept.
            if (CameraRepository.getInstance().getCameraProxy().checkCanOfferLastToDeque()
                    && maxRgbFrame.getColorTimestamp() < task.getTimeIn() && Math.abs(maxRgbFrame.getColorTimestamp() - task.getTimeIn()) > 1000) {
                Logger.error("未能获取有效图片帧");
                return;
            }
            //图片处理得到深度块
            CameraFrame maxPixelDepthMaskFrame = CameraRepository.getInstance().getCameraProxy().drawDepthMaskOnBitmap(maxRgbFrame.getBitmap(), maxRgbFrame.getBytes(), false);
            // Any failure of the depth-mask step ends the capture, and the task keeps whatever
            // bitmap it had before.
            if (maxPixelDepthMaskFrame == null || maxPixelDepthMaskFrame.getBitmap() == null || maxPixelDepthMaskFrame.getBitmap().isRecycled()) {
                Logger.error("图片帧处理失效");
                return;
            }
            // doProcess may replace this masked bitmap with the raw colour frame and recycle the
            // masked one.
            task.setBitmap(maxPixelDepthMaskFrame.getBitmap());
            // The error-scan path needs the feature enabled, a non-empty code and a non-payment
            // type. Callers pass the PLU here when there is one. The bitmap is saved only after
            // doProcess, so the file holds the image that doProcess left on the task; every other
            // case just counts a normal scan.
            if (MyApplication.systemConfig.isErrorScan() && !TextUtils.isEmpty(barcode) && type != BarcodeType.PaymentBarcode) {
                task.setStatus(3);
                doProcess(maxPixelDepthMaskFrame.getBitmap(), maxRgbFrame.getBitmap(), barcode);
                saveTaskBitmapToDisk(task);
            } else {
                ScanRecordStore.getInstance().recordScan("NORMAL_SCAN");
            }
        } else {
            Logger.error("图片抓取失败");
        }
    }

    /**
     * Synchronized so that barcodes arriving close together cannot both claim the same miss scan.
     * An empty barcode, a payment code or no pending miss scan clears the whole miss-scan state.
     * Otherwise the barcode counts as a rescan only within 10 000 ms: a miss at 100 000 and a
     * barcode at 108 000 (8 000 ms) qualify, while one at 111 000 returns and leaves the state in
     * place.
     */
    @Override
    public synchronized void checkRescan(String barcode, BarcodeType type) {
        long timestampReceiveBarcode = System.currentTimeMillis();
        if (TextUtils.isEmpty(barcode) || type == BarcodeType.PaymentBarcode || TextUtils.isEmpty(missScanSessionId)) {
            missScanOccurrenceTimestamp = 0;
            missScanSessionId = "";
            missScanOccurrenceDepthMask = null;
            return;
        }
        String rescanSessionId = "r_" + missScanSessionId;
        long timePassSinceMissScan = timestampReceiveBarcode - missScanOccurrenceTimestamp;
        if (timePassSinceMissScan > 10000) {
            return;
        }
        Logger.info("发生复扫");
        missScanOccurrenceTimestamp = 0;
        long switchScanTimestamp = System.currentTimeMillis();
        boolean isCaught = false;
        // Looks for a frame from 1000 ms before to 500 ms after the barcode; without one, the
        // rescan record is still uploaded, just with no image.
        CameraFrame catchFrame = CameraRepository.getInstance().getCameraProxy().getMaxPixelBitmap(switchScanTimestamp - 1000, switchScanTimestamp + 500, 0);
        if (catchFrame != null && catchFrame.getBitmap() != null) {
            isCaught = true;
        } else {
            Logger.error("复扫抓图失败");
        }
        DetectTask rescanTask = new DetectTask();
        rescanTask.setScanBarcode(barcode);
        rescanTask.setSessionId(rescanSessionId);
        rescanTask.setTimeIn(timestampReceiveBarcode);
        rescanTask.setTimeReceiveBarcode(timestampReceiveBarcode);
        // Carries the miss scan's depth mask onto the rescan task so the rescan record refers to
        // the same object region.
        rescanTask.setRescanDepthMask(missScanOccurrenceDepthMask);
        if (isCaught) {
            rescanTask.setBitmap(catchFrame.getBitmap());
            // Both uploads wait 3000 ms; the captured bitmap stays referenced by the task until
            // the save inside saveAndUploadRescan runs.
            mView.getMainHandler().postDelayed(() -> saveAndUploadRescan(rescanTask), 3000);
        } else {
            mView.getMainHandler().postDelayed(() -> uploadRescanRecord(rescanTask), 3000);
        }
    }

    @Override
    public void setCanDetect(boolean canDetect) {
        this.isCanDetect = canDetect;
    }

    /**
     * Matches an incoming barcode to the queue. While recovering it is ignored. With a task
     * queued: an empty barcode changes nothing; a payment code drops the head task; a head that
     * was already uploaded is dropped and replaced by a new task for this barcode; otherwise the
     * barcode is attached to the head. With an empty queue a new task is created. When a PLU is
     * present, frame capture and feature lookup use it instead of the barcode.
     */
    @Override
    public void createNewTaskOrSetBarcode(final String barcode, String productSessionId, String plu, BarcodeType type) {
        //恢复期间接收到条码，防止出现问题
        if (isRecovering) {
            return;
        }
        if (taskQueue.size() > 0) {
            Logger.debug("队列中存在任务");
            if (TextUtils.isEmpty(barcode)) {
                Logger.debug("条码为空");
            } else if (type == BarcodeType.PaymentBarcode) {
                // 出队
                taskQueue.poll();
                Logger.debug("条码非标准格式，不处理");
            } else {
                DetectTask curItem = taskQueue.peek();
                if (curItem != null && curItem.isHasUploaded()) {
                    Logger.debug("上次任务没有出队");
                    // 出队
                    taskQueue.poll();
                    // A replacement task is only created if the queue is empty after the old head
                    // has been removed.
                    if (taskQueue.size() == 0) {
                        Logger.debug("已出队,创建新任务入队");
                        DetectTask item = new DetectTask();
                        item.setSessionId(UUID.randomUUID().toString());
                        // timeIn is set 1000 ms back so the capture window in
                        // catchFrameAfterReceiveBarcode includes the second before the barcode
                        // arrived.
                        item.setTimeIn(System.currentTimeMillis() - 1000);
                        item.setProductSessionId(productSessionId);
                        item.setScanBarcode(barcode);
                        if (!TextUtils.isEmpty(plu)) {
                            item.setPlu(plu);
                            taskQueue.offer(item);
                            Logger.debug("已收到条码(plu)，直接抓预览图");
                            catchFrameAfterReceiveBarcode(plu, type);
                        } else {
                            taskQueue.offer(item);
                            Logger.debug("已收到条码，直接抓预览图");
                            catchFrameAfterReceiveBarcode(barcode, type);
                        }
                    }
                } else {
                    Logger.debug(String.format("条码:%s", barcode));
                    if (curItem != null) {
                        curItem.setScanBarcode(barcode);
                        curItem.setProductSessionId(productSessionId);
                        // Records when the barcode reached an existing task. New tasks set only
                        // timeIn, which is already 1000 ms earlier than the barcode.
                        curItem.setTimeReceiveBarcode(System.currentTimeMillis());
                        if (!TextUtils.isEmpty(plu)) {
                            curItem.setPlu(plu);
                            catchFrameAfterReceiveBarcode(plu, type);
                        } else {
                            catchFrameAfterReceiveBarcode(barcode, type);
                        }
                    }
                }
            }
        } else {
            Logger.debug("队列无任务,创建新任务入队");
            DetectTask item = new DetectTask();
            item.setSessionId(UUID.randomUUID().toString());
            item.setTimeIn(System.currentTimeMillis() - 1000);
            item.setProductSessionId(productSessionId);
            item.setScanBarcode(barcode);
            if (TextUtils.isEmpty(plu)) {
                taskQueue.offer(item);
                Logger.debug("已收到条码，直接抓预览图");
                catchFrameAfterReceiveBarcode(barcode, type);
            } else {
                item.setPlu(plu);
                taskQueue.offer(item);
                Logger.debug("已收到条码(plu)，直接抓预览图");
                catchFrameAfterReceiveBarcode(plu, type);
            }
        }
        // 如果没有开启商品检测，则直接上传记录
        if (!MyApplication.systemConfig.isErrorScan()) {
            // With error-scan checking off, the head task is uploaded here, once. The hasUploaded
            // flag set here makes checkTaskBarcode skip a second upload, and it also makes the
            // next barcode replace this task rather than attach to it.
            DetectTask firstTask = taskQueue.peek();
            if (firstTask != null && !firstTask.isHasUploaded()) {
                firstTask.setHasUploaded(true);
                if (MyApplication.systemConfig.isUploadNormalScan()) {
                    // If no usable image was captured, only the record is uploaded, and the method
                    // returns before the image save and upload below.
                    if (firstTask.getBitmap() == null || firstTask.getBitmap().isRecycled()) {
                        Logger.debug("检测到扫码，收集图像失败，上传交易记录");
                        mModel.uploadRecord(firstTask, 2);
                        return;
                    }
                    saveTaskBitmapToDisk(firstTask);
                    Logger.debug("检测扫码，上传交易记录");
                    mModel.uploadImageAndRecord(firstTask, ROOT_PATH_IMAGE, 2);
                } else {
                    Logger.debug("接收到条码，上传交易记录");
                    mModel.uploadRecord(firstTask, 2);
                }
            }
        }
    }

    @Override
    public void feedFrame(Bitmap bitmap) {
        mModel.feedFrame(bitmap);
    }

    @Override
    public void setEmptyBackground(Bitmap bitmap) {
        mModel.setEmptyBackground(bitmap);
    }

    /**
     * Compares the head task's feature vector with the features stored under its PLU, or under its
     * barcode when there is no PLU. A score at or above the configured threshold (for example 0.85
     * against 0.8) passes and the feature is saved under that key. A lower score (for example
     * 0.75) marks the task as an error scan with status 6, plays an alert, shows the red LED and
     * dialog, and uploads the frame 500 ms later.
     */
    private void checkErrorScan() {
        //检测一次就恢复状态
        initDetectParamsState();
        DetectTask first = taskQueue.peek();
        if (first == null) {
            Logger.info("任务已结束，停止错扫检查");
            return;
        }
        // Both the image and the feature vector are needed, because the feature is compared and
        // the image is shown and uploaded.
        if (first.getBitmap() == null || first.getSelfLearn() == null) {
            Logger.info("任务异常");
            return;
        }
        float[] imageFeature = first.getSelfLearn();
        String barcode = first.getScanBarcode();
        String plu = first.getPlu();
        float inferenceScore = mModel.calculateFeatureSimilarity(imageFeature, TextUtils.isEmpty(plu) ? barcode : plu);
        Logger.info(String.format("推理相似度:%s", inferenceScore));
        if (inferenceScore >= MyApplication.systemConfig.getErrorScanThreshold() || !MyApplication.serviceStarted) {
            Logger.debug("商品检测正确,正在保存数据");
            first.setStatus(7);
            if (!TextUtils.isEmpty(plu)) {
                mModel.saveFeature(imageFeature, plu);
                ScanRecordStore.getInstance().recordScan("NORMAL_SCAN");
                Logger.debug("数据保存完毕");
            } else {
                mModel.saveFeature(imageFeature, barcode);
                ScanRecordStore.getInstance().recordScan("NORMAL_SCAN");
                Logger.debug("数据保存完毕");
            }
        } else {
            // Status 8 is set by checkMissScan once it has reported a miss scan, so a task already
            // reported that way gets no error-scan alert on top.
            if (taskQueue.peek() == null || first.getStatus() == 8) {
                Logger.info("任务已结束，不提示错扫");
            } else {
                if (MyApplication.systemConfig.isSpeech()) {
                    if (MyApplication.systemConfig.isEnablePresetVoice()) {
                        VoicePlayer player = VoicePlayer.instance;
                        // The saved voice index selects an entry in the preset sound array, so it
                        // has to be a valid index into errorScanSoundIds.
                        int voiceIndex = AppSettings.getInstance().getVoiceIndex();
                        int soundId = player.errorScanSoundIds[voiceIndex];
                        player.soundPool.play(soundId, player.volume, player.volume, 1, 0, 1.0F);
                    } else {
                        speech.textToSpeech.speak(MyApplication.systemConfig.getErrorScanVoice(), 0, null);
                    }
                }
                Logger.info("错扫");
                first.setIsErrorScan(true);
                first.setScore(inferenceScore);
                first.setStatus(6);
                ScanRecordStore.getInstance().recordScan("ERROR_SCAN");
                mView.showRedLED();
                mView.showErrorScanDialog(first);
                mView.getMainHandler().postDelayed(() -> uploadErrorScanFrame(first), 500);
            }
        }
    }

    /**
     * Finishes the task polled from the head after the object left. Only a barcode-less task can
     * become a miss scan. Dwell time (timeOut minus timeIn) must be above the configured stay time
     * and below 10 000 ms: with a stay time of 300, a dwell of 250 or 12 000 is skipped and 2 000
     * is checked. Several more gates then have to pass: network (if required), database, the
     * miss-scan setting, and no barcode currently being received.
     */
    @Override
    public void checkMissScan() {
        Logger.debug("延迟200ms,开始出队");
        DetectTask task = taskQueue.poll();
        if (task == null || TextUtils.isEmpty(task.getSessionId())) {
            Logger.info("队列为空,不处理");
            recoveryDetectAfterTime();
            return;
        }
        if (Math.abs(task.getTimeOut() - task.getTimeIn()) <= MyApplication.systemConfig.getDetectStayTime()) {
            Logger.debug("间隔过小，不检测");
            recoveryDetectAfterTime();
            return;
        }
        if (Math.abs(task.getTimeOut() - task.getTimeIn()) >= 10000) {
            Logger.debug("间隔过大，不检测");
            recoveryDetectAfterTime();
            return;
        }
        if (TextUtils.isEmpty(task.getScanBarcode())) {
            boolean isNetworkRequired = AppSettings.getInstance().isNetworkRequired();
            isNetworkRequired = isNetworkRequired && !NetworkMonitor.getInstance().isConnected();
            if (isNetworkRequired) {
                Logger.debug("星河服务连接中断，不检测");
                recoveryDetectAfterTime();
                return;
            }
            if (!MyApplication.databaseReady) {
                recoveryDetectAfterTime();
                return;
            }
            if (!MyApplication.systemConfig.isMissScan()) {
                recoveryDetectAfterTime();
                return;
            }
            if (MyApplication.receivingBarcode) {
                Logger.info("正在接收条码，本次任务不处理");
                recoveryDetectAfterTime();
                return;
            }
            // Index 0 holds the sharpest frame in the dwell window and index 1 holds the first
            // frame. Later code tries them in that order for the hand check and in the reverse
            // order for the miss-scan image.
            CameraFrame[] frames = CameraRepository.getInstance().getCameraProxy().getMaxPixelBitmapAndFirstBitmap(task.getTimeIn(), task.getTimeOut());
            // Only when both frames are missing and the colour deque has no usable frame since
            // timeIn is the miss scan reported without an image. If a usable frame exists, the
            // method goes on and stops at the null check below.
            if (frames[0] == null && frames[1] == null) {
                if (!CameraRepository.getInstance().getCameraProxy().checkColorDequeHasEffectiveFrame(task.getTimeIn())) {
                    Logger.info("未抓取到彩色图片");
                    // This path shows the alert but does not call recoveryDetectAfterTime.
                    if (MyApplication.serviceStarted) {
                        showMissScanAlert(null);
                    } else {
                        EventBus.getDefault().post(new EventMessage<>(602));
                        recoveryDetectAfterTime();
                    }
                    return;
                }
            }

            //图片处理得到深度块
            CameraFrame frameWithDepthBlock = null;
            if (frames[0] != null) {
                frameWithDepthBlock = CameraRepository.getInstance().getCameraProxy().drawDepthMaskOnBitmap(frames[0].getBitmap(), frames[0].getBytes(), true);
            }
            CameraFrame frameWithDepthBlock2 = null;
            if (frames[1] != null) {
                frameWithDepthBlock2 = CameraRepository.getInstance().getCameraProxy().drawDepthMaskOnBitmap(frames[1].getBitmap(), frames[1].getBytes(), true);
            }
            // Masks are drawn for whichever frames exist; if neither yields one, the task is
            // dropped.
            if (frameWithDepthBlock == null && frameWithDepthBlock2 == null) {
                Logger.error("frame is null");
                recoveryDetectAfterTime();
                return;
            }

            int ret = 0;
            int curMissScanFrameType = 0;
            // The hand check runs first on the masked sharpest frame and, if that returns 0 or
            // less, on the masked first frame. curMissScanFrameType records which frame was
            // checked last, and the task image and depth mask follow that frame.
            if (MyApplication.systemConfig.isOcclusionFunction()) {
                long startTime = System.currentTimeMillis();
                ret = OhcManager.getInstance().onlyCheckHand(frameWithDepthBlock == null ? null : frameWithDepthBlock.getBitmap());
                if (ret <= 0) {
                    curMissScanFrameType = 1;
                    ret = OhcManager.getInstance().onlyCheckHand(frameWithDepthBlock2 == null ? null : frameWithDepthBlock2.getBitmap());
                    if (frameWithDepthBlock2 != null) {
                        task.setBitmap(frameWithDepthBlock2.getBitmap());
                        task.setMissScanDepthMask(frameWithDepthBlock2.getDepthBlocks());
                    }
                } else {
                    curMissScanFrameType = 0;
                    if (frameWithDepthBlock != null) {
                        task.setBitmap(frameWithDepthBlock.getBitmap());
                        task.setMissScanDepthMask(frameWithDepthBlock.getDepthBlocks());
                    }
                }
                long endTime = System.currentTimeMillis();
                Logger.printf("遮挡检测耗时%sms", endTime - startTime);
            }
            // A positive hand-check result turns the task into a covered-scan record instead of a
            // miss scan: the barcode becomes "000000000000", the raw source frame is recycled and
            // the masked frame is saved and uploaded. No alert is played on this path.
            if (ret > 0) {
                if (MyApplication.systemConfig.isOcclusionToast()) {
                    mView.showToastMessage(R.string.check_cover);
                }
                int checkType = ret;
                task.setScanBarcode("000000000000");
                if (!frames[curMissScanFrameType].getBitmap().isRecycled()) {
                    frames[curMissScanFrameType].getBitmap().recycle();
                }
                if (curMissScanFrameType == 0 && frameWithDepthBlock != null) {
                    task.setBitmap(frameWithDepthBlock.getBitmap());
                } else if (curMissScanFrameType == 1 && frameWithDepthBlock2 != null) {
                    task.setBitmap(frameWithDepthBlock2.getBitmap());
                } else {
                    Logger.error("任务异常");
                    recoveryDetectAfterTime();
                    return;
                }
                saveTaskBitmapToDisk(task);
                int recordType = 0;
                // Maps hand-check results to record types: 1 maps to 3, and 2 to 8 map to 5 to 11
                // (so 4 gives 7). Any other value keeps record type 0.
                switch (checkType) {
                    case 1:
                        recordType = 3;
                        break;

                    case 2:
                        recordType = 5;
                        break;

                    case 3:
                        recordType = 6;
                        break;

                    case 4:
                        recordType = 7;
                        break;

                    case 5:
                        recordType = 8;
                        break;

                    case 6:
                        recordType = 9;
                        break;

                    case 7:
                        recordType = 10;
                        break;

                    case 8:
                        recordType = 11;
                        break;

                    default:
                        break;
                }
                mModel.uploadImageAndRecord(task, task.getMaxBlurImagePath(), recordType);
                recoveryDetectAfterTime();
                return;
            }
            // Status 6 means checkErrorScan already flagged this task, so no miss-scan alert is
            // given. This return skips recoveryDetectAfterTime.
            if (task.getStatus() == 6) {
                Logger.debug("任务已结束，不提示漏扫");
                return;
            }
            if (MyApplication.serviceStarted) {
                // Here the raw first frame is preferred over the sharpest one, and the raw bitmap
                // is kept instead of the masked one; only its depth mask is taken from the masked
                // frame.
                if (frames[1] != null && frameWithDepthBlock2 != null) {
                    task.setBitmap(frames[1].getBitmap());
                    task.setMissScanDepthMask(frameWithDepthBlock2.getDepthBlocks());
                } else if (frames[0] != null && frameWithDepthBlock != null) {
                    task.setBitmap(frames[0].getBitmap());
                    task.setMissScanDepthMask(frameWithDepthBlock.getDepthBlocks());
                } else {
                    Logger.error("任务异常");
                    recoveryDetectAfterTime();
                    return;
                }
                // Stores the miss-scan state that checkRescan reads. The upload is delayed 500 ms,
                // and status 8 stops a later error-scan alert. Detection is not resumed on this
                // path.
                missScanSessionId = task.getSessionId();
                missScanOccurrenceTimestamp = System.currentTimeMillis();
                missScanOccurrenceDepthMask = task.getMissScanDepthMask();
                saveTaskBitmapToDisk(task);
                ScanRecordStore.getInstance().recordScan("MISS_SCAN");
                mView.getMainHandler().postDelayed(() -> uploadMissScanFrame(task), 500);
                task.setStatus(8);
                Logger.debug("检测到物体离开，未收到条码");
                showMissScanAlert(task.getBitmap());
            } else {
                // With the service stopped, only the event is posted and detection resumes.
                EventBus.getDefault().post(new EventMessage<>(602));
                recoveryDetectAfterTime();
            }
        } else {
            Logger.debug("任务已收到条码");
            recoveryDetectAfterTime();
        }
    }

    /**
     * frame may be null when no colour frame was captured; the dialog is shown either way.
     */
    private void showMissScanAlert(Bitmap frame) {
        if (MyApplication.systemConfig.isSpeech()) {
            if (MyApplication.systemConfig.isEnablePresetVoice()) {
                VoicePlayer player = VoicePlayer.instance;
                int voiceIndex = AppSettings.getInstance().getVoiceIndex();
                int soundId = player.missScanSoundIds[voiceIndex];
                player.soundPool.play(soundId, player.volume, player.volume, 1, 0, 1.0F);
            } else {
                speech.textToSpeech.speak(MyApplication.systemConfig.getMissScanVoice(), 0, null);
            }
        }
        mView.showRedLED();
        mView.showMissScanDialog(frame);
    }

    /**
     * Called when the object leaves; the leave time is set 200 ms before now. A task with a
     * barcode is dequeued at once and uploaded, unless it was an error scan or was already
     * uploaded. When normal-scan images are enabled, the frame is re-captured over the full dwell
     * window. A task without a barcode stays queued for 200 ms, so a barcode arriving in that gap
     * can still attach to it before checkMissScan polls it.
     */
    @Override
    public void checkTaskBarcode() {
        DetectTask task = taskQueue.peek();
        if (task == null) {
            Logger.info("队列为空,不处理");
            recoveryDetectAfterTime();
            return;
        }
        // 离开时间取当前时间往前200ms
        task.setTimeOut(System.currentTimeMillis() - 200);
        if (!TextUtils.isEmpty(task.getScanBarcode())) {
            Logger.debug("物体离开,接收到条码,立即出队");
            // 出队
            DetectTask firstTask = taskQueue.poll();
            recoveryDetectAfterTime();
            if (firstTask == null) {
                return;
            }
            // task and firstTask are the same object, since the head was peeked and then polled
            // with nothing in between.
            if (task.getIsErrorScan() || task.isHasUploaded()) {
                return;
            }
            task.setHasUploaded(true);
            if (MyApplication.systemConfig.isUploadNormalScan()) {
                CameraFrame frame = CameraRepository.getInstance().getCameraProxy().getMaxPixelBitmap(task.getTimeIn(), task.getTimeOut(), 0);
                // The raw frame is set first, and the masked frame replaces it only when masking
                // produced a live bitmap.
                task.setBitmap(frame == null ? null : frame.getBitmap());
                //图片处理得到深度块
                CameraFrame frameWithDepthBlock = frame == null ? null : CameraRepository.getInstance().getCameraProxy().drawDepthMaskOnBitmap(frame.getBitmap(), frame.getBytes(), false);
                if (frameWithDepthBlock == null) {
                    Logger.debug("检测到物体离开，收集图像失败，上传扫码记录");
                    mModel.uploadRecord(firstTask, 2);
                } else {
                    if (frameWithDepthBlock.getBitmap() != null && !frameWithDepthBlock.getBitmap().isRecycled()) {
                        firstTask.setBitmap(frameWithDepthBlock.getBitmap());
                        saveTaskBitmapToDisk(task);
                    }
                    Logger.debug("检测到物体离开，上传常规扫码");
                    mModel.uploadImageAndRecord(firstTask, ROOT_PATH_IMAGE, 2);
                }
            } else {
                Logger.debug("检测到物体离开，上传交易记录");
                mModel.uploadRecord(firstTask, 2);
            }
        } else {
            if (CameraRepository.getInstance().isInit()) {
                // Turning off deque offering narrows the capture window and disables the
                // stale-frame check in catchFrameAfterReceiveBarcode until recoveryDetectAfterTime
                // turns it back on.
                CameraRepository.getInstance().getCameraProxy().setCanOfferLastToDeque(false);
            }
            mView.getMainHandler().postDelayed(this::checkMissScan, 200);
        }
    }

    /**
     * Runs on the OHC holder's thread pool; the flag is set only for a result of 0, so a failed
     * init leaves it false and the next init will try again.
     */
    private void initOhcAsync() {
        int ret = OhcManager.getInstance().init();
        Logger.info("算法2初始化结果==>" + ret);
        if (ret == 0) {
            isOHCInit = true;
        }
    }

    /**
     * 恢复期间核心不做任何处理
     */
    @Override
    public void recoveryDetectAfterTime() {
        // Only one resume can be pending at a time. Turning frame offering back on here undoes
        // what checkTaskBarcode did; resumeDetect then clears the pause and re-enables detection
        // after the configured delay.
        if (isRecovering) {
            return;
        }
        if (CameraRepository.getInstance().isInit()) {
            CameraRepository.getInstance().getCameraProxy().setCanOfferLastToDeque(true);
        }
        isRecovering = true;
        Logger.debug(String.format("检测已暂停，等待%sms后恢复", MyApplication.systemConfig.getDetectDurTime()));
        // 毫秒
        mView.getMainHandler().postDelayed(this::resumeDetect, MyApplication.systemConfig.getDetectDurTime());
    }

    private void resumeDetect() {
        Logger.debug("检测已恢复");
        isRecovering = false;
        isCanDetect = true;
    }

    @Override
    public int createNewTask() {
        // Returns -1 without changes if any task is queued, and 0 after adding one. Unlike the
        // barcode path, timeIn is the current time and is not set 1000 ms earlier.
        if (taskQueue.size() > 0) {
            return -1;
        }
        Logger.debug("队列无任务,创建新任务入队");
        DetectTask item = new DetectTask();
        item.setSessionId(UUID.randomUUID().toString());
        item.setTimeIn(System.currentTimeMillis());
        item.setStatus(1);
        taskQueue.offer(item);
        return 0;
    }

    @Override
    public void close() {
        // The queue is cleared first, so any delayed callback that peeks at it afterwards finds it
        // empty and stops.
        synchronized (taskQueue) {
            taskQueue.clear();
        }
        System.out.println("回收内存");
        if (isCameraInit) {
            CameraRepository.getInstance().getCameraProxy().release();
            isCameraInit = false;
        }
        if (isVideoPipeInit) {
            VideoPipeRepository.getInstance().release();
            isVideoPipeInit = false;
        }
        if (isOHCInit) {
            OhcManager.getInstance().releaseOHC();
            isOHCInit = false;
        }
        if (is128ModelInit) {
            mModel.release128Model();
            is128ModelInit = false;
        }
        MyApplication.coreInitialized = false;
    }

    /**
     * Sets up the camera, the base model, the video pipe, the error-scan model and the hand-check
     * engine, skipping any that are already set up. If initModel fails, its code is returned
     * before ROOT_PATH_IMAGE and the voice volume are set. Otherwise the return value is the last
     * synchronous result, from the video pipe or the error-scan model; the hand-check result is
     * not included because it arrives asynchronously.
     */
    @Override
    public int init() {
        MyApplication.coreInitialized = true;
        if (!isCameraInit) {
            CameraRepository.getInstance().init(mView.getContext());
            CameraRepository.getInstance().getCameraProxy().init();
            isCameraInit = true;
        }
        int ret = mModel.initModel();
        if (ret != 0) {
            return ret;
        }
        if (!isVideoPipeInit) {
            ret = mModel.initWmVideoPipe();
            if (ret == 0) {
                isVideoPipeInit = true;
            }
        }
        // The error-scan model is loaded only if the feature is on at init time; turning it on
        // later leaves doProcess returning early until the core is initialized again.
        if (!is128ModelInit && MyApplication.systemConfig.isErrorScan()) {
            ret = mModel.init128Model();
            Logger.info("算法1初始化结果==>" + ret);
            if (ret == 0) {
                is128ModelInit = true;
            }
        }
        if (!isOHCInit) {
            OhcHolder holder;
            // The shared holder is created under a class lock so that concurrent callers end up
            // with the same instance; its cached thread pool is then created if missing, and the
            // hand-check init runs there.
            synchronized (OhcHolder.class) {
                if (OhcHolder.instance == null) {
                    OhcHolder.instance = new OhcHolder();
                }
                holder = OhcHolder.instance;
            }
            if (holder.executor == null) {
                holder.executor = Executors.newCachedThreadPool();
            }
            holder.executor.execute(this::initOhcAsync);
        }
        ROOT_PATH_IMAGE = mView.getContext().getExternalFilesDir("TempImage").getAbsolutePath();
        // Converts the stored 0 to 100 volume to the 0.0 to 1.0 range: the default of 50 becomes
        // 0.5.
        VoicePlayer.instance.volume = AppConfig.getInstance().getInt("VOICE_VOLUME", 50) / 100f;
        return ret;
    }
}

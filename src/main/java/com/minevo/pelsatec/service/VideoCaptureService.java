/*
 * Three threads share a recording. The camera's frame callback fills frameQueue, a main-thread
 * timer clears recording when the window ends, and an io-scheduler job drains the queue into the
 * encoder before the upload. The volatile recording flag is the only signal between them, and
 * stopSelf runs once the upload emits or anything in the chain fails.
 */
package com.minevo.pelsatec.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.minevo.pelsatec.core.camera.CameraRepository;
import com.minevo.video.encode.VideoEncoder;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import logging.Logger;

import upload.FileUploadOnSubscribe;

/**
 * Records the camera's colour frames for RECORD_WINDOW_MS from its start (PelsaTecStub starts it
 * on the recording stop barcode that follows a start barcode), encodes them to
 * <external files>/VIDEO/<uuid>.mp4, uploads that to the cloud storage and stops.
 */
public class VideoCaptureService extends Service {
    /** How long a recording lasts: 10 s. */
    public static final long RECORD_WINDOW_MS = 10000;

    public volatile boolean recording;
    /**
     * Unbounded, so offer never blocks the camera callback, and frames pile up here whenever
     * encoding runs slower than capture.
     */
    public final LinkedBlockingQueue<byte[]> frameQueue = new LinkedBlockingQueue<>();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!CameraRepository.getInstance().isInit()) {
            Logger.warn("摄像头未初始化，终止");
            stopSelf();
            return START_NOT_STICKY;
        }
        // Set before the listener and the encode job start, so the encode loop does not exit on
        // its first check.
        recording = true;
        CameraRepository.getInstance().getCameraProxy().setOnFrameBytesListener(frameQueue::offer);
        // Posted to the main looper, so stopCaching runs on the main thread whatever thread does
        // the encoding.
        new Handler(Looper.getMainLooper()).postDelayed(this::stopCaching, RECORD_WINDOW_MS);
        // The MP4 path that encodeRecording emits goes to FileUploadOnSubscribe, and the first
        // uploaded object key stops the service.
        Observable.create(this::encodeRecording).subscribeOn(Schedulers.io())
                .flatMap(path -> Observable.create(new FileUploadOnSubscribe(new File(path))))
                .subscribe(objectKey -> stopSelf(), e -> {
                    Logger.error(e.toString());
                    stopSelf();
                });
        // With START_NOT_STICKY, a killed process does not bring the service back to resume a
        // half-done recording.
        return START_NOT_STICKY;
    }

    /** The end of the recording window. */
    private void stopCaching() {
        // The flag is cleared first, so the encode loop leaves at its next check even when the
        // camera is gone and the listener cannot be detached.
        recording = false;
        if (CameraRepository.getInstance().isInit()) {
            Logger.info("停止缓存视频");
            // Detaching the frame listener is what stops frames reaching this service.
            CameraRepository.getInstance().getCameraProxy().setOnFrameBytesListener(null);
            return;
        }
        Logger.warn("摄像头未初始化，终止");
    }

    /** The encode loop: the frames queued while recording, then the rest, into the MP4 whose path it emits. */
    public final void encodeRecording(ObservableEmitter<String> emitter) throws Exception {
        // Any exception thrown in this method, such as an interrupted poll or an encoder failure,
        // goes through Observable.create to the error branch in onStartCommand, which logs it and
        // stops the service.
        VideoCaptureService service = this;
        VideoEncoder videoEncoder = new VideoEncoder();
        // 定义MP4文件路径
        String mp4FilePath = service.getApplicationContext().getExternalFilesDir("VIDEO").getAbsolutePath() +
                 File.separator + UUID.randomUUID() + ".mp4";
        videoEncoder.start(mp4FilePath,480,640);
        LinkedBlockingQueue frameQueue;
        while (true) {
            // The flag and the queue are re-read on every pass, so the loop stops as soon as
            // recording is cleared. It can wait at most 3 seconds per poll before checking again.
            boolean recording = service.recording;
            frameQueue = service.frameQueue;
            if (!recording) {
                break;
            }
            // Each pass takes the oldest queued frame, waiting up to 3 s for one to arrive.
            videoEncoder.encodeFrame((byte[]) frameQueue.poll(3, TimeUnit.SECONDS));
        }
        // 录制结束后取出队列中剩余的帧
        while (true) {
            // This non-blocking poll encodes only frames queued before recording stopped, and ends
            // at the first empty poll.
            byte[] pollBuffer = (byte[]) frameQueue.poll();
            if (pollBuffer == null) {
                break;
            }
            videoEncoder.encodeFrame(pollBuffer);
        }
        // The container is written before the encoder stops, and the path is passed to the
        // callback only after both steps finish.
        videoEncoder.convertH264ToMp4();
        videoEncoder.stop();
        Logger.info("编码完成：" + mp4FilePath);
        emitter.onNext(mp4FilePath);
    }
}

/*
 * Drives a USB depth-plus-color camera through a USBMonitor listener and an ApcCamera, and buffers
 * paired color and depth frames for later selection. init registers the monitor; onAttach requests
 * permission for devices with a known product id; onConnect opens the camera on an RxJava io
 * thread, picks a CameraMode and stream parameters from the depth resolutions offered, and starts
 * both previews. The two frame callbacks share the bounded deque mDeque, locked on itself: each
 * processed depth frame appends a CameraFrame, and the next color frame attaches its bitmap to
 * that last entry. Callers then pick frames from the deque by color timestamp and depth pixel
 * count. mCameraSync serializes open, start, stop and release; restartCamera releases everything
 * and re-registers the monitor 2000 ms later on the main looper.
 */
package com.minevo.pelsatec.core.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.usb.UsbDevice;
import android.opengl.GLES11Ext;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Size;
import android.view.Surface;

import androidx.activity.n_2;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import com.elvishew.xlog.LogLevel;
import com.esp.android.usb.camera.core.ApcCamera;
import com.esp.android.usb.camera.core.IFrameCallback;
import com.esp.android.usb.camera.core.StreamInfo;
import com.esp.android.usb.camera.core.USBMonitor;
import com.minevo.pelsatec.MyApplication;
import com.minevo.pelsatec.core.camera.camera_modes.CameraMode;
import com.minevo.pelsatec.core.camera.camera_modes.CameraModeManager;
import com.minevo.pelsatec.core.camera.camera_modes.CameraState;
import com.minevo.pelsatec.core.camera.impl.ICameraProxy;
import com.minevo.pelsatec.core.camera.model.ColorPaletteModel;
import com.minevo.pelsatec.core.opencv.OpencvManager;
import com.minevo.pelsatec.core.videopipe.VideoPipeRepository;
import com.minevo.pelsatec.entitiy.CameraFrame;
import com.minevo.pelsatec.entitiy.FixedSizeDeque;
import com.minevo.network.bean.request.SavePreLossPosExceptionRecordDTO;

import io.reactivex.rxjava3.disposables.Disposable;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import status.CameraStatus;

import app.prefs.AppPrefs;

import transformers.ViewBindings;

import app.network.ApiServiceProvider;
import app.device.ImageGrayscale;
import logging.Logger;

/**
 * Implements ICameraProxy around a single ApcCamera reference, which onConnect creates when it is
 * null and which release, disconnect and open failure set back to null.
 */
public class CamApcProxy implements ICameraProxy {
    /**
     * Gap in milliseconds between two frames of one stream beyond which a stall is logged in the
     * callbacks and reported by checkCameraStopFlow: 15 * 1000 = 15000 ms.
     */
    private final long STOP_FLOW_REPORTING_TIME = 15 * 1000;
    private int CAMERA_FPS = 25;
    /**
     * Stream indexes and sizes start with the 320x240 depth profile and are overwritten by
     * startCameraViaDefaults before any preview starts; the indexes select entries of
     * getStreamInfoList(1) for color and getStreamInfoList(2) for depth.
     */
    private int mStreamInfoIndexColor = 12;
    private int mStreamInfoIndexDepth = 1;
    private int mApcCameraVideoMode = 0x24;
    private int mColorCameraWidth = 640, mColorCameraHeight = 480;
    private int mDepthCameraWidth = 320, mDepthCameraHeight = 240;
    //    3：RGBX，1：MJPEG
    private int mPixelFormat = 3;

    /**
     * With the counter starting at 1 and incremented before the test, an interval of 3 fully
     * processes every second depth frame: counts run 2 (skip), 3 (process, reset to 1), 2 (skip),
     * 3 (process).
     */
    private int mProcessInterval = 3;


    /**
     * Reused frame buffers: depthFrameBytes is sized to the first depth frame and read in place by
     * later frames, and colorFrameBytes is sized on first use by the color callback.
     */
    private byte[] depthFrameBytes, colorFrameBytes;

    private Context mContext = null;
    private ApcCamera mApcCamera = null;

    private boolean mVideoCapture = false;

    private USBMonitor mUsbMonitor = null;
    /**
     * Connection lifecycle for the USB camera; onConnect, onAttach and onDisconnect are the only
     * callbacks here that change state.
     */
    private final USBMonitor.OnDeviceConnectListener deviceConnectListener = new USBMonitor.OnDeviceConnectListener() {

        @Override
        public void onConnect(UsbDevice device, USBMonitor.UsbControlBlock ctrlBlock, boolean createNew) {
            // A connect without createNew is ignored, so an existing session is never reopened
            // from here.
            if (createNew == false) {
                return;
            }

            Logger.infoFormat("USB device connect: %s", device.toString());

            // The ApcCamera instance is created under the lifecycle lock and reused if one already
            // exists.
            synchronized (mCameraSync) {
                if (mApcCamera == null) {
                    mApcCamera = new ApcCamera();
                }
            }

            // The whole open and start sequence holds mCameraSync, so start or stop preview calls
            // from other threads wait until both streams are configured.
            ObservableOnSubscribe<Object> finishSubscribeCallback = (subscriber) -> {
                synchronized (mCameraSync) {
                    CameraMode checkedCameraMode = null;
                    // An IMU control block completes at once without opening anything, leaving the
                    // camera, surfaces and state unchanged.
                    if(ctrlBlock.isIMU()){
                        Logger.info("IMU");
                        subscriber.onComplete();
                        return;
                    }
                    // Only a return of 1 counts as opened; any other value goes to onError, whose
                    // observer clears the camera reference and the ready and working flags.
                    if (mApcCamera.open(ctrlBlock) != 1){
                        subscriber.onError(null);
                        return;
                    }
                    //find camera
                    String strSeriQueryString = mApcCamera.getProductVersion();
                    // An empty product version leaves checkedCameraMode null, so
                    // startCameraViaDefaults logs and returns without starting any stream.
                    if (!TextUtils.isEmpty(strSeriQueryString)){
                        // 8036 型号通过寄存器 229 判断是否追加 _L
                        if (mApcCamera.getProductVersion().contains("8036")) {
                            // When register 229 reads 1 on a product whose version contains
                            // "8036", "_L" is appended, and the suffix reaches the mode lookup as
                            // the is_L flag.
                            int[] registerValue = new int[1];
                            mApcCamera.getFWRegisterValue(registerValue, 229);
                            if (registerValue[0] == 1) {
                                strSeriQueryString += "_L";
                            }
                        }
                        checkedCameraMode = checkForSupportedDevice(mApcCamera.getPid(), strSeriQueryString.contains("_L"));
                    }
                    //video type
                    if (mApcCamera.getIsUSB3())
                        mUsbType = "3";
                    else
                        mUsbType = "2";

                    // Surfaces left over from an earlier connection are released first, because
                    // the start-preview methods only create a surface or texture when the field is
                    // null.
                    if (mColorSurface != null){
                        mColorSurface.release();
                        mColorSurface = null;
                    }
                    if (mColorSurfaceTexture != null){
                        mColorSurfaceTexture.release();
                        mColorSurfaceTexture = null;
                    }
                    if (mDepthSurface != null) {
                        mDepthSurface.release();
                        mDepthSurface = null;
                    }
                    if (mDepthSurfaceTexture != null) {
                        mDepthSurfaceTexture.release();
                        mDepthSurfaceTexture = null;
                    }

                    // Picks stream indexes, sizes and video mode from the depth resolutions, then
                    // starts the color stream and the depth stream.
                    CamApcProxy.this.startCameraViaDefaults(checkedCameraMode);
                    // 设置ZDTable
                    if (mApcCamera.getZDTableValue(1) !=null&& mApcCamera.getZDTableValue(1).length >0){
                        VideoPipeRepository.getInstance().setZdTable(mApcCamera.getZDTableValue(1));
                    }else {
                        Logger.error("ZDTable异常!!!!");
                    }
                }
            };

            // The open work runs on the io scheduler and its outcome is observed on the main
            // thread; only the error path acts.
            Observable.create(finishSubscribeCallback)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Object aBoolean) {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Dropping the reference makes the next createNew connect build a
                            // fresh ApcCamera, and clearing both flags makes checkCameraReady and
                            // checkCameraWorking report false.
                            mApcCamera=null;
                            Logger.error("相机开启异常");
                            isCameraWorking = false;
                            isCameraReady=false;
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }

        // Looks up the default mode by product id, USB 3 flag and "_L" flag; a non-null result is
        // also stored in the mCameraMode field, which setupRGBSize, setupDepthSize and the toggle
        // logs read.
        private CameraMode checkForSupportedDevice(int mPid, boolean is_L) {
            CameraMode tmp = CameraModeManager.INSTANCE.getDefaultMode(mPid, mApcCamera.getIsUSB3(), is_L);
            if (tmp != null) {
                mCameraMode = tmp;

                Logger.info("Defaults applied : mCameraMode");
            }
            return tmp;
        }

        @Override
        public void onDisconnect(UsbDevice device, USBMonitor.UsbControlBlock ctrlBlock) {
            Logger.info("USB device disconnect");

            // A disconnect with a live registered monitor releases with keepDevice true: the
            // monitor stays registered and the camera is not closed, but its reference, surfaces
            // and stream flags are cleared.
            if (device == null)
                return;

            if (mUsbMonitor != null && mUsbMonitor.isRegistered()) {
                releaseUVCCamera(true);
            }


        }

        @Override
        public void onCancel() {
            Logger.info("USB device cancel");

        }

        @Override
        public void onAttach(UsbDevice device) {
            Logger.info("Usb device attach");

            // A device whose product id is known gets a permission request directly; a null or
            // unknown device instead triggers a scan of every listed device, requesting permission
            // for each one with a known id.
            if (device != null && CameraModeManager.INSTANCE.containsPid(device.getProductId())) {
                mUsbMonitor.requestPermission(device);
            }
            else {
                List<UsbDevice> devices = mUsbMonitor.getDeviceList();

                for (UsbDevice uDevice : devices) {
                    if (CameraModeManager.INSTANCE.containsPid(uDevice.getProductId()))
                        mUsbMonitor.requestPermission(uDevice);
                }
            }
        }

        @Override
        public void onDetach(UsbDevice device) {
            Logger.info("USB device detach");


        }
    };

    /**
     * Assigned only by checkForSupportedDevice; startCameraViaDefaults receives the same object as
     * a parameter that shadows this field.
     */
    private CameraMode mCameraMode = null;
    private String mUsbType = "";
    private ColorPaletteModel mColorPaletteModel = new ColorPaletteModel();
    /**
     * Toggle flags read by rgbCameraToggle and depthCameraToggle to choose between starting and
     * stopping; releaseUVCCamera clears both.
     */
    private boolean mEnableStreamColor = false, mEnableStreamDepth = false;
    private StreamInfo mColorInfo = null, mDepthInfo = null;
    private SurfaceTexture mDepthSurfaceTexture = null;
    private Surface mDepthSurface = null;
    private SurfaceTexture mColorSurfaceTexture = null;
    private Surface mColorSurface = null;
    /**
     * Each state moves from PENDING_OPEN to OPENING to OPEN, the last set by the first frame of
     * that stream; the stop and release paths set CLOSED.
     */
    private CameraStatus depthCameraState = CameraStatus.CLOSED,colorCameraState = CameraStatus.CLOSED;

    /**
     * mColorSync and mDepthSync each serialize one frame callback with its reader method; both
     * callbacks take the mDeque lock inside their own lock.
     */
    private final Object mCameraSync = new Object();    // for controlling start and stop of the camera
    private final Object mColorSync = new Object();
    private final Object mDepthSync = new Object();
    private volatile Bitmap latestColorFrame = null;
    /**
     * Only stored and reported through setCanOfferLastToDeque and checkCanOfferLastToDeque here.
     */
    private boolean isCanOfferLastToDeque = true;
    /**
     * Both flags are set true by the first frame of either stream; releaseUVCCamera clears only
     * isCameraWorking, and only the open-error observer clears isCameraReady.
     */
    private boolean isCameraReady = false,isCameraWorking = false;

    private Handler mHandler=new Handler(Looper.getMainLooper());
    private OnUVCCameraListener onUVCCameraListener = null;
    private OnFrameBytesListener onFrameBytesListener = null;

    private long lastColorFrameTimestamp = 0;
    /**
     * When true and a UVC listener is set, processed depth frames are rendered for the listener
     * instead of being stored in the deque.
     */
    private boolean isGenerateDepthFrame = false;

    // 彩色相机回调函数
    private final IFrameCallback mColorIFrameCallback = new IFrameCallback() {
        @Override
        public void onFrame(ByteBuffer frame, int cameraHandleId) {
            synchronized (mColorSync) {
                CameraFrame lastTempFrame = null;
                boolean isBitmapAdded = false;
                // The pairing test and the color timestamp are set under the deque lock; the
                // bitmap is attached later, so the test is repeated before setBitmap.
                synchronized (mDeque) {
                    lastTempFrame = mDeque.peekLast();
                    if (lastTempFrame != null && lastTempFrame.getBitmap() == null) { // 防止重复添加相同的颜色帧
                        // update color frame timestamp
                        lastTempFrame.setColorTimestamp(System.currentTimeMillis());
                        isBitmapAdded = true;
                    }
                }

                /*
                    检查相机彩色停流
                */
                if ((System.currentTimeMillis() - lastColorFrameTimestamp) > STOP_FLOW_REPORTING_TIME && lastColorFrameTimestamp != 0){
                    Logger.error("彩色停流:" + (System.currentTimeMillis() - lastColorFrameTimestamp));
                }
                if (!isCameraWorking){
                    isCameraReady=true;
                    isCameraWorking=true;
                }
                lastColorFrameTimestamp = System.currentTimeMillis();
                if (colorCameraState != CameraStatus.OPEN)
                    colorCameraState = CameraStatus.OPEN;

                // Each listener is read once into a local so that a concurrent setter cannot null
                // it between the check and the call.
                OnFrameBytesListener bytesListener = onFrameBytesListener;
                if (bytesListener != null) {
                    // The raw-bytes listener gets a fresh copy of the whole buffer on every color
                    // frame, paired or not.
                    frame.rewind();
                    byte[] bytes = new byte[frame.remaining()];
                    frame.get(bytes);
                     bytesListener.onFrame(bytes);
                }

                OnUVCCameraListener listener = onUVCCameraListener;
                // ===============================  生成BitMap = Start =======================================
                if (isBitmapAdded) {
                    Bitmap bitmap = null;
                    switch (mPixelFormat) {
                        case 1: // MJPEG
                            // MJPEG path: the JPEG bytes go into the reused 30000-byte buffer and
                            // are decoded by OpencvManager into an ARGB_8888 bitmap of the
                            // stream's width and height.
                            frame.rewind();

                            if (colorFrameBytes == null) {
                                colorFrameBytes = new byte[30000];
                            }

                            Arrays.fill(colorFrameBytes, (byte) 0);

                            frame.get(colorFrameBytes);
                            bitmap = Bitmap.createBitmap(mColorInfo.width, mColorInfo.height, Bitmap.Config.ARGB_8888);

                            OpencvManager.getInstance().convertJPEG2RGB(colorFrameBytes, bitmap);
                            break;
                        case 3: // RGBX
                            // RGBX path: at 640x480 the ARGB_8888 bitmap takes 640 * 480 * 4 =
                            // 1228800 bytes straight from the buffer.
                            bitmap = convertRGBXToBitmap(frame);
                            break;
                    }


                    // A null bitmap leaves the entry with a color timestamp but no bitmap, so the
                    // next processed depth frame replaces it.
                    if (bitmap != null) {
                        // latestColorFrame changes only on paired frames, and the same Bitmap
                        // object goes into the deque entry and to the listener.
                        latestColorFrame = bitmap;
                        if (lastTempFrame != null && lastTempFrame.getBitmap() == null) // 防止重复添加相同的颜色帧
                            lastTempFrame.setBitmap(bitmap);
                        if (listener != null) {
                            listener.onColorFrame(latestColorFrame);
                        }
                    }
                }
                // ===============================  生成BitMap = End =======================================
                else if (listener == null){
                    frame.rewind();

                    // On first use the buffer is 30000 bytes for MJPEG or the frame's size
                    // otherwise, and later frames reuse it.
                    if (colorFrameBytes == null) {
                        if(mPixelFormat == 1)
                            colorFrameBytes = new byte[30000];
                        else
                            colorFrameBytes = new byte[frame.remaining()];
                    }

                    Arrays.fill(colorFrameBytes, (byte) 0);
                    frame.get(colorFrameBytes);
                }else{
                    Bitmap bitmap = convertRGBXToBitmap(frame);
                    listener.onColorFrame(bitmap);
                }
            }
        }
    };


    // 彩色相机错误回调函数
    private static void logColorCameraError(int errorCode) {
        Logger.ensureInitialized();
        Logger.instance.log(LogLevel.ERROR, "camera error : %s", errorCode);
    }

    // 深度相机错误回调函数
    private static void logDepthCameraError(int errorCode) {
        Logger.ensureInitialized();
        Logger.instance.log(LogLevel.ERROR, "mDepthParam camera error code : %s", errorCode);
    }




    //深度图片
    private int currentDepthPixelCount = 0;
    /**
     * One-shot request: the next fully processed depth frame turns it into a fresh ranges list.
     */
    private boolean executeAutoRangeMeasure = false;
    /**
     * Collects one distance per processed depth frame while a measurement runs; null means no
     * measurement is in progress.
     */
    private List<Integer> ranges;
    private OnAutoRangeMeasureListener onAutoRangeMeasureListener;
    private int depthFrameCnt = 1;
    private long lastDepthFrameTimestamp = 0;
    // 深度相机回调函数
    private final IFrameCallback mDepthIFrameCallback = new IFrameCallback() {
        @Override
        public void onFrame(ByteBuffer frame, int cameraHandleId) {
            synchronized (mDepthSync) {

                // A new CameraFrame is made for every depth frame but is kept only on fully
                // processed frames outside depth-bitmap mode.
                CameraFrame cameraFrame = new CameraFrame();
                cameraFrame.setDepthTimestamp(System.currentTimeMillis());

                /*
                    检查相机深度停流
                 */
                if ((System.currentTimeMillis() - lastDepthFrameTimestamp) > STOP_FLOW_REPORTING_TIME && lastDepthFrameTimestamp != 0){
                    Logger.error("深度停流:" + (System.currentTimeMillis() - lastDepthFrameTimestamp));
                }
                if (!isCameraWorking){
                    isCameraReady=true;
                    isCameraWorking=true;
                }

                lastDepthFrameTimestamp = System.currentTimeMillis();
                if (depthCameraState != CameraStatus.OPEN)
                    depthCameraState = CameraStatus.OPEN;


                depthFrameCnt++;
                // The first frame fixes the buffer length from frame.remaining(); later frames are
                // read into an array of that same length.
                frame.rewind();
                if (depthFrameBytes == null) {
                    Logger.debug("初始化frame"+frame.remaining());
                    depthFrameBytes = new byte[frame.remaining()];

                }
                else {
                    Arrays.fill(depthFrameBytes, (byte) 0);
                }
                frame.get(depthFrameBytes);


                if (depthFrameCnt % mProcessInterval == 0){
                    depthFrameCnt = 1;
                    // 生成深度图片
                    OnUVCCameraListener listener = onUVCCameraListener;
                    // In depth-bitmap mode the repository returns a bitmap and a distance that go
                    // to the listener in grayscale; neither the deque nor the range measurement is
                    // touched on that path.
                    if (listener != null && isGenerateDepthFrame) {
                        // 生成图片并返回距离
                        CameraFrame cframe = VideoPipeRepository.getInstance().feedFrameWithBitmapReturn(depthFrameBytes, mDepthInfo.width, mDepthInfo.height);
                        listener.onDepthFrame(ImageGrayscale.toGrayscale(cframe.getBitmap()), cframe.getDistance());
                    }else{
                        currentDepthPixelCount = VideoPipeRepository.getInstance().feedFrame(depthFrameBytes, mDepthInfo.width, mDepthInfo.height);
                        cameraFrame.setDepthPixelCount(currentDepthPixelCount);
                        // The stored bytes are a copy, because depthFrameBytes is overwritten in
                        // place by the next frame.
                        cameraFrame.setBytes(Arrays.copyOf(depthFrameBytes, depthFrameBytes.length));
                        // result range measure
                        if (executeAutoRangeMeasure) {
                            executeAutoRangeMeasure = false;
                            ranges = new ArrayList<>();
                        }
                        if (ranges != null) {
                            // Each processed frame adds one reading until ten are held; the next
                            // processed frame averages them instead of adding an eleventh.
                            if (ranges.size() < 10) {    // 判断已记录的数据
                                int range = VideoPipeRepository.getInstance().measureAppropriateDistance(depthFrameBytes, mDepthInfo.width, mDepthInfo.height);
                                ranges.add(range);
                            } else {
                                // Zero readings add nothing to the total and are removed from the
                                // divisor: eight non-zero readings summing to 800 plus two zeros
                                // give 800 / 8 = 100; ten zeros give -1; the division truncates.
                                int total = 0;
                                int counts = 10;
                                for (Integer r : ranges) {
                                    int mR = r;
                                    total += mR;
                                    if (mR == 0)
                                        counts--;
                                }
                                int r = (counts > 0) ? (total / counts) : -1;
                                Logger.debug("最终测量距离" + r);
                                // Clearing the list ends the measurement, so
                                // setExecuteAutoRangeMeasure accepts a new request again.
                                ranges = null;
                                OnAutoRangeMeasureListener rangeListener = onAutoRangeMeasureListener;
                                if (rangeListener != null) {
                                    rangeListener.onResult(r);
                                }
                            }
                        }

                        // add to deque
                        synchronized (mDeque) {
                            // An entry still lacking a bitmap is a depth frame no color frame has
                            // paired with yet; it is removed so the new frame takes its place,
                            // leaving every entry but the newest with a bitmap unless bitmap
                            // creation failed.
                            CameraFrame lastFrame = mDeque.peekLast();
                            if (lastFrame != null && lastFrame.getBitmap() == null) {
                                mDeque.pollLast();      // 去掉不需要的ColorFrame，以备下次存入
                            }
                            mDeque.offerLast(cameraFrame);
                        }
                    }

                }else{
                    // Skipped frames still feed the pipeline and refresh the pixel count but
                    // create no deque entry.
                    currentDepthPixelCount = VideoPipeRepository.getInstance().feedFrame(depthFrameBytes, mDepthInfo.width, mDepthInfo.height);
                }
            }
        }
    };





    // fixed-size deque of camera frames
    private final FixedSizeDeque<CameraFrame> mDeque;

    public CamApcProxy(Context context) {
        this.mContext = context;
        mDeque = new FixedSizeDeque<>(50);
    }

    /**
     * Width and height come from mColorInfo; any exception is printed rather than thrown, and the
     * result is null if bitmap creation itself failed.
     */
    private Bitmap convertRGBXToBitmap(ByteBuffer buffer) {
        Bitmap bmp = null;
        try {
            bmp = Bitmap.createBitmap(this.mColorInfo.width, this.mColorInfo.height, Bitmap.Config.ARGB_8888);
            buffer.rewind();
            bmp.copyPixelsFromBuffer(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bmp;
    }

    /**
     * Argument 0 checks depth and 1 checks color; it acts only when the last frame is more than
     * 15000 ms old and the timestamp is non-zero.
     */
    private void checkCameraStopFlow(int colorOrDepth) {
        switch (colorOrDepth){
            case 0:// 深度
                if ((System.currentTimeMillis() - lastDepthFrameTimestamp) <= STOP_FLOW_REPORTING_TIME || lastDepthFrameTimestamp == 0)
                    return;
                // Zeroing the timestamp reports a stall once and also stops the callback's stall
                // log from firing on the next frame.
                lastDepthFrameTimestamp = 0;
                // Needs a non-empty POS_ID preference, which is parsed with Long.parseLong;
                // POS_CODE and the stall type go into the request DTO.
                if (TextUtils.isEmpty(AppPrefs.getInstance().getString("POS_ID")))
                    return;

                Logger.info("准备上传深度停流信息");
                ApiServiceProvider.getInstance().getService().savePreLossPosExceptionRecord(new SavePreLossPosExceptionRecordDTO(AppPrefs.getInstance().getString("POS_CODE"), "DEPTH_STOP", Long.parseLong(AppPrefs.getInstance().getString("POS_ID"))))
                        .flatMap(new ViewBindings()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Void>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Void aVoid) {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                break;
            case 1://彩色
                if ((System.currentTimeMillis() - lastColorFrameTimestamp) <= STOP_FLOW_REPORTING_TIME || lastColorFrameTimestamp == 0)
                    return;
                lastColorFrameTimestamp = 0;

                if (TextUtils.isEmpty(AppPrefs.getInstance().getString("POS_ID")))
                    return;
                Logger.info("准备上传彩色停流信息");
                ApiServiceProvider.getInstance().getService().savePreLossPosExceptionRecord(new SavePreLossPosExceptionRecordDTO(AppPrefs.getInstance().getString("POS_CODE"), "COLOR_STOP", Long.parseLong(AppPrefs.getInstance().getString("POS_ID"))))
                        .flatMap(new ViewBindings()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Void>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Void aVoid) {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                break;
        }

    }

    /**
     * Flips the depth stream: the first call starts it, the next stops it; with no camera it does
     * nothing.
     */
    private void depthCameraToggle() {
        if (mApcCamera == null) {
            return;
        }
        if (!mEnableStreamDepth) {
            mEnableStreamDepth = true;

            // The flag is set before this check, so an empty stream list leaves the flag true with
            // no preview, and the next call takes the stopping branch.
            if (mApcCamera.getStreamInfoList(2).length == 0)
                return;

            try {
                // The chosen StreamInfo has its width and height overwritten with the configured
                // depth size before setPreviewSize; for the 80x60 profile that is entry 3 at
                // 80x60.
                mDepthInfo = mApcCamera.getStreamInfoList(2)[mStreamInfoIndexDepth];
                mDepthInfo.width = mDepthCameraWidth;
                mDepthInfo.height = mDepthCameraHeight;
                mApcCamera.setPreviewSize(mDepthInfo, CAMERA_FPS);
                // The palette is initialized from the open camera and given a Z range of 50 to
                // 300.
                mColorPaletteModel.init(mApcCamera);
                mColorPaletteModel.setZDistance(50, 300);

                startDepthCameraPreview();

                Logger.debug("Setup Depth Streaming for device : " + mApcCamera.getProductVersion() + ", mCameraMode : " + mCameraMode.getDepthCameraState() + "+\n" +
                        "Real to set camera : (" + mDepthInfo.width + "," + mDepthInfo.height + "), isMJPEG : " + mDepthInfo.bIsFormatMJPEG + ", interfaceNumber : " + mDepthInfo.interfaceNumber);
            } catch (Exception e){
                Logger.error(e.toString());
            }
        } else {
            // Stopping uses camera index 1 and releases the depth surface and texture so the next
            // start creates new ones.
            depthCameraState = CameraStatus.CLOSED;
            mEnableStreamDepth = false;
            mApcCamera.stopPreview(1);

            if (mDepthSurface != null) {
                mDepthSurface.release();
                mDepthSurface = null;
            }
            if(mDepthSurfaceTexture != null){
                mDepthSurfaceTexture.release();
                mDepthSurfaceTexture = null;
            }
        }
    }

    /**
     * Builds a new monitor because releaseUVCCamera(false) destroyed the previous one.
     */
    private void reregisterUsbMonitor() {
        Logger.debug("重新注册USB");
        mUsbMonitor = new USBMonitor(mContext, deviceConnectListener);
        mUsbMonitor.register();
    }

    /**
     * keepDevice true (disconnect) keeps the monitor and skips closing the camera; false (restart,
     * release) also unregisters and destroys the monitor and closes and destroys the camera. Both
     * paths drop the camera reference, release all surfaces, clear the stream flags and mark both
     * streams CLOSED.
     */
    private void releaseUVCCamera(boolean keepDevice) {
        Logger.debug("准备releaseUVCCamera");
        isCameraWorking = false;

        synchronized (mCameraSync) {
            if (mUsbMonitor != null && !keepDevice) {
                Logger.debug("反注册USB");
                mUsbMonitor.unregister();
                mUsbMonitor.destroy();
                mUsbMonitor = null;
            }

            if (mApcCamera != null && !keepDevice) {
                Logger.debug("close mApcCamera");
                mApcCamera.close();
                Logger.debug("closed");
                mApcCamera.destroy();
                Logger.debug("destroyed");
            }
            mApcCamera = null;

            if (mDepthSurface != null) {
                mDepthSurface.release();
                mDepthSurface = null;
            }
            if (mDepthSurfaceTexture != null) {
                mDepthSurfaceTexture.release();
                mDepthSurfaceTexture = null;
            }
            if (mColorSurface != null) {
                mColorSurface.release();
                mColorSurface = null;
            }
            if (mColorSurfaceTexture != null) {
                mColorSurfaceTexture.release();
                mColorSurfaceTexture = null;
            }
            mEnableStreamDepth = false;
            mEnableStreamColor = false;

            colorCameraState = depthCameraState = CameraStatus.CLOSED;
        }
    }

    /**
     * Flips the color stream the same way as depthCameraToggle, but keeps the stream entry's own
     * size and uses camera index 0.
     */
    private void rgbCameraToggle() {
        if (mApcCamera == null) {
            Logger.error("No camera connected. Cannot open stream.");
            return;
        }

        if (!mEnableStreamColor) {
            mEnableStreamColor = true;

            // As with depth, an empty list returns with the flag already set true.
            if (mApcCamera.getStreamInfoList(1).length == 0)
                return;

            try {
                mColorInfo = mApcCamera.getStreamInfoList(1)[mStreamInfoIndexColor];
                mApcCamera.setPreviewSize(mColorInfo, CAMERA_FPS);

                startColorCameraPreview();

                Logger.debug("Setup Color Streaming for device : "+ mApcCamera.getProductVersion() + ", mCameraMode : " + mCameraMode.getRgbCameraState() + "\n" +
                        "Real to set camera : (" + mColorInfo.width + mColorInfo.height + "), isMJPEG : " + mColorInfo.bIsFormatMJPEG + ", interfaceNumber :" + mColorInfo.interfaceNumber);
            } catch (Exception e){
                Logger.error(e.toString());
            }
        } else {
            mEnableStreamColor = false;
            mApcCamera.stopPreview(0);

            if (mColorSurface != null) {
                mColorSurface.release();
                mColorSurface = null;
            }
            if (mColorSurfaceTexture != null) {
                mColorSurfaceTexture.release();
            }
            mColorSurfaceTexture = null;
        }
    }

    /**
     * Reads the field mCameraMode, which is the same object startCameraViaDefaults received; a
     * null or empty depth list leaves the mode unchanged.
     */
    private void setupDepthSize() {
        ApcCamera apcCamera = mApcCamera;

        StreamInfo[] infoList = apcCamera.getStreamInfoList(2);
        if (infoList == null)
            return;

        if (infoList.length == 0)
            return;

        int loop = 1;
        // Video modes 1, 6, 17 and 22 double the recorded width, so a 320x240 entry is recorded as
        // 640x240; other modes record it unchanged.
        if (mCameraMode.getVideoMode() == 1 || mCameraMode.getVideoMode() == 6 || mCameraMode.getVideoMode() == 17 || mCameraMode.getVideoMode() == 22)
            loop = 2;

        mCameraMode.getDepthCameraState().setResolution(new Size(infoList[mStreamInfoIndexDepth].width * loop, infoList[mStreamInfoIndexDepth].height));
        // The resolution is first set on the existing state, then that state is replaced by a new
        // CameraState with the same MJPEG flag, the computed size and CAMERA_FPS.
        mCameraMode.setDepthCameraState(new CameraState(mCameraMode.getDepthCameraState().isMJPEG(), new Size(infoList[mStreamInfoIndexDepth].width * loop, infoList[mStreamInfoIndexDepth].height), CAMERA_FPS));
    }

    /**
     * Records the color entry at mStreamInfoIndexColor as the mode's RGB resolution, without any
     * width doubling.
     */
    private void setupRGBSize() {
        StreamInfo[] infoList = mApcCamera.getStreamInfoList(1);
        if (infoList == null)
            return;

        if (infoList.length == 0)
            return;

        mCameraMode.getRgbCameraState().setResolution(new Size(infoList[mStreamInfoIndexColor].width, infoList[mStreamInfoIndexColor].height));
        mCameraMode.setRgbCameraState(new CameraState(mCameraMode.getRgbCameraState().isMJPEG(), new Size(infoList[mStreamInfoIndexColor].width, infoList[mStreamInfoIndexColor].height), CAMERA_FPS));
    }

    /**
     * The parameter shadows the field of the same name; both refer to the object found by
     * checkForSupportedDevice.
     */
    private void startCameraViaDefaults(CameraMode mCameraMode) {

        if (mCameraMode == null) {
            Logger.error("CameraMode is NULL");
            return;
        }

        if (mApcCamera == null) {
            Logger.error("ApcCamera is NULL");
            return;
        }

        // With a camera present the ratio is always 4800 or 76800, so one branch runs; 4800 means
        // the camera offers 80x60 depth.
        switch (getDepthCameraSupportedResolutionRatio()){
            case 4800: // 80-60 分辨率
                // Above SDK 25 the 320x240 profile is used even when 80x60 exists, with color
                // entry 13; at SDK 25 or lower the 80x60 profile uses depth entry 3 and video mode
                // 0x32.
                if (Build.VERSION.SDK_INT > 25){
                    CAMERA_FPS = 25;
                    mStreamInfoIndexColor = 13;
                    mStreamInfoIndexDepth = 1;
                    mProcessInterval = 3;
                    mPixelFormat = 3;
                    mApcCameraVideoMode = 0x24;
                    mColorCameraWidth = 640;
                    mColorCameraHeight = 480;
                    mDepthCameraWidth = 320;
                    mDepthCameraHeight = 240;
                    // The saved depth rectangle is rescaled whenever the stored ratio differs:
                    // 80x60 to 320x240 is a linear factor of 4, so a left of 20 becomes 80, and
                    // the repository rectangle is set up again from the new values.
                    if (MyApplication.posSetting.getDepthResolutionRatio() != 76800){
                        MyApplication.posSetting.setTop(MyApplication.posSetting.getTop() * 4);
                        MyApplication.posSetting.setLeft(MyApplication.posSetting.getLeft() * 4);
                        MyApplication.posSetting.setWidth(MyApplication.posSetting.getWidth() * 4);
                        MyApplication.posSetting.setHeight(MyApplication.posSetting.getHeight() * 4);
                        MyApplication.posSetting.setDepthResolutionRatio(76800);
                        VideoPipeRepository.getInstance().initDepthParamRect(76800, MyApplication.posSetting.getLeft(), MyApplication.posSetting.getTop(), MyApplication.posSetting.getWidth(),MyApplication.posSetting.getHeight());
                    }
                }else{
                    CAMERA_FPS = 25;
                    mStreamInfoIndexColor = 13;
                    mStreamInfoIndexDepth = 3;
                    mProcessInterval = 3;
                    mPixelFormat = 3;
                    mApcCameraVideoMode = 0x32;
                    mColorCameraWidth = 640;
                    mColorCameraHeight = 480;
                    mDepthCameraWidth = 80;
                    mDepthCameraHeight = 60;
                    // Going down to 80x60 divides each edge by 4 with integer truncation, so a
                    // left of 82 becomes 20.
                    if (MyApplication.posSetting.getDepthResolutionRatio() != 4800){
                        MyApplication.posSetting.setTop(MyApplication.posSetting.getTop() / 4);
                        MyApplication.posSetting.setLeft(MyApplication.posSetting.getLeft() / 4);
                        MyApplication.posSetting.setWidth(MyApplication.posSetting.getWidth() / 4);
                        MyApplication.posSetting.setHeight(MyApplication.posSetting.getHeight() / 4);
                        MyApplication.posSetting.setDepthResolutionRatio(4800);
                        VideoPipeRepository.getInstance().initDepthParamRect(4800, MyApplication.posSetting.getLeft(), MyApplication.posSetting.getTop(), MyApplication.posSetting.getWidth(),MyApplication.posSetting.getHeight());
                    }
                }
                break;
            case 76800: // 320-240 分辨率
                CAMERA_FPS = 25;
                mStreamInfoIndexColor = 12;
                mStreamInfoIndexDepth = 1;
                mProcessInterval = 3;
                mPixelFormat = 3;
                mApcCameraVideoMode = 0x24;
                mColorCameraWidth = 640;
                mColorCameraHeight = 480;
                mDepthCameraWidth = 320;
                mDepthCameraHeight = 240;
                if (MyApplication.posSetting.getDepthResolutionRatio() != 76800){
                    MyApplication.posSetting.setTop(MyApplication.posSetting.getTop() * 4);
                    MyApplication.posSetting.setLeft(MyApplication.posSetting.getLeft() * 4);
                    MyApplication.posSetting.setWidth(MyApplication.posSetting.getWidth() * 4);
                    MyApplication.posSetting.setHeight(MyApplication.posSetting.getHeight() * 4);
                    MyApplication.posSetting.setDepthResolutionRatio(76800);
                    VideoPipeRepository.getInstance().initDepthParamRect(76800, MyApplication.posSetting.getLeft(), MyApplication.posSetting.getTop(), MyApplication.posSetting.getWidth(),MyApplication.posSetting.getHeight());
                }
                break;
        }
        // The video mode is set before the stream sizes are read and the previews started.
        mApcCamera.setVideoMode(mApcCameraVideoMode);

        // Color starts before depth, and each starts only if the mode defines a state for it.
        CameraState rgbCameraState = mCameraMode.getRgbCameraState();
        if (rgbCameraState != null) {
            Logger.info("Starting RGB");
            colorCameraState = CameraStatus.PENDING_OPEN;

            setupRGBSize();

            rgbCameraToggle();
        }

        CameraState depthCameraState = mCameraMode.getDepthCameraState();
        if (depthCameraState != null) {
            Logger.info("Starting DEPTH");
            this.depthCameraState = CameraStatus.PENDING_OPEN;

            setupDepthSize();

            depthCameraToggle();
        }
    }

    @Override
    public int calcMinDistanceOnDepthMask(byte[] bytes) {
        return VideoPipeRepository.getInstance().calcMinDistanceOnDepthFrame(bytes, mDepthCameraWidth, mDepthCameraHeight);
    }

    @Override
    public void startColorCameraPreview() {
        synchronized (mCameraSync) {
            if (mApcCamera == null) {
                return;
            }

            if (mColorSurfaceTexture == null) {
                mColorSurfaceTexture = new SurfaceTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
            }
            if (mColorSurface == null) {
                mColorSurface = new Surface(mColorSurfaceTexture);
            }

            mApcCamera.setFrameCallback(mColorIFrameCallback, mPixelFormat, 0);/** the last number 0 for bind to Color camera */
            mApcCamera.setErrorCallback(errorCode -> logColorCameraError(errorCode), 0);
            mApcCamera.setPreviewDisplay(mColorSurface, 0);

            lastColorFrameTimestamp = 0;
            // 开启彩色相机预览
            mApcCamera.startPreview(0);
            colorCameraState = CameraStatus.OPENING;
        }
    }

    @Override
    public void startDepthCameraPreview() {
        synchronized (mCameraSync) {
            if (mApcCamera == null) {
                return;
            }

            if (mDepthSurfaceTexture == null) {
                mDepthSurfaceTexture = new SurfaceTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
            }
            if (mDepthSurface == null) {
                mDepthSurface = new Surface(mDepthSurfaceTexture);
            }

            mApcCamera.setFrameCallback(mDepthIFrameCallback, 0, 1);/** the 1 for bind to Depth camera */
            mApcCamera.setErrorCallback(errorCode -> logDepthCameraError(errorCode), 1);
            mApcCamera.setPreviewDisplay(mDepthSurface, 1);
            // 开启深度相机预览
            mApcCamera.startPreview(1);
            depthCameraState = CameraStatus.OPENING;
        }
    }

    @Override
    public void stopColorCameraPreview() {
        synchronized (mCameraSync) {
            if (mApcCamera == null) {
                return;
            }

            Logger.debug("停止彩色相机预览");

            // 停止彩色相机预览
            mApcCamera.setFrameCallback(null, mPixelFormat, 0);
            mApcCamera.setErrorCallback(null, 0);
            mApcCamera.stopPreview(0);
            colorCameraState = CameraStatus.CLOSED;


            if (mColorSurface != null){
                mColorSurface.release();
                mColorSurface = null;
            }
            if (mColorSurfaceTexture != null){
                mColorSurfaceTexture.release();
                mColorSurfaceTexture = null;
            }
        }
    }

    @Override
    public void stopDepthCameraPreview() {
        synchronized (mCameraSync) {
            if (mApcCamera == null) {
                return;
            }

            Logger.debug("停止深度相机预览");

            // 停止深度相机预览
            mApcCamera.setFrameCallback(null, 0, 1);
            mApcCamera.setErrorCallback(null, 1);
            mApcCamera.stopPreview(1);
            depthCameraState = CameraStatus.CLOSED;

            if (mDepthSurface != null){
                mDepthSurface.release();
                mDepthSurface = null;
            }
            if (mDepthSurfaceTexture != null){
                mDepthSurfaceTexture.release();
                mDepthSurfaceTexture = null;
            }
        }
    }

    @Override
    public CameraFrame drawDepthMaskOnBitmap(Bitmap bitmap, byte[] data, boolean returnClone) {

        if (bitmap == null)
            return null;

        if (bitmap.isRecycled()){
            System.out.println("图片被回收");
            return null;
        }

        if (MyApplication.posSetting == null)
            MyApplication.posSetting = AppPrefs.getInstance().getPosSetting();

        // 深度分辨率对应的放大倍数
        int magnification = 1;
        // The factor maps depth coordinates to a 640x480 color image: 640 / 80 = 8 for 4800 and
        // 640 / 320 = 2 for 76800; any other ratio leaves 1. At 76800, a left of 40 becomes x = 80
        // on the color bitmap.
        switch (MyApplication.posSetting.getDepthResolutionRatio()){
            case 4800: // 80-60 分辨率 8
                magnification = 8;
                break;
            case 76800: // 320-240 分辨率 2
                magnification = 2;
                break;
        }
        // Bitmap.createBitmap throws if the scaled rectangle extends past the source bitmap.
        Bitmap subBitmap = Bitmap.createBitmap(bitmap,MyApplication.posSetting.getLeft() * magnification, MyApplication.posSetting.getTop() * magnification, MyApplication.posSetting.getWidth() * magnification, MyApplication.posSetting.getHeight() * magnification);
        return VideoPipeRepository.getInstance().drawMask(data, subBitmap, mDepthCameraWidth, mDepthCameraHeight, returnClone);
    }


    @Override
    public boolean checkCameraReady() {
        return isCameraReady;
    }

    @Override
    public boolean checkCameraUsbConnected() {
        boolean isUsbConnected = false;
        // With no monitor (before init, after release, or while restartCamera waits) it is false.
        if(mUsbMonitor != null && mUsbMonitor.isRegistered()) {
            for (UsbDevice usb : mUsbMonitor.getDeviceList()) {
                if (CameraModeManager.INSTANCE.containsPid(usb.getProductId())) {
                    isUsbConnected = true;
                    break;
                }
            }
        }
        return isUsbConnected;
    }

    public boolean cameraIsNull(){
        return mApcCamera == null;
    }
    @Override
    public boolean checkCameraWorking() {
        return isCameraWorking;
    }

    @Override
    public boolean checkCanOfferLastToDeque() {
        return isCanOfferLastToDeque;
    }

    @Override
    public boolean checkColorDequeHasEffectiveFrame(long intervalTimeOfColorFrameAndScanTime) {
        synchronized (mDeque) {
            boolean has = false;
            for (CameraFrame colorFrame : mDeque) {
                if (colorFrame.getColorTimestamp() > intervalTimeOfColorFrameAndScanTime && colorFrame.getBitmap() != null){
                    has = true;
                    break;
                }
            }
            return has;
        }
    }


    @Override
    public CameraStatus getColorCameraState() {
        return colorCameraState;
    }

    @Override
    public CameraStatus getDepthCameraState() {
        return depthCameraState;
    }

    @Override
    public int getDepthCameraSupportedResolutionRatio() {
        if (mApcCamera == null)
            return 0;
        StreamInfo mDepthInfo[] = mApcCamera.getStreamInfoList(2);
        for (StreamInfo info : mDepthInfo){
            if (info.width == 80 && info.height == 60)
                return 4800;
        }
        return 76800;
    }

    @Override
    public FixedSizeDeque<CameraFrame> getColorImageDeque() {
        return mDeque;
    }

    @Override
    public void restartCamera() {
        Logger.debug("准备重启相机");
        releaseUVCCamera(false);
        Logger.debug("释放UVCCamera");
        mHandler.postDelayed(
                () -> reregisterUsbMonitor(), 2000);
    }

    public boolean ismVideoCapture() {
        return mVideoCapture;
    }

    @Override
    public Bitmap getLatestColorImage(boolean rgb565) {
        synchronized (mColorSync) {
            if (latestColorFrame == null)
                return null;

            return latestColorFrame;
        }
    }

    @Override
    public byte[] getLatestDepthFrameByteArray() {
        synchronized (mDepthSync) {
            return depthFrameBytes;
        }
    }

    @Override
    public int getMagnificationBetweenColorAndDepth() {
        int depthRatio = Build.VERSION.SDK_INT > 25 ? 76800 : getDepthCameraSupportedResolutionRatio();
        return 76800 == depthRatio ? 2 : 8;
    }

    @Override
    public CameraFrame getMaxPixelBitmap(long startTimestamp, long endTimestamp, long hasUsedColorTimestamp) {
        byte[] bestBytes = null;
        CameraFrame bestColorFrame = new CameraFrame();
        synchronized (mDeque) {
            int maxDepthPixelCount = 0;
            CameraFrame best = null;

            for (CameraFrame colorFrame : mDeque) {
                if (colorFrame == null)
                    continue;
                if (colorFrame.getColorTimestamp() < startTimestamp || colorFrame.getColorTimestamp() > endTimestamp)
                    continue;
                // 跳过不需要的Timestamp
                if (hasUsedColorTimestamp != 0 && colorFrame.getColorTimestamp() == hasUsedColorTimestamp)
                    continue;
                // 跳过没有对齐的帧
                if (!colorFrame.checkColorAndDepthAligned())
                    continue;
                // 深度pixel最多的图
                if (colorFrame.getDepthPixelCount() > maxDepthPixelCount && colorFrame.getBitmap() != null && !colorFrame.getBitmap().isRecycled()) {
                    maxDepthPixelCount = colorFrame.getDepthPixelCount();
                    bestBytes = colorFrame.getBytes();
                    best = colorFrame;
                }
            }

            if (best != null && best.getBitmap() != null && !best.getBitmap().isRecycled()) {
                // The bitmap passes through n_2.B under the deque lock; the timestamps are taken
                // from the chosen frame.
                bestColorFrame.setBitmap(n_2.B(best.getBitmap()));
                bestColorFrame.setColorTimestamp(best.getColorTimestamp());
                bestColorFrame.setDepthTimestamp(best.getDepthTimestamp());
            } else
                return null;
        }

        if (bestBytes == null)
            return null;

        // The depth bytes are cloned after the lock is released; null is returned if no frame
        // qualified.
        bestColorFrame.setBytes(bestBytes.clone());

        return bestColorFrame;
    }

    @Override
    public CameraFrame[] getMaxPixelBitmapAndFirstBitmap(long startTimestamp, long endTimestamp) {
        CameraFrame[] frames = new CameraFrame[2];

        long firstColorTimestamp = 0;
        if (!MyApplication.systemConfig.isLightWeightMode()) {
            synchronized (mDeque) {
                CameraFrame first = new CameraFrame();
                frames[0] = null;

                boolean isFirstMatch = false;
                int count = 0;
                for (CameraFrame colorFrame : mDeque) {
                    if (colorFrame == null)
                        continue;
                    if (colorFrame.getColorTimestamp() < startTimestamp || colorFrame.getColorTimestamp() > endTimestamp)
                        continue;

                    if (colorFrame.getBitmap() != null && !colorFrame.getBitmap().isRecycled()) {
                        if (!isFirstMatch) {    // 取2张前面的帧
                            count++;
                            if (count == 2)
                                isFirstMatch = true;
                        }
                        else {      // 找到第一张好的Frame
                            first.setBitmap(n_2.B(colorFrame.getBitmap()));
                            first.setBytes(colorFrame.getBytes().clone());
                            frames[0] = first;

                            firstColorTimestamp = colorFrame.getColorTimestamp();
                            break;
                        }
                    }
                }
            }
        }

        // In light-weight mode, or when no third frame exists, the timestamp stays 0 and no frame
        // is excluded.
        CameraFrame maxFrame = getMaxPixelBitmap(startTimestamp, endTimestamp, firstColorTimestamp);

        frames[1] = maxFrame;
        return frames;
    }



    @Override
    public void init() {
        mUsbMonitor = new USBMonitor(mContext, deviceConnectListener);
        mUsbMonitor.register();
    }

    @Override
    public void release() {
        mHandler.removeCallbacksAndMessages(null);
        releaseUVCCamera(false);
    }

    @Override
    public void setCanOfferLastToDeque(boolean isCanOfferLastToDeque) {
        this.isCanOfferLastToDeque = isCanOfferLastToDeque;
    }

    @Override
    public void setExecuteAutoRangeMeasure(boolean execute) {
        if(ranges != null)
            return;
        executeAutoRangeMeasure = execute;
    }

    @Override
    public void setOnAutoRangeMeasureListener(OnAutoRangeMeasureListener listener) {
        this.onAutoRangeMeasureListener = listener;
    }


    public void setOnBitmapListener(OnUVCCameraListener listener, boolean isGenerateDepthFrame) {
        // Both values are read on each depth frame, and the listener also on each color frame, so
        // changes take effect on the next frame.
        this.onUVCCameraListener = listener;
        this.isGenerateDepthFrame = isGenerateDepthFrame;
    }

    @Override
    public void setOnFrameBytesListener(OnFrameBytesListener listener) {
        this.onFrameBytesListener = listener;
    }

    @Override
    public void setOnUVCCameraListener(OnUVCCameraListener listener, boolean isGenerateDepthFrame) {
        if (listener == null)
            System.out.println("销毁回调");
        setOnBitmapListener(listener, isGenerateDepthFrame);
    }

    /**
     * Both methods are called from inside the frame callbacks while their stream lock is held;
     * onDepthFrame receives a grayscale bitmap and the repository's distance.
     */
    public interface OnUVCCameraListener {
        void onColorFrame(Bitmap bitmap);

        void onDepthFrame(Bitmap bitmap, int distance);
    }

    /**
     * Receives a fresh copy of each raw color frame buffer.
     */
    public interface OnFrameBytesListener {
        void onFrame(byte[] bytes);
    }

    /**
     * Receives the average of the non-zero readings, or -1 when all ten were zero.
     */
    public interface OnAutoRangeMeasureListener {
        void onResult(int distance);
    }
}

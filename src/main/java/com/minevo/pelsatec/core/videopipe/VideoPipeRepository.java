/*
 * Wraps the native "lp_videopipe_depth" library as one shared object that measures distance on
 * depth frames and draws masks onto color bitmaps. initVideoPipe creates the native pipe, then
 * pushes settings from MyApplication: the depth distance range (falling back to 32 and 160), the
 * in and out thresholds from systemConfig, and the depth rectangle. The setter methods later
 * overwrite those values. Setup, setters, frame feeding and release all hold one lock, so no frame
 * is fed while settings change or the pipe is released. calcMinDistanceOnDepthFrame, drawMask and
 * measureAppropriateDistance call native code without that lock.
 */
package com.minevo.pelsatec.core.videopipe;

import android.graphics.Bitmap;

import com.minevo.common.model.PosSetting;
import com.minevo.pelsatec.MyApplication;
import com.minevo.pelsatec.core.videopipe.impl.IVideoPipeRepository;
import com.minevo.pelsatec.entitiy.CameraFrame;

import logging.Logger;

public class VideoPipeRepository implements IVideoPipeRepository {

    private static volatile VideoPipeRepository instance;

    /**
     * One lock shared by every method that synchronizes. Native configuration calls and frame
     * feeding therefore run one at a time.
     */
    private final Object mVideoPipeSync = new Object();

    static {
        System.loadLibrary("lp_videopipe_depth");
    }

    public static VideoPipeRepository getInstance() {
        if (instance == null) {
            synchronized (VideoPipeRepository.class) {
                if (instance == null) {
                    instance = new VideoPipeRepository();
                }
            }
        }
        return instance;
    }

    //初始化视频管道
    private native int InitDepthVideoPipe();

    //释放视频管道
    private native void Release();

    private native Bitmap DrawMaskBlockOnColorImage(int[][] blocks, Bitmap bitmap, Bitmap mask);

    //深度相关（初始化&设置相关配置）
    //初始化比例和深度区域
    private native void SetDepthParamRect(int xratio, int x, int y, int depthWidth, int depthHeight);

    //初始化区间阈值
    private native void SetDepthParamDistance(float abovedepth, float belowdepth);

    private native int[][] CheckPointsArrayOnDepthArea(byte[] data, int width, int height, boolean liftCleaning);

    private native int FeedFrame(byte[] frame, int width, int height, Bitmap bitmap);

    private native int OperateFrame(byte[] frame, int width, int height, Bitmap bitmap);

    private native Bitmap DrawMaskOnColorImage(int depthWidth, int depthHeight, int left, int top, Bitmap bitmap, Bitmap mask);

    private native int MeasureDistanceOnDepthFrame(byte[] data, int width, int height);

    private native int CalcMinDistanceOnDepthFrame(byte[] data, int width, int height);

    private native void SetInOutThreshold(float inThreshold, float outThreshold);

    private native void SetZDTableValue(int[] zdTable);

    @Override
    public int initVideoPipe() {
        synchronized (mVideoPipeSync) {
            // The native result is not checked here. It is returned only after all the settings
            // below have been applied.
            int ret = InitDepthVideoPipe();
            //初始化配置
            if (MyApplication.posSetting != null) {
                SetDepthParamDistance(MyApplication.posSetting.getDepthMin(), MyApplication.posSetting.getDepthMax());
            } else {
                SetDepthParamDistance(32f, 160f);
            }
            // systemConfig is read without a null check, so it must be set before initVideoPipe
            // runs.
            SetInOutThreshold(MyApplication.systemConfig.getObjectInThreshold(), MyApplication.systemConfig.getObjectOutThreshold());
            PosSetting posSetting = MyApplication.posSetting;
            // Without posSetting no rectangle is sent here; initDepthParamRect can supply it
            // later.
            if (posSetting != null) {
                SetDepthParamRect(posSetting.getDepthResolutionRatio(),
                        posSetting.getLeft(),
                        posSetting.getTop(),
                        posSetting.getWidth(), posSetting.getHeight());
            }
            return ret;
        }
    }

    @Override
    public void release() {
        synchronized (mVideoPipeSync) {
            Release();
        }
    }

    @Override
    public int feedFrame(Object data, int rgbWidth, int rgbHeight) {
        synchronized (mVideoPipeSync) {
            // While posSetting is null the frame is dropped with -1 and native code is not
            // reached.
            if (MyApplication.posSetting == null) {
                return -1;
            }
            // data must be a byte[] or the cast throws. A null bitmap is passed, so no image is
            // requested back.
            return FeedFrame((byte[]) data, rgbWidth, rgbHeight, null);
        }
    }

    @Override
    public CameraFrame feedFrameWithBitmapReturn(Object data, int rgbWidth, int rgbHeight) {
        synchronized (mVideoPipeSync) {
            // A new ARGB_8888 bitmap is made on every call and filled by OperateFrame; it goes to
            // the caller inside the returned CameraFrame.
            Bitmap bitmap = Bitmap.createBitmap(rgbWidth, rgbHeight, Bitmap.Config.ARGB_8888);
            int result = OperateFrame((byte[]) data, rgbWidth, rgbHeight, bitmap);
            // Negative native results become 0. For example, -3 gives distance 0 and 85 stays 85.
            int distance = result < 0 ? 0 : result;
            CameraFrame frame = new CameraFrame(bitmap);
            frame.setDistance(distance);
            return frame;
        }
    }

    @Override
    public void setZDistance(int zdmin, int zdmax) {
        synchronized (mVideoPipeSync) {
            // The int arguments widen to the float parameters of the native call.
            SetDepthParamDistance(zdmin, zdmax);
        }
    }

    @Override
    public void initDepthParamRect(int xRatio, int x, int y, int width, int height) {
        synchronized (mVideoPipeSync) {
            SetDepthParamRect(xRatio, x, y, width, height);
        }
    }

    @Override
    public int calcMinDistanceOnDepthFrame(byte[] data, int width, int height) {
        return CalcMinDistanceOnDepthFrame(data, width, height);
    }

    @Override
    public CameraFrame drawMask(byte[] data, Bitmap frame, int rgbWidth, int rgbHeight, boolean liftClean) {
        CameraFrame cameraFrame = new CameraFrame();
        // The mask has the same size as the input frame, and DrawMaskBlockOnColorImage gets it
        // together with the block coordinates.
        Bitmap mask = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
        // A recycled frame is only logged; processing still goes on with it.
        if (frame.isRecycled()) {
            Logger.info("isRecycled!");
        }
        int[][] ints = CheckPointsArrayOnDepthArea(data, rgbWidth, rgbHeight, liftClean);
        // A null block array from native code makes this method return null, so callers must
        // handle a null CameraFrame.
        if (ints == null) {
            return null;
        }
        // Blocks are stored before drawing, so the frame carries both the coordinates and the
        // bitmap drawn from them.
        cameraFrame.setDepthBlocks(ints);
        Bitmap bitmap = DrawMaskBlockOnColorImage(ints, frame, mask);
        cameraFrame.setBitmap(bitmap);
        return cameraFrame;
    }

    @Override
    public int measureAppropriateDistance(byte[] data, int width, int height) {
        return MeasureDistanceOnDepthFrame(data, width, height);
    }

    @Override
    public void setInAndOutThreshold(float inThreshold, float outThreshold) {
        synchronized (mVideoPipeSync) {
            SetInOutThreshold(inThreshold, outThreshold);
        }
    }

    @Override
    public void setZdTable(int[] data) {
        synchronized (mVideoPipeSync) {
            // Logs the table length before handing the table to native code; a null array throws
            // here, before the native call.
            Logger.logFormat("zdValue.size = %s", data.length);
            SetZDTableValue(data);
        }
    }

}

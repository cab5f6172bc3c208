/*
 * Loads the native "opencv_lib" library and exposes its image routines: JPEG or MJPEG decoding
 * into bitmaps, depth bytes to bitmap, and mask copying. The library loads in the static
 * initializer when the class is first used, so any native call depends on that load having worked.
 * getInstance hands every caller the same lazily created object.
 */
package com.minevo.pelsatec.core.opencv;

import android.graphics.Bitmap;

public class OpencvManager {

    private static volatile OpencvManager instance;

    public native void initMediaNdk();

    public native void test(Bitmap bitmap, String text);

    public native Bitmap convertMJPEGToARGB(byte[] data, Bitmap bitmap);

    public native void convertDepthByteArrayToBitmap(byte[] data, Bitmap bitmap, int width, int height);

    public native void convertFloatArrayToBitmap(byte[] data, int width, int height);

    public native long createMatByNativeAddress(long data, float[] map);

    public native void convertJPEG2RGB(byte[] data, Bitmap bitmap);

    public native Bitmap copyMaskToBitmap(Bitmap srcBitmap, Bitmap maskBitmap, Bitmap dstBitmap);

    static {
        System.loadLibrary("opencv_lib");
    }

    public static OpencvManager getInstance() {
        if (instance == null) {
            synchronized (OpencvManager.class) {
                // Second null check inside the class lock, with the volatile field, stops two
                // racing threads from each building an instance.
                if (instance == null) {
                    instance = new OpencvManager();
                }
            }
        }
        return instance;
    }

}

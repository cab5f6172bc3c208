package com.minevo.pelsatec.core.opencv;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the maker's native OpenCV wrapper libopencv_lib.so (cannot be had): the image
 * conversions of OpencvManager done with Android's Bitmap API. The natives with no caller and no
 * image out (initMediaNdk, test, convertFloatArrayToBitmap, createMatByNativeAddress) are left to
 * Robolectric's default (nothing done, 0 or null returned).
 */
@Implements(OpencvManager.class)
public class ShadowOpencvManager {

    /**
     * The empty body replaces OpencvManager's own static initializer under Robolectric, so none of
     * that class's static setup runs.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }

    /** Decodes the JPEG into bitmap, scaled to its size. */
    @Implementation
    protected void convertJPEG2RGB(byte[] data, Bitmap bitmap) {
        Bitmap decoded = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (decoded == null) {
            return;
        }
        Bitmap sized = Bitmap.createScaledBitmap(decoded, bitmap.getWidth(), bitmap.getHeight(), true);
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        sized.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        bitmap.setPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    @Implementation
    protected Bitmap convertMJPEGToARGB(byte[] data, Bitmap bitmap) {
        convertJPEG2RGB(data, bitmap);
        return bitmap;
    }

    /** 2-byte little-endian depth values as grey, the largest value white. */
    @Implementation
    protected void convertDepthByteArrayToBitmap(byte[] data, Bitmap bitmap, int width, int height) {
        int[] values = new int[width * height];
        int max = 1;
        for (int i = 0; i < values.length; i++) {
            values[i] = (data[i * 2] & 0xFF) | (data[i * 2 + 1] & 0xFF) << 8;
            max = Math.max(max, values[i]);
        }
        for (int i = 0; i < values.length; i++) {
            int grey = values[i] * 255 / max;
            values[i] = 0xFF000000 | grey << 16 | grey << 8 | grey;
        }
        bitmap.setPixels(values, 0, width, 0, 0, width, height);
    }

    /** dstBitmap gets srcBitmap's pixels where maskBitmap is opaque and stays as it is elsewhere. */
    @Implementation
    protected Bitmap copyMaskToBitmap(Bitmap srcBitmap, Bitmap maskBitmap, Bitmap dstBitmap) {
        int width = dstBitmap.getWidth(), height = dstBitmap.getHeight();
        int[] src = new int[width * height], mask = new int[width * height], dst = new int[width * height];
        srcBitmap.getPixels(src, 0, width, 0, 0, width, height);
        maskBitmap.getPixels(mask, 0, width, 0, 0, width, height);
        dstBitmap.getPixels(dst, 0, width, 0, 0, width, height);
        for (int i = 0; i < dst.length; i++) {
            if ((mask[i] >>> 24) != 0) {
                dst[i] = src[i];
            }
        }
        dstBitmap.setPixels(dst, 0, width, 0, 0, width, height);
        return dstBitmap;
    }
}

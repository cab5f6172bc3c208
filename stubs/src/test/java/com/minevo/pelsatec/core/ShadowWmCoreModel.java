package com.minevo.pelsatec.core;

import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

/**
 * Stand-in for the maker's native feature model liblp_wmai.so / liblp_videopipe.so (cannot be had):
 * the native methods of WmCoreModel done in Java. An image's 128-float feature is its colour
 * histogram (red and green in 4 levels, blue in 8) over the opaque pixels of the marked area,
 * L2-normalised, so images of like colours score a cosine near 1 and unlike ones near 0.
 */
@Implements(className = "com.minevo.pelsatec.core.WmCoreModel")
public class ShadowWmCoreModel {
    private float[][] features = new float[0][];
    private int startX, startY, endX = Integer.MAX_VALUE, endY = Integer.MAX_VALUE;
    private Bitmap markMat;

    /**
     * Empty, so under Robolectric the shadowed class's static initializer runs nothing.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected int initWmai128Model() {
        return 0;
    }

    @Implementation
    protected int releaseWmai128Model() {
        features = new float[0][];
        return 0;
    }

    @Implementation
    protected int initVideoPipe(String modelPath, String ymlPath) {
        return new File(modelPath).isFile() && new File(ymlPath).isFile() ? 0 : -1;
    }

    @Implementation
    protected float[] runDetect(Bitmap bitmap) {
        return feature(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), null);
    }

    @Implementation
    protected int writeFeatures(float[][] features) {
        this.features = features.clone();
        return features.length;
    }

    /** The best cosine of data against the written features, 0 when none is written. */
    @Implementation
    protected float compareFeature(float[] data) {
        float best = 0;
        for (float[] f : features) {
            best = Math.max(best, cosine(f, data));
        }
        return best;
    }

    @Implementation
    protected void setRect(int startX, int startY, int endX, int endY) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
    }

    @Implementation
    protected void setMarkMat(Bitmap bitmap) {
        markMat = bitmap;
    }

    /** The index of the written feature nearest the image's rectangle (under the mark), -1 when none is written. */
    @Implementation
    protected int detect(Bitmap bitmap) {
        float[] f = feature(bitmap, startX, startY, Math.min(endX, bitmap.getWidth()), Math.min(endY, bitmap.getHeight()), markMat);
        int best = -1;
        float bestCosine = -1;
        for (int i = 0; i < features.length; i++) {
            float c = cosine(features[i], f);
            if (c > bestCosine) {
                bestCosine = c;
                best = i;
            }
        }
        return best;
    }

    private static float[] feature(Bitmap bitmap, int x0, int y0, int x1, int y1, Bitmap mark) {
        float[] histogram = new float[128];
        int width = Math.max(0, x1 - x0), height = Math.max(0, y1 - y0);
        int[] pixels = new int[width * height];
        if (pixels.length > 0) {
            bitmap.getPixels(pixels, 0, width, x0, y0, width, height);
        }
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            boolean marked = mark == null || (mark.getPixel(x0 + i % width, y0 + i / width) & 0xFFFFFF) != 0;
            if ((p >>> 24) != 0 && marked) {
                histogram[(p >> 22 & 0x3) * 32 + (p >> 14 & 0x3) * 8 + (p >> 5 & 0x7)]++;
            }
        }
        double norm = 0;
        for (float v : histogram) {
            norm += v * v;
        }
        if (norm > 0) {
            for (int i = 0; i < histogram.length; i++) {
                histogram[i] /= (float) Math.sqrt(norm);
            }
        }
        return histogram;
    }

    private static float cosine(float[] a, float[] b) {
        double dot = 0, na = 0, nb = 0;
        for (int i = 0; i < Math.min(a.length, b.length); i++) {
            dot += a[i] * b[i];
            na += a[i] * a[i];
            nb += b[i] * b[i];
        }
        return na == 0 || nb == 0 ? 0 : (float) (dot / Math.sqrt(na * nb));
    }
}

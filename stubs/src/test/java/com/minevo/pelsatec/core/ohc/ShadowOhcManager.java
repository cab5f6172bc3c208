package com.minevo.pelsatec.core.ohc;

import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the maker's occlusion classifier libohc_N.so (cannot be had): the native methods of
 * OhcManager done in Java. detect classifies the object's image (the depth-mask image: pixels
 * outside the object painted FF FF FF 00) by its colours: mostly skin-toned is a hand (1), mostly
 * near-black a phone (2), else no occlusion (0).
 */
@Implements(className = "com.minevo.pelsatec.core.ohc.OhcManager")
public class ShadowOhcManager {
    private static final int CLEANED = 0xFFFFFF00;
    private static final int NONE = 0, HAND = 1, MOBILE = 2;

    @Implementation
    protected int initOHC() {
        return 0;
    }

    @Implementation
    protected int detect(Bitmap bitmap) {
        if (bitmap == null) {
            return NONE;
        }
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int object = 0, skin = 0, dark = 0;
        for (int p : pixels) {
            if (p == CLEANED || (p >>> 24) == 0) {
                continue;
            }
            object++;
            int r = p >> 16 & 0xFF, g = p >> 8 & 0xFF, b = p & 0xFF;
            if (r > 95 && g > 40 && b > 20 && r > g && r > b && r - Math.min(g, b) > 15 && r - g > 15) {
                skin++;
            } else if (Math.max(r, Math.max(g, b)) < 50) {
                dark++;
            }
        }
        if (object == 0) {
            return NONE;
        }
        if (skin * 10 >= object * 4) {
            return HAND;
        }
        return dark * 10 >= object * 6 ? MOBILE : NONE;
    }

    @Implementation
    protected void release() {
    }
}

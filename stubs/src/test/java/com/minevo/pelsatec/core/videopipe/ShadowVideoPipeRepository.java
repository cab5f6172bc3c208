package com.minevo.pelsatec.core.videopipe;

import android.graphics.Bitmap;

import com.minevo.pelsatec.core.WmCore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the maker's native depth pipe liblp_videopipe_depth.so (cannot be had): the native
 * methods of VideoPipeRepository done in Java. A depth frame holds 2 bytes per pixel, a
 * little-endian raw value that the camera's Z-D table (once set) turns into a distance. The pipe
 * looks at the crop rectangle (set in the pixels of a 320x240 frame for ratio 76800, of an 80x60
 * one for 4800, scaled to the frame fed) and at the distances within [min, max]: FeedFrame counts
 * those pixels and tracks the object in the rectangle by the share of them (in at or above the in
 * threshold, out at or below the out threshold), calling WmCore's objectIn/objectOut on each change
 * as the native pipe does; the depth render draws them grey, nearer brighter; the mask blocks are
 * the 8x8-pixel cells (for a 320-wide frame) of the rectangle that are at least half in range, as
 * {x, y, width, height} in frame pixels from the rectangle's corner.
 */
@Implements(className = "com.minevo.pelsatec.core.videopipe.VideoPipeRepository")
public class ShadowVideoPipeRepository {
    /** ARGB FF FF FF 00: what lift-cleaning paints over the colour image outside the blocks. */
    private static final int CLEANED = 0xFFFFFF00;

    private int ratio = 76800, rectX, rectY, rectWidth = 320, rectHeight = 240;
    private float minDistance, maxDistance, inThreshold, outThreshold;
    private int[] zdTable;
    private boolean objectIn;
    /** Of the last block check: its lift-cleaning flag and the rectangle's width in its frame pixels. */
    private boolean liftCleaning;
    private int blockRectWidth;

    /**
     * The empty body replaces VideoPipeRepository's own static initializer under Robolectric, so
     * none of that class's static setup runs.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected int InitDepthVideoPipe() {
        objectIn = false;
        return 0;
    }

    @Implementation
    protected void Release() {
        objectIn = false;
        zdTable = null;
    }

    @Implementation
    protected void SetDepthParamRect(int xratio, int x, int y, int depthWidth, int depthHeight) {
        ratio = xratio;
        rectX = x;
        rectY = y;
        rectWidth = depthWidth;
        rectHeight = depthHeight;
    }

    @Implementation
    protected void SetDepthParamDistance(float abovedepth, float belowdepth) {
        minDistance = abovedepth;
        maxDistance = belowdepth;
    }

    @Implementation
    protected void SetInOutThreshold(float inThreshold, float outThreshold) {
        this.inThreshold = inThreshold;
        this.outThreshold = outThreshold;
    }

    @Implementation
    protected void SetZDTableValue(int[] zdTable) {
        this.zdTable = zdTable.clone();
    }

    @Implementation
    protected int FeedFrame(byte[] frame, int width, int height, Bitmap bitmap) {
        int[] r = rect(width, height);
        int count = 0;
        for (int y = r[1]; y < r[3]; y++) {
            for (int x = r[0]; x < r[2]; x++) {
                if (inRange(distance(frame, y * width + x))) {
                    count++;
                }
            }
        }
        float share = count / (float) Math.max(1, (r[2] - r[0]) * (r[3] - r[1]));
        if (!objectIn && share >= inThreshold) {
            objectIn = true;
            WmCore.getInstance().objectIn();
        } else if (objectIn && share <= outThreshold) {
            objectIn = false;
            WmCore.getInstance().objectOut();
        }
        if (bitmap != null) {
            render(frame, width, height, bitmap);
        }
        return count;
    }

    /** Renders the frame into bitmap and gives the nearest distance in the rectangle. */
    @Implementation
    protected int OperateFrame(byte[] frame, int width, int height, Bitmap bitmap) {
        render(frame, width, height, bitmap);
        return CalcMinDistanceOnDepthFrame(frame, width, height);
    }

    @Implementation
    protected int[][] CheckPointsArrayOnDepthArea(byte[] data, int width, int height, boolean liftCleaning) {
        this.liftCleaning = liftCleaning;
        int[] r = rect(width, height);
        blockRectWidth = r[2] - r[0];
        int cell = Math.max(1, width / 40);
        List<int[]> blocks = new ArrayList<>();
        for (int cy = r[1]; cy < r[3]; cy += cell) {
            for (int cx = r[0]; cx < r[2]; cx += cell) {
                int w = Math.min(cell, r[2] - cx), h = Math.min(cell, r[3] - cy), in = 0;
                for (int y = cy; y < cy + h; y++) {
                    for (int x = cx; x < cx + w; x++) {
                        if (inRange(distance(data, y * width + x))) {
                            in++;
                        }
                    }
                }
                if (in * 2 >= w * h) {
                    blocks.add(new int[]{cx - r[0], cy - r[1], w, h});
                }
            }
        }
        return blocks.isEmpty() ? null : blocks.toArray(new int[0][]);
    }

    /**
     * bitmap is the colour image of the rectangle; the blocks are drawn into mask (opaque white)
     * and, after a lift-cleaning check, everything outside them is painted over in the result.
     */
    @Implementation
    protected Bitmap DrawMaskBlockOnColorImage(int[][] blocks, Bitmap bitmap, Bitmap mask) {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        float scale = width / (float) Math.max(1, blockRectWidth);
        int[] maskPixels = new int[width * height];
        for (int[] b : blocks) {
            int x1 = Math.min(width, Math.round((b[0] + b[2]) * scale)), y1 = Math.min(height, Math.round((b[1] + b[3]) * scale));
            for (int y = Math.round(b[1] * scale); y < y1; y++) {
                Arrays.fill(maskPixels, y * width + Math.round(b[0] * scale), y * width + x1, 0xFFFFFFFF);
            }
        }
        mask.setPixels(maskPixels, 0, width, 0, 0, width, height);
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        if (liftCleaning) {
            for (int i = 0; i < pixels.length; i++) {
                if (maskPixels[i] == 0) {
                    pixels[i] = CLEANED;
                }
            }
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /** mask (depthWidth x depthHeight) laid over bitmap from (left, top), scaled to it: its opaque pixels show. */
    @Implementation
    protected Bitmap DrawMaskOnColorImage(int depthWidth, int depthHeight, int left, int top, Bitmap bitmap, Bitmap mask) {
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        float scale = bitmap.getWidth() / (float) depthWidth;
        for (int y = 0; y < mask.getHeight(); y++) {
            for (int x = 0; x < mask.getWidth(); x++) {
                int color = mask.getPixel(x, y);
                int bx = Math.round((left + x) * scale), by = Math.round((top + y) * scale);
                if ((color >>> 24) != 0 && bx < result.getWidth() && by < result.getHeight()) {
                    result.setPixel(bx, by, color);
                }
            }
        }
        return result;
    }

    /** The distance of most of the rectangle (the median of its valid pixels), 0 when none is valid. */
    @Implementation
    protected int MeasureDistanceOnDepthFrame(byte[] data, int width, int height) {
        int[] r = rect(width, height);
        int[] distances = new int[(r[2] - r[0]) * (r[3] - r[1])];
        int n = 0;
        for (int y = r[1]; y < r[3]; y++) {
            for (int x = r[0]; x < r[2]; x++) {
                int d = distance(data, y * width + x);
                if (d > 0) {
                    distances[n++] = d;
                }
            }
        }
        if (n == 0) {
            return 0;
        }
        Arrays.sort(distances, 0, n);
        return distances[n / 2];
    }

    /** The nearest valid distance in the rectangle, 0 when none is valid. */
    @Implementation
    protected int CalcMinDistanceOnDepthFrame(byte[] data, int width, int height) {
        int[] r = rect(width, height);
        int min = 0;
        for (int y = r[1]; y < r[3]; y++) {
            for (int x = r[0]; x < r[2]; x++) {
                int d = distance(data, y * width + x);
                if (d > 0 && (min == 0 || d < min)) {
                    min = d;
                }
            }
        }
        return min;
    }

    /** In-range pixels grey (255 at the near end down to 55 at the far end), the rest black. */
    private void render(byte[] frame, int width, int height, Bitmap bitmap) {
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int d = distance(frame, i);
            int grey = inRange(d) ? 255 - Math.round(200 * (d - minDistance) / Math.max(1f, maxDistance - minDistance)) : 0;
            pixels[i] = 0xFF000000 | grey << 16 | grey << 8 | grey;
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    /** The crop rectangle in the pixels of a width x height frame: {left, top, right, bottom}. */
    private int[] rect(int width, int height) {
        float scale = width / (ratio == 4800 ? 80f : 320f);
        return new int[]{Math.max(0, Math.round(rectX * scale)), Math.max(0, Math.round(rectY * scale)),
                Math.min(width, Math.round((rectX + rectWidth) * scale)), Math.min(height, Math.round((rectY + rectHeight) * scale))};
    }

    private int distance(byte[] frame, int pixel) {
        int raw = (frame[pixel * 2] & 0xFF) | (frame[pixel * 2 + 1] & 0xFF) << 8;
        if (zdTable == null) {
            return raw;
        }
        return raw < zdTable.length ? zdTable[raw] : 0;
    }

    private boolean inRange(int distance) {
        return distance > 0 && distance >= minDistance && distance < maxDistance;   // the far end is the counter itself
    }
}

/*
 * Holds one bitmap reference, set and read through plain accessors; it is null until setBitmap is
 * called.
 */
package com.minevo.pelsatec.entitiy;

import android.graphics.Bitmap;
import android.os.Binder;

/**
 * Hands a bitmap to an alert window of the same process through Bundle.putBinder, so the image is
 * not copied into the intent.
 */
public class BitmapBinder extends Binder {
    private Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}

/*
 * Turns a bitmap into a black-and-white copy that keeps the original alpha, then recycles the
 * input, so the caller must not use the passed bitmap afterwards.
 */
package app.device;

import android.graphics.Bitmap;
import android.graphics.Color;

public final class ImageGrayscale {

    public static Bitmap toGrayscale(Bitmap bmpOriginal) {
        int width, height;
        height = bmpOriginal.getHeight();
        width = bmpOriginal.getWidth();

        Bitmap bmpGrayscale = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        int[] intPixels=new int[width*height];
        int[] intNewPixels=new int[width*height];
        bmpOriginal.getPixels(intPixels, 0, width, 0, 0, width, height);
        for(int i=0;i<intPixels.length;i++){
            int color = intPixels[i];
            int r = Color.red(color);
            int g = Color.green(color);
            int b = Color.blue(color);
            int a = Color.alpha(color);

            // 根据公式计算灰度值
            int gray = (int) (r * 0.3 + g * 0.59 + b * 0.11);
            gray = gray > 255 ? 255 : gray;
            gray = gray < 0 ? 0 : gray;
            // Thresholds the luminance: only a weighted sum below 1 stays black. Pure red 3 gives
            // 0.9 and stays 0, while red 4 gives 1.2, which truncates to 1 and becomes 255.
            gray = gray == 0 ? 0 : 255;

            intNewPixels[i]=Color.argb(a, gray, gray, gray);
        }
        bmpGrayscale.setPixels(intNewPixels, 0, width, 0, 0, width, height);
        if (!bmpOriginal.isRecycled()) {
            bmpOriginal.recycle();
        }
        return bmpGrayscale;
    }
}

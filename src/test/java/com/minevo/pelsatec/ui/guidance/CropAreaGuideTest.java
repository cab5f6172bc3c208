/*
 * Saves a depth crop, shows CropAreaGuideFragment in a bare activity fed a 640 by 480 colour
 * frame, drags the rectangle with touch events and checks the crop that gets saved.
 */
package com.minevo.pelsatec.ui.guidance;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.minevo.common.model.PosSetting;
import com.minevo.pelsatec.MyApplication;
import com.minevo.pelsatec.ui.guidance.fragment.CropAreaGuideFragment;
import com.minevo.pelsatec.view.CropView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import app.prefs.AppPrefs;
import com.minevo.pelsatec.AppTestSupport;
import standin.ServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class CropAreaGuideTest {

    /** The crop page shows the saved depth rectangle ×2 on the colour frame; a drag is saved back ÷2. */
    @Test
    public void draggedCropRectangleIsSavedAsTheDepthCrop() throws Exception {
        // The fragment needs the server, which is stopped in finally even when an assertion fails.
        ServerStandIn server = AppTestSupport.startServer();
        try {
            PosSetting setting = AppPrefs.getPosSetting();
            // The depth crop is at 40, 30 with size 100 by 80; doubled, it shows at (80, 60)-(280,
            // 220) with its centre at (180, 140).
            setting.setDepthResolutionRatio(76800);
            setting.setLeft(40);
            setting.setTop(30);
            setting.setWidth(100);
            setting.setHeight(80);
            AppPrefs.savePosSetting(setting);
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            CropAreaGuideFragment page = new CropAreaGuideFragment();
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
            // The frame is handed in directly; idling and executePendingBindings let the view lay
            // out the rectangle before any touch.
            page.onColorFrame(Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888));
            ShadowLooper.idleMainLooper();
            page.binding.executePendingBindings();

            // Shown at (80, 60)-(280, 220) on the colour frame: drag its centre 40 px right, 20 px down.
            CropView cropView = page.binding.cropView;
            // The image matrix maps colour-frame points into view coordinates, so the touches hit
            // the rectangle wherever the image sits in the view.
            Matrix toView = cropView.getImageMatrix();
            // The centre (180, 140) and the same point moved 40 right and 20 down, (220, 160),
            // mapped in place.
            float[] from = {180, 140, 220, 160};
            toView.mapPoints(from);
            long now = SystemClock.uptimeMillis();
            cropView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from[0], from[1], 0));
            cropView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, from[2], from[3], 0));
            cropView.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, from[2], from[3], 0));

            PosSetting saved = AppPrefs.getPosSetting();
            // The 40 and 20 pixel move halves to 20 and 10 on the depth crop: left goes from 40 to
            // 60 and top from 30 to 40, while the size stays 100 by 80.
            assertEquals(Arrays.asList(60, 40, 100, 80), Arrays.asList(saved.getLeft(), saved.getTop(), saved.getWidth(), saved.getHeight()));
            // The copy held in MyApplication must change too, not only the saved preference.
            assertEquals(Integer.valueOf(60), MyApplication.posSetting.getLeft());
        } finally {
            server.stop();
        }
    }
}

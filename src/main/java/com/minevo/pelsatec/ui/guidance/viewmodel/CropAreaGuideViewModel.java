/*
 * Converts the stored crop rectangle between depth-frame coordinates and preview coordinates, and
 * publishes it for the crop page. scaleCropArea reads the saved PosSetting, multiplies its bounds
 * by a factor chosen from the depth resolution, and posts the result on settingData. saveCropArea
 * divides a drawn rectangle by the same factor before storing it, so both methods must keep the
 * same factor table. The page index and template list are one-shot events for the page's
 * observers.
 */
package com.minevo.pelsatec.ui.guidance.viewmodel;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.lifecycle.MutableLiveData;

import com.minevo.common.base.mvvm.BaseViewModel;
import com.minevo.common.model.PosSetting;
import com.minevo.pelsatec.MyApplication;
import com.minevo.pelsatec.core.videopipe.VideoPipeRepository;
import com.minevo.network.bean.response.PosCropTemplate;

import app.base.SingleLiveEvent;

import settings.AppConfigHolder;

import app.prefs.AppPrefs;

import java.util.ArrayList;
import java.util.List;

public class CropAreaGuideViewModel extends BaseViewModel {

    public final MutableLiveData<PosSetting> settingData = new MutableLiveData<>();

    public final MutableLiveData<Bitmap> cropBitmap = new MutableLiveData<>();

    public final SingleLiveEvent<Integer> indexData = new SingleLiveEvent<>();
    public final SingleLiveEvent<List<PosCropTemplate>> templates = new SingleLiveEvent<>();
    public boolean firstRun = true;

    public CropAreaGuideViewModel(Application application) {
        super(application);
    }

    public final void setPageIndex(int page) {
        indexData.setValue(page);
    }

    public final ArrayList cropList = new ArrayList();

    public final void scaleCropArea() {
        AppConfigHolder.getInstance().getClass();
        AppPrefs.getInstance().getClass();
        PosSetting posSetting = AppPrefs.getPosSetting();
        int ratio;
        // A depth resolution of exactly 76800 uses a factor of 2; every other value uses 8. For
        // example, a saved left of 40 is posted as 80 or as 320.
        if (76800 == posSetting.getDepthResolutionRatio()) {
            ratio = 2;
        } else {
            ratio = 8;
        }
        posSetting.setLeft(posSetting.getLeft() * ratio);
        posSetting.setTop(posSetting.getTop() * ratio);
        posSetting.setWidth(posSetting.getWidth() * ratio);
        posSetting.setHeight(posSetting.getHeight() * ratio);
        // postValue lets this run off the main thread; observers receive the scaled setting on the
        // main thread later.
        settingData.postValue(posSetting);
    }

    /**
     * Saves a rectangle drawn on the colour preview as the depth crop: scaleCropArea's factor is
     * undone, the rectangle saved and handed to the depth pipe, then the saved area shown again.
     */
    public final void saveCropArea(Rect rect) {
        int resolutionRatio = AppPrefs.getPosSetting().getDepthResolutionRatio();
        // This must mirror scaleCropArea's table. Integer division truncates, so at factor 2 a
        // drawn left of 83 is stored as 41 and shown again as 82.
        int ratio = 76800 == resolutionRatio ? 2 : 8;
        MyApplication.posSetting = AppConfigHolder.getInstance().buildPosSetting(rect.left / ratio, rect.top / ratio,
                rect.width() / ratio, rect.height() / ratio, resolutionRatio);
        VideoPipeRepository.getInstance().initDepthParamRect(resolutionRatio, MyApplication.posSetting.getLeft(),
                MyApplication.posSetting.getTop(), MyApplication.posSetting.getWidth(), MyApplication.posSetting.getHeight());
        // Re-reads the stored setting and posts it scaled, so the rectangle on screen snaps to
        // multiples of the factor.
        scaleCropArea();
    }

}

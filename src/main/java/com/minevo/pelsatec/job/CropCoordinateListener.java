/*
 * Applies the depth-image crop rectangle that the server returns. A response must be newer than
 * the stored timestamp and pass validation. It is then rescaled to the device's current depth
 * resolution and written into the shared MyApplication.posSetting. It is persisted through
 * AppPrefs, stamped with a save time in AppConfig, and pushed to VideoPipeRepository. Only onNext
 * does any work; errors are just logged.
 */
package com.minevo.pelsatec.job;

import com.minevo.common.model.PosSetting;
import com.minevo.pelsatec.MyApplication;
import com.minevo.pelsatec.core.videopipe.VideoPipeRepository;
import com.minevo.network.bean.response.GetPreLossPosCropJsonDTO;

import config.AppConfig;

import io.reactivex.rxjava3.disposables.Disposable;

import json.JsonHelper;

import logging.Logger;

import app.prefs.AppPrefs;

import io.reactivex.rxjava3.core.Observer;

public final class CropCoordinateListener implements Observer<GetPreLossPosCropJsonDTO> {
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(GetPreLossPosCropJsonDTO data) {
        if (data == null || data.getCropTime() == null) {
            return;
        }

        // A missing key reads as 0, so the first response with any positive cropTime passes this
        // check. A cropTime equal to or older than the stored value is ignored.
        Long savedCropTime = AppConfig.getInstance().preferences.getLong("TIMESTAMP_SAVE_CROP_COORDINATE", 0L);
        if (savedCropTime >= data.getCropTime()) {
            Logger.w("无需更新裁剪坐标");
            return;
        }

        // A null result means the JSON payload could not be turned into a PosSetting. That case,
        // and every later validation failure, only logs and keeps the current rectangle.
        PosSetting posSetting = new JsonHelper().fromJson(PosSetting.class, data.getJson());
        if (posSetting == null) {
            Logger.e("服务器裁剪坐标为空");
        } else if (
                posSetting.getDepthResolutionRatio() != 320 * 240 && posSetting.getDepthResolutionRatio() != 80 * 60
        ) {
            Logger.e("服务器裁剪坐标分辨率异常");
        }
        else if (
                        posSetting.getLeft() <= 0 ||
                                posSetting.getTop() <= 0 ||
                                posSetting.getWidth() <= 0 ||
                                posSetting.getHeight() <= 0
        ) {
            Logger.e("服务器裁剪坐标为零");
        } else if (
                // 最大分辨率超标
                        posSetting.getLeft() + posSetting.getWidth() >= (posSetting.getDepthResolutionRatio() == 320 * 240 ? 320 : 80) ||
                                posSetting.getTop() + posSetting.getHeight() >= (posSetting.getDepthResolutionRatio() == 320 * 240 ? 240 : 60)
        ) {
            Logger.e("服务器裁剪坐标值不正确");
        } else {
            float ratio;

            // 判断当前抓图分辨率比是否一致
            if (posSetting.getDepthResolutionRatio().equals(MyApplication.posSetting.getDepthResolutionRatio())) {
                ratio = 1;
            } else if (posSetting.getDepthResolutionRatio() == 320 * 240 && MyApplication.posSetting.getDepthResolutionRatio() == 80 * 60) {
                ratio = 1f / 4;
            } else {
                // Any other pairing scales by 4, including a server 80x60 rectangle on a 320x240
                // device.
                ratio = 4;
            }
            // The int cast truncates, so a left of 41 scaled by 1/4 becomes 10.
            MyApplication.posSetting.setLeft((int) (posSetting.getLeft() * ratio));
            MyApplication.posSetting.setTop((int) (posSetting.getTop() * ratio));
            MyApplication.posSetting.setWidth((int) (posSetting.getWidth() * ratio));
            MyApplication.posSetting.setHeight((int) (posSetting.getHeight() * ratio));
            // The depth limits are copied without scaling.
            MyApplication.posSetting.setDepthMax(posSetting.getDepthMax());
            MyApplication.posSetting.setDepthMin(posSetting.getDepthMin());

            // The settings are saved and the save time recorded before the pipeline is
            // re-initialised with the rescaled rectangle.
            AppPrefs.getInstance().savePosSetting(MyApplication.posSetting);
            AppConfig.getInstance().setCropSaveTime(
                    System.currentTimeMillis()
            );

            VideoPipeRepository.getInstance().initDepthParamRect(
                    MyApplication.posSetting.getDepthResolutionRatio(),
                    MyApplication.posSetting.getLeft(),
                    MyApplication.posSetting.getTop(),
                    MyApplication.posSetting.getWidth(),
                    MyApplication.posSetting.getHeight()
            );
        }
    }

    @Override
    public void onError(Throwable e) {
        Logger.e(e.toString());
    }

    @Override
    public void onComplete() {

    }
}

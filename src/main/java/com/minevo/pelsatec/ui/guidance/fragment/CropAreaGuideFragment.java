/*
 * Handles the guidance step that sets the crop area over live colour frames, either by drawing in
 * cropView or by picking a preset template. initData fills viewModel.cropList with a "none" entry,
 * then adds the records of a template request run on the io thread, and exposes the list to the
 * spinner through the templates LiveData. Picking a template turns its JSON content into a
 * PosSetting, rescales it, posts it to settingData, and stores depth limits and in/out thresholds
 * in config, prefs, systemConfig and the video pipe. Camera frames reach the fragment only between
 * onStart and onStop.
 */
package com.minevo.pelsatec.ui.guidance.fragment;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import app.network.ApiServiceProvider;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import app.base.BaseMvvmFragment;

import com.minevo.common.model.PosSetting;
import com.minevo.pelsatec.MyApplication;
import com.minevo.pelsatec.R;
import com.minevo.pelsatec.core.camera.CamApcProxy;
import com.minevo.pelsatec.core.camera.CameraRepository;
import com.minevo.pelsatec.core.videopipe.VideoPipeRepository;
import com.minevo.pelsatec.ui.guidance.viewmodel.CropAreaGuideViewModel;
import com.minevo.network.bean.response.BasePosResponse;
import com.minevo.network.bean.response.PosCropTemplate;
import com.minevo.network.bean.response.PosCropTemplateContent;
import com.minevo.network.bean.response.ResponsePage;

import app.binding.CropAreaGuideBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import json.JsonHelper;

import logging.Logger;

import app.prefs.AppPrefs;

import settings.AppConfigHolder;

import transformers.ViewBindings;

public class CropAreaGuideFragment
        extends BaseMvvmFragment<CropAreaGuideViewModel, CropAreaGuideBinding>
        implements CamApcProxy.OnUVCCameraListener {

  @Override
  public final int getLayoutId() {
    return R.layout.fragment_crop_area_guide;
  }

  @Override
  public final void initView() {
    // Posted so the spinner has been measured; the dropdown then is as wide as the spinner.
    binding.presetSpinner.post(
        () -> binding.presetSpinner.setDropDownWidth(binding.presetSpinner.getWidth()));
  }

  @Override
  public final void initBindingVariables() {
    // indexData carries a drawable resource id, which is shown directly as the guide image.
    viewModel.indexData.observe(this, index -> binding.guideImage.setImageResource(index));
    viewModel.templates.observe(
        this,
        templates ->
            binding.presetSpinner.setAdapter(
                new ArrayAdapter<>(
                    requireContext(), R.layout.spinner_item, templates)));
  }

  @Override
  public final void initListener() {
    // The drawn rectangle is handed to the view model once the user lifts the finger.
    binding.cropView.setOnActionUpListener(rect -> viewModel.saveCropArea(rect));
    binding.presetSpinner.setOnItemSelectedListener(
        new AdapterView.OnItemSelectedListener() {
          @Override
          public final void onItemSelected(
              AdapterView<?> parent, View view, int position, long id) {
            CropAreaGuideViewModel cropViewModel = viewModel;
            ArrayList<PosCropTemplate> cropList = cropViewModel.cropList;
            // Position 0 is the "none" entry, which has empty content, so selecting it applies
            // nothing; the size check guards against a stale position.
            if (position < cropList.size() && position != 0) {
              Logger.infoFormat("选择了模板：%s", cropList.get(position));
              PosSetting posSetting;
              // The same JSON is parsed twice: here into PosCropTemplateContent for scaling and
              // thresholds, and below into PosSetting for MyApplication.posSetting.
              PosCropTemplateContent templateContent =
                      (PosCropTemplateContent)
                              new JsonHelper()
                                      .fromJson(
                                              PosCropTemplateContent.class,
                                              cropList.get(position).getTemplateContent());
              Logger.infoFormat("模板内容：%s", templateContent.toString());
              posSetting = templateContent.convertToPosSetting();
              int resolutionRatio;
              // Above API 25, or with no camera set up, the template coordinates are kept and the
              // ratio is fixed at 76800. Otherwise the camera-reported ratio is used and coordinates
              // are divided by 4 with integer truncation (left 101 becomes 25).
              if (Build.VERSION.SDK_INT > 25 || !CameraRepository.getInstance().isInit()) {
                resolutionRatio = 76800;
              } else {
                resolutionRatio =
                        CameraRepository.getInstance()
                                .getCameraProxy()
                                .getDepthCameraSupportedResolutionRatio();
                posSetting.setLeft(posSetting.getLeft() / 4);
                posSetting.setTop(posSetting.getTop() / 4);
                posSetting.setWidth(posSetting.getWidth() / 4);
                posSetting.setHeight(posSetting.getHeight() / 4);
              }
              PosSetting scaledSetting =
                      AppConfigHolder.getInstance()
                              .buildPosSetting(
                                      posSetting.getLeft(),
                                      posSetting.getTop(),
                                      posSetting.getWidth(),
                                      posSetting.getHeight(),
                                      resolutionRatio);
              int scale;
              // The multiplier follows the ratio stored in the built setting: 76800 gives ×2 and
              // any other value gives ×8. For example, a built left of 25 becomes 50 or 200.
              if (76800 == scaledSetting.getDepthResolutionRatio()) {
                scale = 2;
              } else {
                scale = 8;
              }
              scaledSetting.setLeft(scaledSetting.getLeft() * scale);
              scaledSetting.setTop(scaledSetting.getTop() * scale);
              scaledSetting.setWidth(scaledSetting.getWidth() * scale);
              scaledSetting.setHeight(scaledSetting.getHeight() * scale);
              // postValue delivers the setting to observers on the main thread.
              cropViewModel.settingData.postValue(scaledSetting);
              // 设置深度阈值
              AppConfigHolder.getInstance()
                      .saveDepthMax(Math.max(templateContent.getDepthMax(), templateContent.getDepthMin()));
              AppConfigHolder.getInstance()
                      .saveDepthMin(Math.min(templateContent.getDepthMax(), templateContent.getDepthMin()));

              // The raw template content is stored unscaled, unlike the copy posted to
              // settingData.
              MyApplication.posSetting =
                      (PosSetting)
                              new JsonHelper()
                                      .fromJson(
                                              PosSetting.class,
                                              cropList.get(position).getTemplateContent());

              // 更新阈值
              if (Objects.nonNull(templateContent.getObjectInThreshold())
                      && Objects.nonNull(templateContent.getObjectOutThreshold())) {
                // Template thresholds are percentages, so 75 becomes 0.75.
                float objectOutThreshold = templateContent.getObjectOutThreshold() / 100F;
                float objectInThreshold = templateContent.getObjectInThreshold() / 100F;
                // The larger one is in, for the stored pair, systemConfig and the pipe alike.
                float larger = Math.max(objectInThreshold, objectOutThreshold);
                objectOutThreshold = Math.min(objectInThreshold, objectOutThreshold);
                objectInThreshold = larger;
                AppPrefs.getInstance()
                        .putString(
                                "OBJECT_IN_THRESHOLD",
                                String.valueOf(Math.max(objectInThreshold, objectOutThreshold)));
                AppPrefs.getInstance()
                        .putString(
                                "OBJECT_OUT_THRESHOLD",
                                String.valueOf(Math.min(objectInThreshold, objectOutThreshold)));
                // After the swap, objectInThreshold holds the larger value, and the same ordered
                // pair goes to systemConfig and the pipe.
                MyApplication.systemConfig.setObjectInThreshold(objectInThreshold);
                MyApplication.systemConfig.setObjectOutThreshold(objectOutThreshold);
                VideoPipeRepository.getInstance()
                        .setInAndOutThreshold(objectInThreshold, objectOutThreshold);
              }
            }
          }

          @Override
          public final void onNothingSelected(AdapterView<?> parent) {
          }
        });
  }

  @Override
  public final void initData() {
    binding.setViewModel(viewModel);
    // The crop area is scaled here and once more on the first colour frame.
    viewModel.scaleCropArea();
    CropAreaGuideViewModel cropViewModel = viewModel;
    ArrayList<PosCropTemplate> cropList = cropViewModel.cropList;
    // Clearing first keeps a repeated initData from piling up extra "none" entries and old
    // templates.
    cropList.clear();
    // 第一项为“无”模板
    cropList.add(new PosCropTemplate(0L, cropViewModel.getApplication().getString(R.string.none), ""));
    Observable<BasePosResponse<ResponsePage<PosCropTemplate>>> templateRequest =
        ApiServiceProvider.getInstance().getService().getPosCropTemplates(1, 100);
    Observable<ResponsePage<PosCropTemplate>> scheduledRequest =
        templateRequest.compose(new ViewBindings<>()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    Disposable observer =
        scheduledRequest.subscribe(
            templates -> {
              cropList.addAll(templates.getRecords());
              // The same list instance, now with "none" plus the fetched records, is posted for
              // the spinner adapter.
              cropViewModel.templates.postValue(cropList);
            },
            throwable -> Logger.error(throwable.toString()));
    // The subscription is held by the view model's composite so that it can be disposed with it.
    cropViewModel.compositeDisposable.add(observer);
  }

  @Override
  public final void onStart() {
    super.onStart();
    if (CameraRepository.getInstance().getCameraProxy() != null) {
      // The listener is registered only while started, and onStop clears it with null and false.
      CameraRepository.getInstance().getCameraProxy().setOnUVCCameraListener(this, true);
    }
  }

  @Override
  public final void onStop() {
    super.onStop();
    if (CameraRepository.getInstance().getCameraProxy() != null) {
      CameraRepository.getInstance().getCameraProxy().setOnUVCCameraListener(null, false);
    }
  }

  @Override
  public final Class<CropAreaGuideViewModel> getViewModelClass() {
    return CropAreaGuideViewModel.class;
  }

  @Override
  public final void onColorFrame(Bitmap colorBitmap) {
    CropAreaGuideViewModel cropViewModel = viewModel;
    // Null or recycled bitmaps are skipped, so no unusable frame reaches cropBitmap.
    if (colorBitmap != null && !colorBitmap.isRecycled()) {
      // 收到第一帧时重新计算裁剪区域
      if (cropViewModel.firstRun) {
        cropViewModel.firstRun = false;
        cropViewModel.scaleCropArea();
      }
      // postValue lets this callback run on whichever thread the camera delivers frames.
      cropViewModel.cropBitmap.postValue(colorBitmap);
    }
  }

  @Override
  public final void onDepthFrame(Bitmap bitmap, int maxDepth) {
  }
}

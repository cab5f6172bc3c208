/*
 * Edits the crop rectangle applied to depth frames, the depth min/max range and the in/out object
 * thresholds. While resumed, it registers as the camera proxy's frame listener and shows live
 * depth and color frames, posting them to the UI thread. A rectangle drawn on either view is
 * mapped to the other by the camera's integer magnification: multiplied going from depth to color,
 * divided going back. It is always stored in depth coordinates. Save, reset and every rectangle
 * change write the same values to MyApplication.posSetting, AppPrefs and VideoPipeRepository, and
 * stamp AppConfig's last update time.
 */
package com.minevo.pelsatec.ui.setting.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.n_2;

import com.minevo.common.base.mvc.ViewBindingFragment;
import com.minevo.common.model.PosSetting;
import com.minevo.pelsatec.MyApplication;
import com.minevo.pelsatec.R;
import com.minevo.pelsatec.core.camera.CamApcProxy;
import com.minevo.pelsatec.core.camera.CameraRepository;
import com.minevo.pelsatec.core.videopipe.VideoPipeRepository;

import app.binding.CropAreaBinding;
import config.AppConfig;
import app.dialog.MessageDialog;
import logging.Logger;
import app.prefs.AppPrefs;
import toast.ToastUtil;

public class CropAreaFragment extends ViewBindingFragment<CropAreaBinding> implements CamApcProxy.OnUVCCameraListener {
    private Bitmap latestDepthBitmap = null;
    private Bitmap latestColorBitmap = null;


    @Override
    @SuppressLint("SetTextI18n")
    public void initData() {
        // The stored setting is left/top/width/height, while Rect takes right and bottom edges.
        // For example, left 69 and width 250 give right 319.
        PosSetting cropRect = AppPrefs.getInstance().getPosSetting();
        Rect cropCoordinate = new Rect(cropRect.getLeft(), cropRect.getTop(), cropRect.getLeft() + cropRect.getWidth(),
                cropRect.getTop() + cropRect.getHeight());
        mViewBinding.depthCropView.setCropCoordinate(cropCoordinate);
        // Mirrors the rectangle onto the color view. This happens only when the camera is
        // initialised, since the magnification comes from it.
        syncRectFromDepthToColor(cropCoordinate);
        // Thresholds are stored as fractions and shown as whole percents, cut down by the int
        // cast. For example, 0.7 shows as 70 and 0.655 as 65.
        mViewBinding.outThresholdInput.setText("" + (int) (MyApplication.systemConfig.getObjectOutThreshold() * 100));
        mViewBinding.inThresholdInput.setText("" + (int) (MyApplication.systemConfig.getObjectInThreshold() * 100));

        // The range comes from the in-memory MyApplication.posSetting, while the rectangle above
        // comes from AppPrefs.
        mViewBinding.depthMinInput.setText("" + MyApplication.posSetting.getDepthMin());
        mViewBinding.depthMaxInput.setText("" + MyApplication.posSetting.getDepthMax());
    }


    @Override
    public void initView() {

    }


    @Override
    public void afterInited() {

    }

    /**
     * Never set back to true, so the preset below is applied on the first depth frame only, once
     * per fragment instance.
     */
    boolean isFirst = true;

    /**
     * Called by the camera proxy for each depth frame. Apart from the one-time preset, all view
     * work is posted to the UI thread.
     */
    @Override
    public void onDepthFrame(Bitmap bitmap, int real_distance) {
        if (isFirst) {
            isFirst = false;
            PosSetting cropRect = AppPrefs.getInstance().getPosSetting();
            mViewBinding.depthCropView.setPresetCropCoordinate(new Rect(cropRect.getLeft(), cropRect.getTop(), cropRect.getLeft() + cropRect.getWidth(),
                    cropRect.getTop() + cropRect.getHeight()));

        }

        // View updates run on the UI thread. The show methods check the binding again because the
        // view may already be destroyed when the post runs.
        requireActivity().runOnUiThread(() -> showDepthFrame(bitmap, real_distance));

    }

    @Override
    public void onColorFrame(Bitmap bitmap) {
        requireActivity().runOnUiThread(() -> showColorFrame(bitmap));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers only when a proxy exists. Otherwise no frames arrive and the views stay blank.
        if (CameraRepository.getInstance().getCameraProxy() != null) {
            CameraRepository.getInstance().getCameraProxy().setOnUVCCameraListener(this, true);
        }
        // Reloads every field on each resume, so values changed elsewhere appear here, but any
        // unsaved typed input is overwritten.
        initData();
        // Calls offsetCrop with a zero offset unless the user is adjusting the crop. This is the
        // same step used after saving and after reset.
        if (!mViewBinding.depthCropView.isAdjusting) {
            mViewBinding.depthCropView.offsetCrop(0, 0);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Removes this fragment as listener so frames stop arriving while paused.
        if (CameraRepository.getInstance().getCameraProxy() != null) {
            CameraRepository.getInstance().getCameraProxy().setOnUVCCameraListener(null, false);
        }
        n_2.O.getClass();
        n_2.x();
    }

    @Override
    public void initListener() {
        // The rectangle from an action-up on either view ends up stored in depth coordinates.
        mViewBinding.depthCropView.setOnActionUpListener(this::depthActionUpEvent);
        mViewBinding.colorCropView.setOnActionUpListener(this::colorActionUpEvent);

        mViewBinding.saveButton.setOnClickListener(this::handleSaveClick);
        mViewBinding.resetButton.setOnClickListener(this::handleResetClick);
    }

    private void handleSaveClick(View view) {
        saveChange();
    }

    private void handleResetClick(View view) {
        reset();
    }

    private void showColorFrame(final Bitmap colorBitmap) {
        // Skips null or recycled bitmaps, and frames that arrive after the binding is gone.
        if (colorBitmap != null && !colorBitmap.isRecycled() && mViewBinding != null) {
            mViewBinding.colorCropView.setImageBitmap(colorBitmap);
        }
    }

    @SuppressLint("SetTextI18n")
    private void showDepthFrame(final Bitmap depthBitmap, final int real_distance) {
        if (depthBitmap != null && !depthBitmap.isRecycled() && mViewBinding != null) {
            mViewBinding.depthCropView.setImageBitmap(depthBitmap);
            // Shows the reported distance with an "mm" suffix.
            mViewBinding.distanceText.setText(real_distance + "mm");
        }
    }

    private void colorActionUpEvent(Rect rect) {
        // Converts to depth coordinates. The result is null when the camera is not initialised,
        // and saveDepthCropRect reports that case.
        Rect cropCoordinate = syncRectFromColorToDepth(rect);
        saveDepthCropRect(cropCoordinate);
    }

    private void depthActionUpEvent(Rect rect) {
        // A depth rectangle is already in stored coordinates, so it is only mirrored to the color
        // view and then saved as it is.
        syncRectFromDepthToColor(rect);
        saveDepthCropRect(rect);
    }

    /**
     * Writes the rectangle to posSetting, AppPrefs and the video pipeline, then sets it as the
     * depth view's preset.
     */
    private void saveDepthCropRect(Rect rect) {
        // A null rectangle only comes from syncRectFromColorToDepth, when the camera is not
        // initialised.
        if (rect == null) {
            Logger.error("保存深度图矩形失败");
            ToastUtil.show(getString(R.string.cam_crop_fail));
            return;
        }
        Logger.debug("left:%s, top:%s, width:%s, height:%s", rect.left, rect.top, rect.width(), rect.height());

        PosSetting posSetting = MyApplication.posSetting;
        // With no in-memory setting, starts from a depth range of 32 to 160. Otherwise the
        // existing object is changed in place and keeps its range.
        if (posSetting == null) {
            posSetting = new PosSetting();
            posSetting.setDepthMin(32);
            posSetting.setDepthMax(160);
        }
        // Converts the Rect back to left/top/width/height. For example, left 10 and right 110 give
        // width 100.
        posSetting.setHeight(rect.height());
        posSetting.setLeft(rect.left);
        posSetting.setWidth(rect.width());
        posSetting.setTop(rect.top);
        // Above API 25, or with no camera set up, the ratio is 76800. Otherwise it comes from the camera proxy.
        if (Build.VERSION.SDK_INT > 25 || !CameraRepository.getInstance().isInit()) {
            posSetting.setDepthResolutionRatio(76800);
        } else {
            posSetting.setDepthResolutionRatio(CameraRepository.getInstance().getCameraProxy().getDepthCameraSupportedResolutionRatio());
        }
        // Updates memory, then prefs, then the pipeline, so all three hold the same rectangle and
        // ratio.
        MyApplication.posSetting = posSetting;
        AppPrefs.getInstance().savePosSetting(posSetting);


        VideoPipeRepository.getInstance().initDepthParamRect(posSetting.getDepthResolutionRatio(),
                posSetting.getLeft(),
                posSetting.getTop(), posSetting.getWidth(), posSetting.getHeight());
        AppConfig.getInstance().setLastUpdateTime(System.currentTimeMillis());
        // Makes the saved rectangle the depth view's preset, replacing the one set on the first
        // frame.
        mViewBinding.depthCropView.setPresetCropCoordinate(rect);
        mViewBinding.depthCropView.offsetCrop(0, 0);
    }

    private Rect syncRectFromColorToDepth(Rect rect) {
        Rect cropCoordinate;
        // Without an initialised camera there is no magnification to scale by.
        if (!CameraRepository.getInstance().isInit()) {
            return null;
        }
        int i = CameraRepository.getInstance().getCameraProxy().getMagnificationBetweenColorAndDepth();
        // Integer division rounds down. With a magnification of 2, color left 155 becomes depth
        // 77, which maps back to 154, so a round trip can move an edge by up to one less than the
        // magnification.
        cropCoordinate = new Rect(rect.left / i, rect.top / i, rect.right / i, rect.bottom / i);
        mViewBinding.depthCropView.setCropCoordinate(cropCoordinate);
        return cropCoordinate;
    }

    private void syncRectFromDepthToColor(Rect cropCoordinate) {
        if (!CameraRepository.getInstance().isInit()) {
            return;
        }
        int i = CameraRepository.getInstance().getCameraProxy().getMagnificationBetweenColorAndDepth();
        // Multiplies depth edges up to color coordinates. For example, depth 77 with a
        // magnification of 2 becomes color 154.
        Rect rect = new Rect(cropCoordinate.left * i,
                cropCoordinate.top * i,
                cropCoordinate.right * i,
                cropCoordinate.bottom * i);
        mViewBinding.colorCropView.setCropCoordinate(rect);
    }

    /**
     * Asks for confirmation, then replaces the stored crop with defaults rescaled to the depth
     * ratio in use, and pushes the result everywhere.
     */
    private void reset() {
        // This is the same shared dialog as elsewhere. Its texts and callback are overwritten for
        // this action.
        MessageDialog dialog = mSecondConfirmPopupWindow;
        dialog.titleView.setText(getString(R.string.tips));
        dialog.messageView.setText(getString(R.string.system_setting_whether_reset_config));
        dialog.callback = new MessageDialog.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        // Clears the stored setting, then calls MyApplication.initPosSetting. The
                        // MyApplication.posSetting it leaves is rescaled below.
                        AppPrefs.getInstance().savePosSetting(null);
                        MyApplication.initPosSetting();
                        if ((CameraRepository.getInstance().isInit())) {
                            int depthCameraSupportedResolutionRatio = CameraRepository.getInstance().getCameraProxy()
                                    .getDepthCameraSupportedResolutionRatio();
                            // Scale the default crop area to the depth resolution in use
                            switch (depthCameraSupportedResolutionRatio) {
                                // At a ratio of 4800, above API 25 the rectangle is scaled up by 4
                                // to ratio 76800, matching saveDepthCropRect. Otherwise it is
                                // scaled down by 4 to 4800. For example, a left of 69 becomes 17
                                // after the integer division.
                                case 4800:
                                    if (Build.VERSION.SDK_INT > 25) {
                                        if (MyApplication.posSetting.getDepthResolutionRatio() != 76800) {
                                            MyApplication.posSetting.setTop(MyApplication.posSetting.getTop() * 4);
                                            MyApplication.posSetting.setLeft(MyApplication.posSetting.getLeft() * 4);
                                            MyApplication.posSetting.setWidth(MyApplication.posSetting.getWidth() * 4);
                                            MyApplication.posSetting.setHeight(MyApplication.posSetting.getHeight() * 4);
                                            MyApplication.posSetting.setDepthResolutionRatio(76800);
                                        }
                                    } else {
                                        if (MyApplication.posSetting.getDepthResolutionRatio() != 4800) {
                                            MyApplication.posSetting.setTop(MyApplication.posSetting.getTop() / 4);
                                            MyApplication.posSetting.setLeft(MyApplication.posSetting.getLeft() / 4);
                                            MyApplication.posSetting.setWidth(MyApplication.posSetting.getWidth() / 4);
                                            MyApplication.posSetting.setHeight(MyApplication.posSetting.getHeight() / 4);
                                            MyApplication.posSetting.setDepthResolutionRatio(4800);
                                        }
                                    }
                                    break;
                                // Scales up by 4 unless the ratio is already 76800. For example, a
                                // width of 250 becomes 1000.
                                case 76800:
                                    if (MyApplication.posSetting.getDepthResolutionRatio() != 76800) {
                                        MyApplication.posSetting.setTop(MyApplication.posSetting.getTop() * 4);
                                        MyApplication.posSetting.setLeft(MyApplication.posSetting.getLeft() * 4);
                                        MyApplication.posSetting.setWidth(MyApplication.posSetting.getWidth() * 4);
                                        MyApplication.posSetting.setHeight(MyApplication.posSetting.getHeight() * 4);
                                        MyApplication.posSetting.setDepthResolutionRatio(76800);
                                    }
                                    break;
                                // Any other ratio keeps the values from initPosSetting unchanged.
                                default:
                                    break;
                            }
                        }
                        // The rescaled setting is then stamped, saved, sent to the pipeline and
                        // shown again, in the same order used for a dragged rectangle.
                        AppConfig.getInstance().setLastUpdateTime(System.currentTimeMillis());
                        AppPrefs.getInstance().savePosSetting(MyApplication.posSetting);
                        VideoPipeRepository.getInstance().initDepthParamRect(MyApplication.posSetting.getDepthResolutionRatio(),
                                MyApplication.posSetting.getLeft(),
                                MyApplication.posSetting.getTop(), MyApplication.posSetting.getWidth(), MyApplication.posSetting.getHeight());
                        // Reloads every input from the stored values, which discards anything
                        // typed but not saved.
                        initData();
                        if (!mViewBinding.depthCropView.isAdjusting) {
                            mViewBinding.depthCropView.offsetCrop(0, 0);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                };
        dialog.show();

    }

    /**
     * Validates that all four inputs are filled, then stores the ordered depth range and the
     * ordered threshold pair.
     */
    private void saveChange() {
        // The first empty field gets focus and a toast, and nothing is saved.
        if (TextUtils.isEmpty(mViewBinding.depthMinInput.getText())) {
            ToastUtil.show(getString(R.string.please_input_z_distance));
            mViewBinding.depthMinInput.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(mViewBinding.depthMaxInput.getText())) {
            ToastUtil.show(getString(R.string.please_input_z_distance));
            mViewBinding.depthMaxInput.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(mViewBinding.outThresholdInput.getText())) {
            ToastUtil.show(getString(R.string.please_fill_threshold_range));
            mViewBinding.outThresholdInput.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(mViewBinding.inThresholdInput.getText())) {
            ToastUtil.show(getString(R.string.please_fill_threshold_range));
            mViewBinding.inThresholdInput.requestFocus();
            return;
        }
        // outZ and inZ come from the min and max inputs. They are ordered below, so entering 160
        // as min and 32 as max stores min 32 and max 160.
        int outZ = Integer.parseInt(mViewBinding.depthMinInput.getText().toString());
        int inZ = Integer.parseInt(mViewBinding.depthMaxInput.getText().toString());

        // With no in-memory setting, a default rectangle is created so the range has an object to
        // live in.
        if (MyApplication.posSetting == null) {
            MyApplication.posSetting = new PosSetting();
            MyApplication.posSetting.setLeft(69);
            MyApplication.posSetting.setTop(28);
            MyApplication.posSetting.setWidth(250);
            MyApplication.posSetting.setHeight(207);
        }
        MyApplication.posSetting.setDepthMin(Math.min(outZ, inZ));
        MyApplication.posSetting.setDepthMax(Math.max(outZ, inZ));
        AppPrefs.getInstance().savePosSetting(MyApplication.posSetting);
        AppConfig.getInstance().setLastUpdateTime(System.currentTimeMillis());

        // The pipeline gets the ordered range just saved.
        VideoPipeRepository.getInstance().setZDistance(MyApplication.posSetting.getDepthMin(), MyApplication.posSetting.getDepthMax());


        // Entered percents become fractions. For example, 70 becomes 0.7.
        float in = Float.parseFloat(mViewBinding.inThresholdInput.getText().toString()) / 100;
        float out = Float.parseFloat(mViewBinding.outThresholdInput.getText().toString()) / 100;

        // The pair is ordered, with the larger value as in and the smaller as out, for the stored
        // values, systemConfig and the pipeline alike. For example, entering in 30 and out 70 gives
        // in 0.7 and out 0.3.
        float larger = Math.max(in, out); out = Math.min(in, out); in = larger;
        // Both threshold values are stored as strings under fixed keys.
        AppPrefs.getInstance().putString("OBJECT_IN_THRESHOLD", String.valueOf(Math.max(in, out)));
        AppPrefs.getInstance().putString("OBJECT_OUT_THRESHOLD", String.valueOf(Math.min(in, out)));
        // The same ordered pair goes to systemConfig and to the pipeline.
        MyApplication.systemConfig.setObjectInThreshold(in);
        MyApplication.systemConfig.setObjectOutThreshold(out);
        VideoPipeRepository.getInstance().setInAndOutThreshold(in, out);
        ToastUtil.show(getString(R.string.change_success));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}

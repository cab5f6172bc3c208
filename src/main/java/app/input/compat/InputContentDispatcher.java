package app.input.compat;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.activity.k_2;
import androidx.lifecycle.Observer;

import com.minevo.common.model.PosSetting;
import com.minevo.pelsatec.MyApplication;
import com.minevo.pelsatec.R;
import com.minevo.pelsatec.core.camera.CamApcProxy;
import com.minevo.pelsatec.core.videopipe.VideoPipeRepository;
import com.minevo.pelsatec.service.VideoCaptureService;
import com.minevo.pelsatec.ui.guidance.GuidanceActivity;
import com.minevo.pelsatec.ui.guidance.fragment.CropAreaGuideFragment;
import com.minevo.pelsatec.ui.guidance.fragment.EquipmentCalibrationFragment;
import com.minevo.pelsatec.ui.guidance.fragment.RegisterGuideFragment;
import com.minevo.pelsatec.ui.guidance.viewmodel.EquipmentCalibrationViewModel;
import com.minevo.pelsatec.ui.guidance.viewmodel.GuidanceViewModel;
import com.minevo.pelsatec.ui.guidance.viewmodel.RegisterGuideViewModel;
import com.minevo.pelsatec.ui.setting.fragment.SystemInfoFragment;
import com.minevo.network.bean.response.ResponsePosRegisterInfo;
import com.minevo.video.encode.VideoEncoder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.binding.RegisterGuideBinding;
import app.binding.ActivityGuidanceBinding;
import app.binding.CropAreaGuideBinding;

import settings.AppConfigHolder;
import app.prefs.AppPrefs;

/**
 * Each method casts target to its own type, so an instance only works through the interface method
 * that matches its target. The kind field is read only in onChanged(Object): 3 means
 * CropAreaGuideFragment, and any other value means RegisterGuideFragment.
 */
public final class InputContentDispatcher implements InputConnectionCompat.OnCommitContentListener,
        Observer, CamApcProxy.OnAutoRangeMeasureListener {
    public final int kind;
    public final Object target;

    public InputContentDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onResult(int result) {
        EquipmentCalibrationFragment fragment = (EquipmentCalibrationFragment)this.target;
        // A result of -1 only posts a UI task. Any other value is turned into a PosSetting that is
        // saved and then applied.
        if (result == -1) {
            fragment.requireActivity().runOnUiThread(new k_2(14, fragment));
        } else {
            EquipmentCalibrationViewModel viewModel = (EquipmentCalibrationViewModel)fragment.viewModel;
            AppConfigHolder.getInstance().saveDepthMax(result);
            PosSetting posSetting = AppPrefs.getPosSetting();
            // Copy the saved depth bounds into the in-memory MyApplication.posSetting so it agrees
            // with what was just stored.
            MyApplication.posSetting.setDepthMax(posSetting.getDepthMax());
            MyApplication.posSetting.setDepthMin(posSetting.getDepthMin());

            // The arguments are min first, then max, taken from the same saved setting.
            VideoPipeRepository.getInstance().setZDistance(posSetting.getDepthMin(), posSetting.getDepthMax());
            // Only step 1 advances, so a repeated result on a later step leaves the step
            // unchanged.
            if (viewModel.currentStep.getValue() == 1) {
                viewModel.currentStep.postValue(viewModel.currentStep.getValue() + 1);
            }
        }
    }

    public final boolean onCommitContent(InputContentInfoCompat inputContentCompat, int flags, Bundle opts) {
        View mTarget = (View)this.target;

        // flag 1: the IME grants read permission on the content URI
        if (Build.VERSION.SDK_INT >= 25
                && (flags & 1) != 0) {
            Bundle bundle;
            try {
                inputContentCompat.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat",
                        "Can't insert content from IME; requestPermission() failed", e);
                // Returning false lets the caller fall back to the wrapped connection.
                return false;
            }
            Parcelable inputContentInfo = (Parcelable) inputContentCompat.unwrap();
            if (opts == null) {
                // Build a new Bundle, either empty or copied from opts, so the caller's opts is
                // never modified. Only the copy carries the content info.
                bundle = new Bundle();
            } else {
                bundle = new Bundle(opts);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo);
            opts = bundle;
        }
        ClipData clip = new ClipData(inputContentCompat.getDescription(),
                new ClipData.Item(inputContentCompat.getContentUri()));
        ContentInfoCompat.Builder payload = new ContentInfoCompat.Builder(clip, 2);
        payload.setLinkUri(inputContentCompat.getLinkUri());
        payload.setExtras(opts);
        // Returns true only when ViewCompat.performReceiveContent returns null.
        return ViewCompat.performReceiveContent(mTarget, payload.build()) == null;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 3:
                CropAreaGuideFragment fragment = (CropAreaGuideFragment)this.target;
                List<String> presetItems = (List<String>)obj;

                ((CropAreaGuideBinding)fragment.binding).presetSpinner.setAdapter(
                        new ArrayAdapter(fragment.requireContext(), R.layout.spinner_item, presetItems));
                break;
            default:
                RegisterGuideFragment registerGuideFragment = (RegisterGuideFragment)this.target;
                ResponsePosRegisterInfo registerInfo = (ResponsePosRegisterInfo)obj;
                RegisterGuideBinding binding = ((RegisterGuideBinding)registerGuideFragment.binding);
                RegisterGuideViewModel registerGuideViewModel = (RegisterGuideViewModel)registerGuideFragment.viewModel;
                binding.setViewModel(registerGuideViewModel);
                break;
        }
    }
}

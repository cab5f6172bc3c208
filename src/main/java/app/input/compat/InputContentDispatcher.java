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

import androidx.activity.k_2;
import androidx.appcompat.widget.j1_2;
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

import e1.o_2;
import e1.p_2;
import e1.r_2;

import j9.j_2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import n0.a0_2;

import w1.q0_2;

import app.binding.RegisterGuideBinding;
import app.binding.ActivityGuidanceBinding;
import app.binding.CropAreaGuideBinding;

import calibration.CalibrationManager;
import storage.PosSettingStore;

/**
 * Each method casts target to its own type, so an instance only works through the interface method
 * that matches its target. The kind field is read only in onChanged(Object): 2 means GuidanceActivity, 3
 * means CropAreaGuideFragment, and any other value means RegisterGuideFragment.
 */
public final class InputContentDispatcher implements InputContentListener, b8.f_2,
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
            // The getClass() result is discarded. The call only makes getInstance() run before the
            // static method is called.
            CalibrationManager.getInstance().getClass();
            PosSetting posSetting = CalibrationManager.getPosSetting(result);
            PosSettingStore.getInstance().getClass();
            PosSettingStore.save(posSetting);
            // Copy the saved depth bounds into the in-memory MyApplication.posSetting so it agrees
            // with what was just stored.
            MyApplication.posSetting.setDepthMax(posSetting.getDepthMax());
            MyApplication.posSetting.setDepthMin(posSetting.getDepthMin());

            // The arguments are min first, then max, taken from the same saved setting.
            VideoPipeRepository.getInstance().setZDistance(posSetting.getDepthMin(), posSetting.getDepthMax());
            fragment.requireActivity().runOnUiThread(new j1_2(12, fragment));
            // Only step 1 advances, so a repeated result on a later step leaves the step
            // unchanged.
            if (viewModel.currentStep.getValue() == 1) {
                viewModel.currentStep.postValue(viewModel.currentStep.getValue() + 1);
            }
        }
    }

    public final boolean commitContentFromIme(InputContentCompat inputContentCompat, int flags, Bundle opts) {
        View mTarget = (View)this.target;

        // flag 1: the IME grants read permission on the content URI
        if (Build.VERSION.SDK_INT >= 25
                && (flags & 1) != 0) {
            Bundle bundle;
            try {
                inputContentCompat.impl.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat",
                        "Can't insert content from IME; requestPermission() failed", e);
                // Returning false lets the caller fall back to the wrapped connection.
                return false;
            }
            Parcelable inputContentInfo = (Parcelable) inputContentCompat.impl.getInputContentInfo();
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
        ClipData clip = new ClipData(inputContentCompat.impl.getDescription(),
                new ClipData.Item(inputContentCompat.impl.getContentUri()));
        n0.c_2.b_2 payload;
        if (Build.VERSION.SDK_INT >= 31) {
            payload = new n0.c_2.a_2(clip, 2);
        } else {
            payload = new n0.c_2.c_3(clip, 2);
        }
        payload.a(inputContentCompat.impl.getLinkUri());
        payload.setExtras(opts);
        // Returns true only when a0_2.h returns null.
        return a0_2.h(mTarget, payload.build()) == null;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 2:
                GuidanceActivity mActivity = (GuidanceActivity)this.target;
                int TARGET_STEP_ID = (Integer) obj;
                GuidanceViewModel viewModel = (GuidanceViewModel)mActivity.viewModel;
                e1.i_2 navigationController = mActivity.navController;
                // When pageIndex minus pendingCount is at least 0, move to a guide step or close.
                // For example, with 4 step ids, targets 0 to 3 navigate, while -1 or 4 finish the
                // activity.
                if ((viewModel.pageIndex.getValue()-viewModel.pendingCount)>=0
                ) {
                    if (TARGET_STEP_ID < mActivity.guideStepIds.length
                            && TARGET_STEP_ID>=0
                    ) {
                        // 跳转新手引导页
                        m3.c_2.b("跳转, " + TARGET_STEP_ID);
                        mActivity.navController.k(mActivity.guideStepIds[TARGET_STEP_ID]);
                    }
                    else {
                        // 关闭新手引导页
                        m3.c_2.b("关闭新手引导页, " + TARGET_STEP_ID);
                        mActivity.finish();
                    }

                }
                else if (navigationController.g() == 1) {
                    Activity activity = navigationController.b;
                    Intent intent = activity != null ? activity.getIntent() : null;
                    Bundle extras = intent != null ? intent.getExtras() : null;
                    if ((extras != null ? extras.getIntArray("android-support-nav:controller:deepLinkIds") : null) == null) {
                        r_2 navDestination = navigationController.f();
                        v9.i_2.c(navDestination);
                        int destinationId;
                        e1.s_2 parent;
                        // walk up while each destination is the start destination of its parent
                        do {
                            destinationId = navDestination.h;
                            parent = navDestination.b;
                            navDestination = parent;
                            // Reaching the root returns early, so the step and focus updates after
                            // the switch are repeated here.
                            if (navDestination == null) {
                                ((GuidanceViewModel)mActivity.viewModel).pendingCount = TARGET_STEP_ID;
                                ((ActivityGuidanceBinding)mActivity.binding).edtBarcode.requestFocus();
                                return;
                            }
                        }
                        while (parent.l == destinationId);
                        Bundle bundle = new Bundle();
                        // The deep-link intent and matched arguments are added only when the
                        // launching intent has a data URI.
                        if (activity != null && activity.getIntent() != null
                                && activity.getIntent().getData() != null) {
                            bundle.putParcelable("android-support-nav:controller:deepLinkIntent", activity.getIntent());
                            e1.s_2 navGraph = navigationController.c_4;
                            v9.i_2.c(navGraph);

                            Intent intent2 = activity.getIntent();
                            v9.i_2.e(intent2, "activity!!.intent");
                            r_2.b_2 matchingDestinationAndArgs =
                                    navGraph.g(new p_2(intent2));
                            if (matchingDestinationAndArgs != null) {
                                bundle.putAll(matchingDestinationAndArgs.a.c(matchingDestinationAndArgs.b));
                            }
                        }
                        o_2 e = new o_2(navigationController);
                        int parentId = navDestination.h;
                        ArrayList destinations = e.d;
                        destinations.clear();
                        destinations.add(new o_2.a_2(parentId, null));
                        if (e.c != null) {
                            e.c();
                        }
                        e.b.putExtra("android-support-nav:controller:deepLinkExtras", bundle);
                        e.a().startActivities();
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                    else if (navigationController.f) {
                        v9.i_2.c(activity);
                        Intent intent3 = activity.getIntent();
                        Bundle extras2 = intent3.getExtras();
                        v9.i_2.c(extras2);
                        int[] intArray = extras2.getIntArray("android-support-nav:controller:deepLinkIds");
                        v9.i_2.c(intArray);
                        ArrayList arrayList = new ArrayList(intArray.length);
                        int length = intArray.length;
                        int i3 = 0;
                        while (i3 < length) {
                            int i4 = intArray[i3];
                            i3++;
                            Integer valueOf = Integer.valueOf(i4);
                            arrayList.add(valueOf);
                        }
                        ArrayList<Bundle> parcelableArrayList = extras2.getParcelableArrayList("android-support-nav:controller:deepLinkArgs");
                        int startDestinationId = ((Number)j_2.Y(arrayList)).intValue();
                        Bundle startArgs = parcelableArrayList != null ? (Bundle)j_2.Y(parcelableArrayList) : null;
                        if (!arrayList.isEmpty()) {
                            r_2 node = e1.i_2.d(navigationController.h(), startDestinationId);
                            if (node instanceof e1.s_2) {
                                int i4 = e1.s_2.o;
                                startDestinationId= e1.s_2.a_2.a((e1.s_2)node).h;
                            }
                            r_2 currentDestination = navigationController.f();
                            // The stack is rebuilt from the deep-link ids only when the resolved
                            // start destination is the current one. Otherwise nothing is started.
                            if (currentDestination != null && startDestinationId == currentDestination.h) {
                                o_2 e2 = new o_2(navigationController);
                                Bundle extras3 = j0.e_2.a(new i9.e_2<>("android-support-nav:controller:deepLinkIntent", intent3));
                                Bundle bundle2 = extras2.getBundle("android-support-nav:controller:deepLinkExtras");
                                if (bundle2 != null) {
                                    extras3.putAll(bundle2);
                                }
                                e2.b.putExtra("android-support-nav:controller:deepLinkExtras", extras3);
                                int index = 0;
                                int size = arrayList.size();
                                while (index < size) {
                                    int nextIndex = index+1;
                                    if (index < 0) {
                                        q0_2.T();
                                        throw null;
                                    }
                                    int intValue = ((Number)arrayList.get(index)).intValue();
                                    // When the argument list is present, it is indexed in step
                                    // with the ids, so it must be at least as long.
                                    Bundle bundle3 = parcelableArrayList != null ? (Bundle)parcelableArrayList.get(index) : null;
                                    e2.d.add(new o_2.a_2(intValue, bundle3));
                                    if (e2.c != null) {
                                        e2.c();
                                    }
                                    index = nextIndex;
                                }
                                e2.a().startActivities();
                                activity.finish();
                            }
                        }
                    }
                }
                else {
                    navigationController.m();
                }
                ((GuidanceViewModel)mActivity.viewModel).pendingCount = TARGET_STEP_ID;
                ((ActivityGuidanceBinding)mActivity.binding).edtBarcode.requestFocus();
                break;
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

    @Override
    public final Object apply(Object obj) {
        return SystemInfoFragment.mapResult((SystemInfoFragment)this.target, obj);
    }
}

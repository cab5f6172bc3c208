/*
 * Adapts one object to three listener types used by the guidance screens: the calibration page's
 * auto range result, content committed by an input method, and LiveData changes. The constructor
 * only stores kind and target. The interface the caller registers the instance under decides which
 * method runs, and onChanged then switches on kind. The guidance activity path is the longest: it
 * navigates forward, closes, pops back, or relaunches the task at a parent destination, then
 * records the requested step and puts focus back on the barcode field.
 */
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
import androidx.core.os.BundleKt;
import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.navigation.NavDeepLinkBuilder;
import androidx.navigation.NavDeepLinkRequest;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;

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

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import logging.Logger;

import app.binding.RegisterGuideBinding;
import app.binding.ActivityGuidanceBinding;
import app.binding.CropAreaGuideBinding;

import settings.AppConfigHolder;
import app.prefs.AppPrefs;

/**
 * Each method casts target to its own type, so an instance only works through the interface method
 * that matches its target. The kind field is read only in onChanged(Object): 2 means GuidanceActivity, 3
 * means CropAreaGuideFragment, and any other value means RegisterGuideFragment. onResult(int), the auto
 * range listener, takes an EquipmentCalibrationFragment.
 */
public final class GuideCallbacks implements InputConnectionCompat.OnCommitContentListener,
        Observer, CamApcProxy.OnAutoRangeMeasureListener {
    /**
     * Set once in the constructor; it chooses the onChanged branch and nothing else.
     */
    public final int kind;
    /**
     * Held strongly for as long as this listener stays registered, so the activity or fragment
     * stays reachable until the listener is removed.
     */
    public final Object target;

    public GuideCallbacks(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * For a value other than -1, stores it as the new maximum depth, syncs the in-memory and video
     * pipeline depth range, closes the popup, and advances step 1.
     */
    @Override
    public final void onResult(int result) {
        EquipmentCalibrationFragment fragment = (EquipmentCalibrationFragment)this.target;
        // A result of -1 only posts a UI task. Any other value is turned into a PosSetting that is
        // saved and then applied.
        if (result == -1) {
            fragment.requireActivity().runOnUiThread(new k_2(14, fragment));
        } else {
            EquipmentCalibrationViewModel viewModel = (EquipmentCalibrationViewModel)fragment.viewModel;
            // The measured value goes in through AppConfigHolder, and the range is then read back
            // from AppPrefs. Min and max therefore both come from the saved setting, not from
            // result alone.
            AppConfigHolder.getInstance().saveDepthMax(result);
            PosSetting posSetting = AppPrefs.getPosSetting();
            // Copy the saved depth bounds into the in-memory MyApplication.posSetting so it agrees
            // with what was just stored.
            MyApplication.posSetting.setDepthMax(posSetting.getDepthMax());
            MyApplication.posSetting.setDepthMin(posSetting.getDepthMin());

            // The arguments are min first, then max, taken from the same saved setting.
            VideoPipeRepository.getInstance().setZDistance(posSetting.getDepthMin(), posSetting.getDepthMax());
            // A popup may only be dismissed on the UI thread, hence runOnUiThread. Dismissing runs
            // CalibrationPopupWindow.onDismiss, which removes its countdown task. The null check
            // skips this when the page holds no popup.
            fragment.requireActivity().runOnUiThread(() -> {
                if (fragment.popupWindow != null) fragment.popupWindow.dismiss();
            });
            // Only step 1 advances, so a repeated result on a later step leaves the step
            // unchanged.
            if (viewModel.currentStep.getValue() == 1) {
                // postValue applies the value later on the main thread, so this works from any
                // thread, and getValue right after may still read 1. For example, step 1 becomes
                // 2, while step 2 or 3 is left alone.
                viewModel.currentStep.postValue(viewModel.currentStep.getValue() + 1);
            }
        }
    }

    /**
     * Passes content committed by the keyboard to the target View as a ContentInfoCompat, through
     * the view's receive-content chain.
     */
    @Override
    public final boolean onCommitContent(InputContentInfoCompat inputContentCompat, int flags, Bundle opts) {
        View mTarget = (View)this.target;

        // flag 1: the IME grants read permission on the content URI
        if (Build.VERSION.SDK_INT >= 25
                && (flags & 1) != 0) {
            Bundle bundle;
            try {
                // requestPermission grants temporary read access to the content URI. If it throws,
                // nothing is delivered.
                inputContentCompat.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat",
                        "Can't insert content from IME; requestPermission() failed", e);
                // Returning false lets the caller fall back to the wrapped connection.
                return false;
            }
            // On API 25 and later the unwrapped object is the platform InputContentInfo, which is
            // put into the extras so a receiver can reach it.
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
        // 2 is ContentInfoCompat.SOURCE_INPUT_METHOD, which marks the payload as coming from the
        // keyboard.
        ContentInfoCompat.Builder payload = new ContentInfoCompat.Builder(clip, 2);
        payload.setLinkUri(inputContentCompat.getLinkUri());
        // opts is the caller's bundle below API 25 or without the permission flag, and the copy
        // carrying the content info otherwise. It may be null.
        payload.setExtras(opts);
        // Returns true only when ViewCompat.performReceiveContent returns null.
        return ViewCompat.performReceiveContent(mTarget, payload.build()) == null;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 2:
                GuidanceActivity mActivity = (GuidanceActivity)this.target;
                int TARGET_STEP_ID = (Integer) obj;
                // pendingCount holds the step requested last time. For example, pageIndex 2 with
                // pendingCount 1 gives 1 and moves forward, while pageIndex 0 with pendingCount 1
                // gives -1 and goes back. Every branch ends by storing the new step in
                // pendingCount and refocusing the barcode field, and the early return below does
                // the same.
                GuidanceViewModel viewModel = (GuidanceViewModel)mActivity.viewModel;
                NavController navigationController = mActivity.navController;
                // When pageIndex minus pendingCount is at least 0, move to a guide step or close.
                // For example, with 4 step ids, targets 0 to 3 navigate, while -1 or 4 finish the
                // activity.
                if ((viewModel.pageIndex.getValue()-viewModel.pendingCount)>=0
                ) {
                    if (TARGET_STEP_ID < mActivity.guideStepIds.length
                            && TARGET_STEP_ID>=0
                    ) {
                        // 跳转新手引导页
                        Logger.info("跳转, " + TARGET_STEP_ID);
                        // guideStepIds maps a step index to a navigation destination id.
                        mActivity.navController.navigate(mActivity.guideStepIds[TARGET_STEP_ID]);
                    }
                    else {
                        // 关闭新手引导页
                        Logger.info("关闭新手引导页, " + TARGET_STEP_ID);
                        mActivity.finish();
                    }

                }
                else if (navigationController.getPreviousBackStackEntry() == null) {
                    // With no previous entry, the current page is the bottom of the stack, so
                    // nothing can be popped. Instead the task is restarted at a parent
                    // destination, or rebuilt from deep-link ids when the activity was opened by a
                    // deep link.
                    Activity activity = mActivity;
                    Intent intent = activity != null ? activity.getIntent() : null;
                    Bundle extras = intent != null ? intent.getExtras() : null;
                    // The deep-link id array is present only when the activity was launched from a
                    // navigation deep link. Without it, the parent is found by walking up the
                    // graph.
                    if ((extras != null ? extras.getIntArray("android-support-nav:controller:deepLinkIds") : null) == null) {
                        NavDestination navDestination = navigationController.getCurrentDestination();
                        Intrinsics.checkNotNull(navDestination);
                        int destinationId;
                        NavGraph parent;
                        // walk up while each destination is the start destination of its parent
                        do {
                            destinationId = navDestination.getId();
                            parent = navDestination.getParent();
                            navDestination = parent;
                            // Reaching the root returns early, so the step and focus updates after
                            // the switch are repeated here.
                            if (navDestination == null) {
                                ((GuidanceViewModel)mActivity.viewModel).pendingCount = TARGET_STEP_ID;
                                ((ActivityGuidanceBinding)mActivity.binding).edtBarcode.requestFocus();
                                return;
                            }
                        }
                        while (parent.getStartDestinationId() == destinationId);
                        // After the loop, navDestination is the first parent whose start
                        // destination is not the child just left. For example, if page A is the
                        // start of graph G and G is not the start of root R, the loop ends on R,
                        // and R's id becomes the destination below.
                        Bundle bundle = new Bundle();
                        // The deep-link intent and matched arguments are added only when the
                        // launching intent has a data URI.
                        if (activity != null && activity.getIntent() != null
                                && activity.getIntent().getData() != null) {
                            // The launching intent travels along, so the relaunched screen can
                            // read how it was started.
                            bundle.putParcelable("android-support-nav:controller:deepLinkIntent", activity.getIntent());
                            NavGraph navGraph = navigationController.getGraph();
                            Intrinsics.checkNotNull(navGraph);

                            Intent intent2 = activity.getIntent();
                            Intrinsics.checkNotNullExpressionValue(intent2, "activity!!.intent");
                            NavDestination.DeepLinkMatch matchingDestinationAndArgs =
                                    navGraph.matchDeepLink(new NavDeepLinkRequest(intent2));
                            if (matchingDestinationAndArgs != null) {
                                // addInDefaultArgs fills in the matched destination's default
                                // values for any argument the URI did not supply.
                                bundle.putAll(matchingDestinationAndArgs.getDestination().addInDefaultArgs(matchingDestinationAndArgs.getMatchingArgs()));
                            }
                        }
                        NavDeepLinkBuilder e = new NavDeepLinkBuilder(navigationController);
                        int parentId = navDestination.getId();
                        e.setDestination(parentId, null);
                        e.setArguments(bundle);
                        // The task is replaced with a fresh stack ending at the parent, and then
                        // this activity finishes.
                        e.createTaskStackBuilder().startActivities();
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                    else {
                        // This branch uses the ids of the stack that the deep link built, from its
                        // start destination downward.
                        Intrinsics.checkNotNull(activity);
                        Intent intent3 = activity.getIntent();
                        Bundle extras2 = intent3.getExtras();
                        Intrinsics.checkNotNull(extras2);
                        int[] intArray = extras2.getIntArray("android-support-nav:controller:deepLinkIds");
                        Intrinsics.checkNotNull(intArray);
                        ArrayList arrayList = new ArrayList(intArray.length);
                        int length = intArray.length;
                        int i3 = 0;
                        while (i3 < length) {
                            int i4 = intArray[i3];
                            i3++;
                            Integer valueOf = Integer.valueOf(i4);
                            arrayList.add(valueOf);
                        }
                        // deepLinkArgs, when present, holds one argument Bundle per id.
                        ArrayList<Bundle> parcelableArrayList = extras2.getParcelableArrayList("android-support-nav:controller:deepLinkArgs");
                        int startDestinationId = ((Number)CollectionsKt.first(arrayList)).intValue();
                        Bundle startArgs = parcelableArrayList != null ? (Bundle)CollectionsKt.first(parcelableArrayList) : null;
                        if (!arrayList.isEmpty()) {
                            NavDestination node = navigationController.findDestination(startDestinationId);
                            if (node instanceof NavGraph) {
                                // A graph id is resolved to the leaf start destination it leads
                                // to, so it can be compared with the current page's id.
                                startDestinationId= NavGraph.findStartDestination((NavGraph)node).getId();
                            }
                            NavDestination currentDestination = navigationController.getCurrentDestination();
                            // The stack is rebuilt from the deep-link ids only when the resolved
                            // start destination is the current one. Otherwise nothing is started.
                            if (currentDestination != null && startDestinationId == currentDestination.getId()) {
                                NavDeepLinkBuilder e2 = new NavDeepLinkBuilder(navigationController);
                                // Each rebuilt activity gets the launching intent plus any
                                // deepLinkExtras the link carried.
                                Bundle extras3 = BundleKt.bundleOf(new Pair<>("android-support-nav:controller:deepLinkIntent", intent3));
                                Bundle bundle2 = extras2.getBundle("android-support-nav:controller:deepLinkExtras");
                                if (bundle2 != null) {
                                    extras3.putAll(bundle2);
                                }
                                e2.setArguments(extras3);
                                int index = 0;
                                int size = arrayList.size();
                                while (index < size) {
                                    int nextIndex = index+1;
                                    if (index < 0) {
                                        CollectionsKt.throwIndexOverflow();
                                        throw null;
                                    }
                                    int intValue = ((Number)arrayList.get(index)).intValue();
                                    // When the argument list is present, it is indexed in step
                                    // with the ids, so it must be at least as long.
                                    Bundle bundle3 = parcelableArrayList != null ? (Bundle)parcelableArrayList.get(index) : null;
                                    // Each id is added with its own arguments, so the new stack
                                    // repeats the deep link's pages in the same order.
                                    e2.addDestination(intValue, bundle3);
                                    index = nextIndex;
                                }
                                // The rebuilt stack is launched and this activity finishes.
                                e2.createTaskStackBuilder().startActivities();
                                activity.finish();
                            }
                        }
                    }
                }
                else {
                    // With an earlier page on the stack, a plain pop goes back one page.
                    navigationController.popBackStack();
                }
                ((GuidanceViewModel)mActivity.viewModel).pendingCount = TARGET_STEP_ID;
                ((ActivityGuidanceBinding)mActivity.binding).edtBarcode.requestFocus();
                break;
            case 3:
                CropAreaGuideFragment fragment = (CropAreaGuideFragment)this.target;
                // obj is the list of preset names. A new adapter is set on every change, and
                // ArrayAdapter keeps this list object rather than copying it.
                List<String> presetItems = (List<String>)obj;

                ((CropAreaGuideBinding)fragment.binding).presetSpinner.setAdapter(
                        new ArrayAdapter(fragment.requireContext(), R.layout.spinner_item, presetItems));
                break;
            default:
                // Any kind other than 2 or 3 lands here, with obj taken as the register query
                // answer.
                RegisterGuideFragment registerGuideFragment = (RegisterGuideFragment)this.target;
                ResponsePosRegisterInfo registerInfo = (ResponsePosRegisterInfo)obj;
                RegisterGuideBinding binding = ((RegisterGuideBinding)registerGuideFragment.binding);
                RegisterGuideViewModel registerGuideViewModel = (RegisterGuideViewModel)registerGuideFragment.viewModel;
                // Setting the view model again makes the layout's bindings reread its values each
                // time a new answer is posted.
                binding.setViewModel(registerGuideViewModel);
                break;
        }
    }
}

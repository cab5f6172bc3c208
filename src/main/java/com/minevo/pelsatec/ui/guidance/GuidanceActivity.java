/*
 * Hosts the first-run guidance flow in a NavHostFragment and sizes its content from the screen
 * bars. If the camera repository is not initialised at creation, it builds and initialises WmCore
 * itself and sets ownsWmCore. On destroy it then closes WmCore, or kills the whole process when
 * needsSnCode is set. While the activity lives, the video pipe depth range is narrowed to 30–1500,
 * and on destroy it is restored from MyApplication.posSetting. EventBus events with codes 700 to
 * 702 update the primary button and a notice bubble on the main thread.
 */
package com.minevo.pelsatec.ui.guidance;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import app.base.BaseMvvmActivity;
import app.input.compat.GuideCallbacks;

import com.minevo.pelsatec.MyApplication;
import com.minevo.pelsatec.R;
import com.minevo.pelsatec.core.WmCore;
import com.minevo.pelsatec.core.camera.CameraRepository;
import com.minevo.pelsatec.core.videopipe.VideoPipeRepository;
import com.minevo.pelsatec.ui.guidance.viewmodel.GuidanceViewModel;

import config.AppConfig;

import app.binding.ActivityGuidanceBinding;

import event.EventMessage;

import listener.BarcodeKeyListener;

import app.device.LocaleUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.prefs.AppPrefs;

import settings.AppSettings;

public class GuidanceActivity extends BaseMvvmActivity<GuidanceViewModel, ActivityGuidanceBinding> {

  // 引导步骤入口 ID
  public final int[] guideStepIds = {
          R.id.registerGuideFragment,
          R.id.action_registerGuideFragment_to_cropAreaGuideFragment,
          R.id.action_cropAreaGuideFragment_to_equipmentCalibrationFragment,
          R.id.action_equipmentCalibrationFragment_to_modeSelectFragment
  };

  public NavController navController;

  /**
   * Set only in onCreate, when this activity had to start WmCore itself; it decides whether
   * onDestroy tears WmCore down.
   */
  public boolean ownsWmCore = false;

  /**
   * Computed in initData and read only in onDestroy, where it chooses between killing the process
   * and closing WmCore.
   */
  public boolean needsSnCode = false;

  public final Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * The same Runnable instance is kept in a field so that removeCallbacks can cancel an earlier
   * pending hide.
   */
  public final Runnable hideNoticeRunnable = this::hideNotice;

  @Override
  public final int getLayoutId() {
    return R.layout.activity_guidance;
  }

  @Override
  public final void initView() {
    int statusBarHeight = getStatusBarHeight();
    int navigationBarHeight = getNavigationBarHeight();
    viewModel.statusBarHeight = statusBarHeight;
    viewModel.navigationBarHeight = navigationBarHeight;
    // 内容区高度 = 设计高度 - 状态栏高度 - 导航栏高度
    int contentHeight =
        viewModel.getApplication().getResources().getDimensionPixelSize(R.dimen.dp_1800)
            - viewModel.statusBarHeight
            - viewModel.navigationBarHeight;
    viewModel.stepData.setValue(contentHeight);
    binding.btnClose.setOnClickListener(v -> finish());
    binding.edtBarcode.setOnKeyListener(new BarcodeKeyListener(this));
  }

  private void hideNotice() {
    binding.bubblePromptBox.getRoot().setVisibility(View.GONE);
  }

  @Override
  public final void initBindingVariables() {
    viewModel.pageIndex.observe(this, new GuideCallbacks(2, this));
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    EventBus.getDefault().register(this);

    // Whether WmCore is owned here depends on the camera repository's init state at the moment of
    // creation.
    if (!CameraRepository.getInstance().isInit()) {
      ownsWmCore = true;
      WmCore.getInstance().build(this);
      MyApplication.databaseReady = true;
      MyApplication.serviceStarted = false;
      WmCore.getInstance().init();
    }

    // The 30–1500 depth range holds only during guidance; onDestroy puts back the configured
    // limits.
    VideoPipeRepository.getInstance().setZDistance(30, 1500);
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // Clearing every pending callback stops a delayed hideNotice from touching the binding after
    // destruction.
    mainHandler.removeCallbacksAndMessages(null);
    EventBus.getDefault().unregister(this);
    VideoPipeRepository.getInstance()
        .setZDistance(MyApplication.posSetting.getDepthMin(), MyApplication.posSetting.getDepthMax());
    if (ownsWmCore) {
      if (needsSnCode) {
        // When no SN code exists on first use, the process is ended instead of only closing
        // WmCore.
        Process.killProcess(Process.myPid());
      } else {
        WmCore.getInstance().close();
      }
    }
  }

  @Override
  public final void onPause() {
    super.onPause();
    // serviceStarted is true while the activity is paused and false while it is resumed, and
    // databaseReady stays true in both states.
    MyApplication.databaseReady = true;
    MyApplication.serviceStarted = true;
  }

  @Override
  public final void onResume() {
    super.onResume();
    MyApplication.databaseReady = true;
    MyApplication.serviceStarted = false;
  }

  @Override
  public final Class<GuidanceViewModel> getViewModelClass() {
    return GuidanceViewModel.class;
  }

  @Override
  public final void initData() {
    binding.setViewModel(viewModel);
    navController =
        ((NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment))
            .getNavController();
    AppSettings.getInstance();
    // This is true only when FIRST_USE is true, which is also the default when it is unset, and
    // SN_CODE is empty.
    needsSnCode =
        AppConfig.getInstance().getBoolean("FIRST_USE", true)
                && TextUtils.isEmpty(AppPrefs.getInstance().getString("SN_CODE"));
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(EventMessage<String> event) {
    switch (event.code) {
      // Code 700 carries new text for the primary button.
      case 700:
        binding.btnPrimary.setText(event.data);
        break;
      case 701:
        binding.bubblePromptBox.tvBubbleText.setText(event.data);
        binding.bubblePromptBox.getRoot().setVisibility(View.VISIBLE);
        // The bubble hides 5 seconds after the last 701 event; a 702 event hides it at once.
        mainHandler.removeCallbacks(hideNoticeRunnable);
        mainHandler.postDelayed(hideNoticeRunnable, 5000L);
        break;
      // Code 702 hides the bubble but leaves any pending hide posted, which later just sets GONE
      // again.
      case 702:
        binding.bubblePromptBox.getRoot().setVisibility(View.GONE);
        break;
    }
  }

  @Override
  public final void attachBaseContext(Context newBase) {
    // The base context is wrapped with the stored language before it is attached, so resources
    // resolve in that locale.
    int lang = AppSettings.getInstance().getLanguage();
    super.attachBaseContext(LocaleUtils.wrapWithLocale(newBase, lang));
  }
}

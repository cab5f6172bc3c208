/*
 * Finishes the guided setup once a mode is picked. Event code 300 stores whether mode 0 was chosen
 * as the default mode and clears the first-use flag. For any other mode it also switches speech
 * and pop-window off in both prefs and the runtime config. The chosen mode, together with
 * MyApplication.jobsScheduled, decides whether the task closes at once or an accessibility guide
 * popup is shown first.
 */
package com.minevo.pelsatec.ui.guidance.fragment;

import android.view.Gravity;

import app.base.BaseMvvmFragment;
import app.binding.ModeSelectBinding;
import config.AppConfig;
import app.dialog2.AccessibilityGuidePopup;
import event.EventMessage;
import logging.Logger;
import settings.AppSettings;
import app.prefs.AppPrefs;

import com.minevo.pelsatec.MyApplication;
import com.minevo.pelsatec.R;
import com.minevo.pelsatec.ui.guidance.viewmodel.ModeSelectGuideViewModel;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ModeSelectFragment extends BaseMvvmFragment<ModeSelectGuideViewModel, ModeSelectBinding> {
   @Subscribe(threadMode = ThreadMode.MAIN)
   public void onEvent(EventMessage<String> event) {
      if (event.code == 300) {
         boolean finishView = false;
         // Objects.equals makes a null mode count as not the default, without throwing.
         boolean defaultMode = Objects.equals(viewModel.mode.getValue(), Integer.valueOf(0));
         // initializes the settings singleton
         AppSettings.getInstance();
         AppConfig.getInstance().settings.setDefaultMode(defaultMode);
         AppSettings.getInstance();
         AppConfig.getInstance().putBoolean("FIRST_USE", false);
         if (Objects.equals(viewModel.mode.getValue(), Integer.valueOf(0))) {
            // Mode 0 closes at once only when jobsScheduled is true; any other mode closes at once
            // only when it is false.
            finishView = MyApplication.jobsScheduled;
         } else {
            // Prefs store the flags as the string "0", and systemConfig is updated alongside so
            // the change applies without reloading prefs.
            AppPrefs.getInstance().putString("TTL_SPEECH", "0");
            MyApplication.systemConfig.setSpeech(false);
            AppPrefs.getInstance().putString("POP_WINDOW", "0");
            MyApplication.systemConfig.setPopWindow(false);
            finishView = !MyApplication.jobsScheduled;
         }
         if (finishView) {
            Logger.info("关闭新手引导页");
            requireActivity().finishAndRemoveTask();
         } else {
            // Here the task finishes only through the popup's click callback, so the activity
            // stays open until the user acts.
            AccessibilityGuidePopup popupWindow = new AccessibilityGuidePopup(requireActivity(), requireView(), v -> requireActivity().finishAndRemoveTask());
            popupWindow.showAtLocation(popupWindow.anchorView, Gravity.CENTER, 0, 0);
         }
      }
   }

   @Override
   public final int getLayoutId() {
      return R.layout.fragment_mode_select;
   }

   @Override
   public final Class<ModeSelectGuideViewModel> getViewModelClass() {
      return ModeSelectGuideViewModel.class;
   }

   @Override
   public final void initView() {
   }

   @Override
   public final void initBindingVariables() {
   }

   @Override
   public final void initData() {
      binding.setViewModel(viewModel);
   }

   @Override
   public final void initListener() {
   }

   @Override
   public final void onStart() {
      super.onStart();
      // Unregistering happens in onStop, so events are handled only between onStart and onStop.
      EventBus.getDefault().register(this);
   }

   @Override
   public final void onStop() {
      super.onStop();
      EventBus.getDefault().unregister(this);
   }
}

/*
 * Runs the equipment calibration step of the guided setup, reacting to EventBus messages delivered
 * on the main thread and to a step counter kept in the view model. Code 601 (logged as a barcode
 * from the scanner gun) marks one of five waiting rows as scanned, passes the barcode to WmCore
 * and samples the camera depth mask. Once five positive samples exist, they set the depth range
 * and move the step from 2 to 3. Code 602 adds missed-scan rows from step 3 on, and code 202
 * either asks whether to skip calibration or moves to the next page. Each list change is diffed
 * against a deep-copied snapshot and posted for its adapter.
 */
package com.minevo.pelsatec.ui.guidance.fragment;

import android.view.Gravity;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.ScanItemAdapter;
import app.base.BaseMvvmFragment;
import app.binding.EquipmentCalibrationBinding;
import app.diff.ScanItemDiffCallback;
import event.EventMessage;
import app.guide.SkipCalibrationAction;
import app.input.compat.GuideCallbacks;
import logging.Logger;
import settings.AppConfigHolder;
import app.model.ScanItem;
import app.popup.CalibrationPopupWindow;
import app.prefs.AppPrefs;

import com.minevo.common.model.PosSetting;
import com.minevo.pelsatec.MyApplication;
import com.minevo.pelsatec.R;
import com.minevo.pelsatec.core.WmCore;
import com.minevo.pelsatec.core.camera.CameraRepository;
import com.minevo.pelsatec.core.videopipe.VideoPipeRepository;
import com.minevo.pelsatec.entitiy.BarcodeType;
import com.minevo.pelsatec.entitiy.CameraFrame;
import com.minevo.pelsatec.ui.guidance.GuidanceActivity;
import com.minevo.pelsatec.ui.guidance.viewmodel.EquipmentCalibrationViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EquipmentCalibrationFragment extends BaseMvvmFragment<EquipmentCalibrationViewModel, EquipmentCalibrationBinding> {
   /**
    * Replaced by a new popup on every start-button click.
    */
   public CalibrationPopupWindow popupWindow;
   /**
    * Shows viewModel.leftItems in functionList; updated through the scanDiff observer.
    */
   public ScanItemAdapter scanRecordAdapter;
   /**
    * Shows viewModel.extraItems in calibrationList; updated through the missScanDiff observer.
    */
   public ScanItemAdapter missScanAdapter;

   @Subscribe(threadMode = ThreadMode.MAIN)
   public void onEvent(EventMessage<String> event) {
      switch (event.code) {
         case 202: {
            // At step 2 or earlier a confirmation popup wired to SkipCalibrationAction is shown;
            // from step 3 the guidance activity moves straight to its next page.
            if (viewModel.currentStep.getValue() <= 2) {
               mSecondConfirmPopupWindow.titleView.setText(getString(R.string.tips));
               mSecondConfirmPopupWindow.messageView.setText(getString(R.string.whether_skip_camera_calibration));
               mSecondConfirmPopupWindow.callback = new SkipCalibrationAction(this);
               mSecondConfirmPopupWindow.show();
            } else {
               ((GuidanceActivity) requireActivity()).viewModel.nextPage();
            }
            break;
         }
         case 601: {
            Logger.info("接收到条码枪条码");
            String barcode = event.data;
            if (viewModel.currentStep.getValue() >= 2) {
               ArrayList<ScanItem> items = viewModel.leftItems;
               // mark the first waiting entry as scanned, otherwise append and drop the oldest
               boolean filled = false;
               // Only the first row with scanned false is rewritten, with a new random id, the
               // success text and the current time in the default locale and time zone.
               for (ScanItem item : items) {
                  if (item.scanned) {
                     continue;
                  }
                  item.id = UUID.randomUUID().toString();
                  item.scanned = true;
                  item.content = viewModel.getApplication().getString(R.string.scan_code_success);
                  Date date = new Date();
                  item.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
                  filled = true;
                  break;
               }
               // When all five rows are already scanned, a new row is appended and the oldest
               // dropped, so the list stays at five: rows A..E become B..F.
               if (!filled) {
                  items.add(new ScanItem(viewModel.getApplication().getString(R.string.scan_code_success), true));
                  items.remove(0);
               }
               ArrayList<ScanItem> snapshot = viewModel.leftItemsSnapshot;
               // Rows are changed in place, so the snapshot must hold deep copies of the previous
               // state; if it shared the same objects, old and new would compare equal and no
               // change would be found.
               DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ScanItemDiffCallback(items, snapshot));
               viewModel.scanDiff.postValue(diffResult);
               // Rebuilt after the diff so the next event compares against this state; a row whose
               // copy throws is logged and left out of the snapshot.
               snapshot.clear();
               for (ScanItem item : items) {
                  try {
                     snapshot.add((ScanItem) AppPrefs.deepCopy(item));
                  } catch (Exception e) {
                     Logger.error(e.toString());
                  }
               }
               WmCore.getInstance().receiveBarcode(barcode, null, null, BarcodeType.StandardBarcode);
            }
            if (viewModel.currentStep.getValue() >= 2) {
               long currentTimeMillis = System.currentTimeMillis();
               // Looks in a window from 1000 ms before now to 500 ms after it.
               CameraFrame maxPixelBitmap = CameraRepository.getInstance().getCameraProxy()
                     .getMaxPixelBitmap(currentTimeMillis - 1000L, 500L + currentTimeMillis, 0L);
               if (maxPixelBitmap != null && maxPixelBitmap.getBytes() != null) {
                  int minDistance = CameraRepository.getInstance().getCameraProxy()
                        .calcMinDistanceOnDepthMask(maxPixelBitmap.getBytes());
                  ArrayList<Integer> samples = viewModel.distanceSamples;
                  // Distances of zero or less are discarded; the list keeps only the five newest
                  // samples.
                  if (minDistance > 0) {
                     samples.add(Integer.valueOf(minDistance));
                     if (samples.size() > 5) {
                        samples.remove(0);
                     }
                  }
                  // once five samples exist, derive the depth range from their average
                  if (samples.size() == 5) {
                     int sum = 0;
                     for (Integer sample : samples) {
                        sum += sample.intValue();
                     }
                     int depthDistance = sum / 5 - 70;
                     if (depthDistance < 30) {
                        depthDistance = 30;
                     }
                     Logger.info("minDistance:" + depthDistance);
                     // The derived setting is saved to prefs, copied into the global posSetting
                     // and pushed to VideoPipeRepository, so the new depth bounds take effect at
                     // once.
                     PosSetting setting = AppConfigHolder.getInstance().buildPosSetting(depthDistance);
                     AppPrefs.getInstance().savePosSetting(setting);
                     MyApplication.posSetting.setDepthMax(setting.getDepthMax());
                     MyApplication.posSetting.setDepthMin(setting.getDepthMin());
                     VideoPipeRepository.getInstance().setZDistance(setting.getDepthMin(), setting.getDepthMax());
                     // Only step 2 advances; recalculations at later steps keep the current step.
                     if (viewModel.currentStep.getValue() == 2) {
                        viewModel.currentStep.postValue(viewModel.currentStep.getValue() + 1);
                     }
                  }
               }
            }
            break;
         }
         case 602: {
            Logger.info("接收到漏扫消息");
            // Missed-scan events before step 3 are ignored.
            if (viewModel.currentStep.getValue() >= 3) {
               ArrayList<ScanItem> items = viewModel.extraItems;
               items.add(new ScanItem(viewModel.getApplication().getString(R.string.miss_scan_detected), true));
               // Capped at five rows by dropping the oldest; tabIndex then receives the row count,
               // from 1 to 5.
               if (items.size() > 5) {
                  items.remove(0);
               }
               Integer count = items.size();
               viewModel.tabIndex.postValue(count);
               ArrayList<ScanItem> snapshot = viewModel.extraItemsSnapshot;
               DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ScanItemDiffCallback(items, snapshot));
               viewModel.missScanDiff.postValue(diffResult);
               snapshot.clear();
               for (ScanItem item : items) {
                  try {
                     snapshot.add((ScanItem) AppPrefs.deepCopy(item));
                  } catch (Exception e) {
                     Logger.error(e.toString());
                  }
               }
               // The size is 1 only when this row went into an empty list, so the next-step and
               // completion messages are posted on the first missed scan and not on later ones.
               if (items.size() == 1) {
                  EventBus.getDefault().post(new EventMessage<>(700, viewModel.getApplication().getString(R.string.next_step)));
                  EventBus.getDefault().post(new EventMessage<>(701, viewModel.getApplication().getString(R.string.calibration_completed_click_next)));
               }
            }
            break;
         }
      }
   }

   @Override
   public final int getLayoutId() {
      return R.layout.fragment_equipment_calibration;
   }

   @Override
   public final Class<EquipmentCalibrationViewModel> getViewModelClass() {
      return EquipmentCalibrationViewModel.class;
   }

   @Override
   public final void initView() {
      binding.functionList.setLayoutManager(new LinearLayoutManager(requireContext()));
      binding.calibrationList.setLayoutManager(new LinearLayoutManager(requireContext()));
   }

   @Override
   public final void initBindingVariables() {
      // Observers are tied to the fragment's lifecycle, so diffs are applied to the adapters only
      // while it is active.
      viewModel.scanDiff.observe(this, diffResult -> diffResult.dispatchUpdatesTo(scanRecordAdapter));
      viewModel.missScanDiff.observe(this, diffResult -> diffResult.dispatchUpdatesTo(missScanAdapter));
   }

   @Override
   public final void initData() {
      binding.setViewModel(viewModel);
      // five placeholder rows waiting for a scan
      for (int i = 0; i < 5; i++) {
         ArrayList<ScanItem> items = viewModel.leftItems;
         items.add(new ScanItem(viewModel.getApplication().getString(R.string.waiting_code_scanning), false));
         // Each placeholder's copy goes into the snapshot at the same index, so the first
         // barcode's diff starts from matching lists.
         try {
            viewModel.leftItemsSnapshot.add((ScanItem) AppPrefs.deepCopy(items.get(i)));
         } catch (Exception e) {
            Logger.error(e.toString());
         }
      }
      // The adapters receive the view model lists themselves; onEvent edits those lists in place
      // and the posted diffs tell the adapters which rows changed.
      scanRecordAdapter = new ScanItemAdapter(requireContext(), viewModel.leftItems);
      binding.functionList.setAdapter(scanRecordAdapter);
      missScanAdapter = new ScanItemAdapter(requireContext(), viewModel.extraItems);
      binding.calibrationList.setAdapter(missScanAdapter);
   }

   @Override
   public final void initListener() {
      binding.startButton.setOnClickListener(v -> {
         popupWindow = new CalibrationPopupWindow(requireActivity(), requireView());
         popupWindow.showAtLocation(requireView(), Gravity.CENTER, 0, 0);
      });
      // Cleared again in onDestroyView so the camera proxy no longer holds this fragment.
      CameraRepository.getInstance().getCameraProxy().setOnAutoRangeMeasureListener(new GuideCallbacks(0, this));
   }

   @Override
   public final void onStart() {
      super.onStart();
      // Paired with unregister in onStop, so events arrive only while the fragment is started.
      EventBus.getDefault().register(this);
   }

   @Override
   public final void onStop() {
      super.onStop();
      EventBus.getDefault().unregister(this);
   }

   @Override
   public final void onDestroyView() {
      super.onDestroyView();
      CameraRepository.getInstance().getCameraProxy().setOnAutoRangeMeasureListener(null);
   }
}

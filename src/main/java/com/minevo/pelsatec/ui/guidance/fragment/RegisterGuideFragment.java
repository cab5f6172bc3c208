/*
 * Registers the device from the guided setup. Event code 100 checks the store code, POS code, SN
 * and tenant fields in that order, focusing the first empty one and showing a toast. It then
 * checks length limits and sends a register request built from the fields, running it on the io
 * scheduler and handing the result or error to DataRepository on the main thread. Each value
 * posted to posMachine moves the guidance activity to its next page. When a serial number is
 * already stored, initData prefills the form from saved prefs.
 */
package com.minevo.pelsatec.ui.guidance.fragment;

import android.text.TextUtils;

import app.network.ApiServiceProvider;
import app.base.BaseMvvmFragment;
import app.binding.RegisterGuideBinding;
import config.AppConfig;
import app.device.NetworkUtils;
import event.EventMessage;
import app.prefs.AppPrefs;
import app.repository.DataRepository;
import transformers.ViewBindings;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import com.minevo.pelsatec.R;
import com.minevo.pelsatec.ui.guidance.GuidanceActivity;
import com.minevo.pelsatec.ui.guidance.viewmodel.RegisterGuideViewModel;
import com.minevo.common.model.PosMachine;
import com.minevo.network.bean.request.RegisterParams;
import com.minevo.network.bean.response.BasePosResponse;
import com.minevo.network.bean.response.ResponsePosRegisterInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterGuideFragment extends BaseMvvmFragment<RegisterGuideViewModel, RegisterGuideBinding> {
   @Subscribe(threadMode = ThreadMode.MAIN)
   public void onEvent(EventMessage<String> event) {
      switch (event.code) {
         case 100: {
            boolean formComplete = false;
            if (TextUtils.isEmpty(binding.storeCodeInput.getText())) {
               binding.storeCodeInput.requestFocus();
               showToast(getString(R.string.fill_store_code));
            } else if (TextUtils.isEmpty(binding.posCodeInput.getText())) {
               binding.posCodeInput.requestFocus();
               showToast(getString(R.string.fill_pos_code));
            } else if (TextUtils.isEmpty(binding.snCodeInput.getText())) {
               binding.snCodeInput.requestFocus();
               showToast(getString(R.string.fill_sn_code));
            } else if (TextUtils.isEmpty(binding.tenantCodeInput.getText())) {
               binding.tenantCodeInput.requestFocus();
               showToast(getString(R.string.fill_tenant_code));
            } else {
               formComplete = true;
            }
            if (formComplete) {
               // Spaces are removed from the POS and SN codes only; the store and tenant codes are
               // used as typed.
               String posCode = binding.posCodeInput.getText().toString().replace(" ", "");
               String snCode = binding.snCodeInput.getText().toString().replace(" ", "");
               String tenantCode = binding.tenantCodeInput.getText().toString();
               String storeCode = binding.storeCodeInput.getText().toString();
               // Both limits are 14 characters, and the POS check runs after space removal, so "12
               // 34" counts as 4.
               if (storeCode.length() > 14) {
                  showToast(getString(R.string.store_code_not_allow));
               } else if (posCode.length() > 14) {
                  showToast(getString(R.string.pos_code_not_allow));
               } else {
                  // 提交注册信息
                  RegisterParams registerParams = new RegisterParams();
                  // Store and POS codes joined by an underscore: "S01" and "P02" give "S01_P02".
                  registerParams.setCode(storeCode + "_" + posCode);
                  // The Android ID is sent in the MAC address field.
                  registerParams.setMacAddress(NetworkUtils.getAndroidId());
                  registerParams.setSnNo(snCode);
                  registerParams.setWeighSnCode(null);
                  registerParams.setSnType("LOSS_PREVENTION_SDK");
                  registerParams.setTenant(tenantCode);
                  // The previous tenant must be read before the next lines overwrite TENANT.
                  // Because TENANT is written before the request is sent, it holds the new value
                  // even if registration fails.
                  registerParams.setOriginalTenant(AppPrefs.getInstance().getString("TENANT"));
                  String tenant = registerParams.getTenant();
                  AppPrefs.getInstance().putString("TENANT", tenant);
                  DataRepository repository = DataRepository.getInstance();
                  Observable<BasePosResponse<PosMachine>> request = ApiServiceProvider.getInstance().getService().register(registerParams);
                  // ViewBindings turns the wrapped BasePosResponse into a PosMachine stream; the
                  // network call runs on the io scheduler and both callbacks run on the main
                  // thread.
                  Observable<PosMachine> scheduledRequest = request.compose(new ViewBindings<>()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                  scheduledRequest.subscribe(
                        result -> repository.onRegisterSuccess(registerParams, result),
                        throwable -> repository.onRegisterFailed(registerParams, throwable));
               }
            }
            break;
         }
      }
   }

   @Override
   public final int getLayoutId() {
      return R.layout.fragment_register_guide;
   }

   @Override
   public final Class<RegisterGuideViewModel> getViewModelClass() {
      return RegisterGuideViewModel.class;
   }

   @Override
   public final void initView() {
   }

   @Override
   public final void initBindingVariables() {
      viewModel.toastMessage.observe(this, this::showToast);
      // The tenant field is filled from info.getCode(), which initData sets to the formatted
      // stored tenant.
      viewModel.registerInfo.observe(this, info -> {
         binding.storeCodeInput.setText(info.getStoreCode());
         binding.posCodeInput.setText(info.getPosId());
         binding.tenantCodeInput.setText(info.getCode());
         binding.snCodeInput.setText(info.getSn());
      });
      viewModel.posMachine.observe(this, posMachine -> ((GuidanceActivity) requireActivity()).viewModel.nextPage());
   }

   @Override
   public final void initData() {
      binding.setViewModel(viewModel);
      // prefill the form from a previous registration
      if (!TextUtils.isEmpty(AppConfig.getInstance().getSerialNumber())) {
         ResponsePosRegisterInfo info = new ResponsePosRegisterInfo();
         info.setStoreCode(AppPrefs.getInstance().getString("STORE_CODE"));
         info.setPosId(AppPrefs.getInstance().getString("POS_CODE"));
         info.setSn(AppConfig.getInstance().getSerialNumber());
         info.setCode(ViewBindings.formatTenant(AppPrefs.getInstance().getString("TENANT")));
         viewModel.registerInfo.postValue(info);
      }
   }

   @Override
   public final void initListener() {
   }

   @Override
   public final void onStart() {
      super.onStart();
      // EventBus throws when an already registered subscriber registers again, so any earlier
      // registration is removed first.
      if (EventBus.getDefault().isRegistered(this)) {
         EventBus.getDefault().unregister(this);
      }
      EventBus.getDefault().register(this);
   }

   @Override
   public final void onStop() {
      super.onStop();
      // Events are handled only between onStart and onStop.
      EventBus.getDefault().unregister(this);
   }

   @Override
   public final void onDestroyView() {
      super.onDestroyView();
   }
}

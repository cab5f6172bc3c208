/*
 * Lets the user query or submit this device's registration with a server. A query splits the
 * returned posId and fills the store, POS, activation-key and tenant inputs. Register validates
 * those inputs, posts them, stores the returned identifiers in prefs, and passes the two key URLs
 * to saveKeys. Both requests add their subscriptions to one CompositeDisposable that initData
 * creates and onDestroyView disposes, so initData must run before either button can send.
 */
package com.minevo.pelsatec.ui.setting.fragment;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.activity.n_2;

import retrofit2.HttpException;

import com.minevo.common.base.mvc.ViewBindingFragment;
import com.minevo.common.model.PosMachine;
import com.minevo.pelsatec.R;
import com.minevo.network.bean.request.RegisterParams;
import com.minevo.network.bean.response.ResponsePosRegisterInfo;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.net.UnknownHostException;

import remote.ServerRequests;
import core.CoreInitializer;
import app.binding.RegisterBinding;
import app.network.ApiServiceProvider;
import config.AppConfig;
import exception.TenantException;
import transformers.ViewBindings;
import app.device.NetworkUtils;
import app.prefs.AppPrefs;
import toast.ToastUtil;

public class RegisterFragment extends ViewBindingFragment<RegisterBinding> implements View.OnClickListener {
    /**
     * Collects the subscriptions of both requests. Once it is disposed, adding another Disposable
     * disposes that one at once.
     */
    private CompositeDisposable compositeDisposable;

    /**
     * 查询注册信息
     */
    private void queryRegisterInformation() {
        ServerRequests.queryRegisterInfo().subscribe(new Observer<ResponsePosRegisterInfo>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(ResponsePosRegisterInfo responsePosRegisterInfo) {
                // A null response or an empty posId stops with a toast before any input is
                // touched.
                if (responsePosRegisterInfo == null) {
                    showToast("未查询到注册信息");
                } else {
                    if (TextUtils.isEmpty(responsePosRegisterInfo.getPosId())) {
                        showToast("未查询到门店和设备信息");
                        return;
                    }
                    // posId must split into exactly two parts. "A_B" fills store A and POS B,
                    // while "A" or "A_B_C" give 1 or 3 parts and only a toast.
                    String[] split_pos_store = responsePosRegisterInfo.getPosId().split("_");
                    if (split_pos_store.length != 2) {
                        showToast("门店和设备信息异常");
                    } else {
                        // Store and POS are written before the key and tenant checks, so a return
                        // on those leaves these two fields filled and the others unchanged.
                        mViewBinding.storeCodeInput.setText(split_pos_store[0]);
                        mViewBinding.posCodeInput.setText(split_pos_store[1]);
                        if (TextUtils.isEmpty(responsePosRegisterInfo.getSnCode())) {
                            showToast("未查询到激活密钥");
                            return;
                        }
                        // The short key wins whenever it is non-null, even if empty. The full
                        // snCode is used only when the short one is null.
                        if (responsePosRegisterInfo.getSnShortCode() != null) {
                            mViewBinding.snCodeInput.setText(responsePosRegisterInfo.getSnShortCode());
                        } else {
                            mViewBinding.snCodeInput.setText(responsePosRegisterInfo.getSnCode());
                        }

                        if (TextUtils.isEmpty(responsePosRegisterInfo.getCode())) {
                            showToast("未查询到租户信息");
                            return;
                        }
                        mViewBinding.tenantInput.setText(responsePosRegisterInfo.getCode());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // UnknownHostException, raised when the host name cannot be resolved, gets the
                // network-check text. Every other failure gets the fixed query-failed toast.
                if (e instanceof UnknownHostException) {
                    ToastUtil.show(getString(R.string.check_net));
                } else {
                    showToast("查询注册失败");
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void register() {
        String mac = null;
        // API 31 and up use the Android ID and below 30 the MAC address. API 30 exactly reads the
        // WLAN MAC from proc, falling back to the Android ID on any exception.
        if (Build.VERSION.SDK_INT >= 31) {
            mac = NetworkUtils.getAndroidId();
        } else if (Build.VERSION.SDK_INT < 30) {
            mac = NetworkUtils.getMacAddress();
            if (TextUtils.isEmpty(mac)) {
                WifiManager wifiManager = (WifiManager) CoreInitializer.context.getSystemService(Context.WIFI_SERVICE);
                if ((wifiManager == null || !wifiManager.isWifiEnabled())) {
                    WifiManager wifiEnablePreManager = (WifiManager) CoreInitializer.context.getSystemService(Context.WIFI_SERVICE);
                    if (wifiEnablePreManager != null && wifiEnablePreManager.isWifiEnabled() != true) {
                        wifiEnablePreManager.setWifiEnabled(true);
                    }
                    WifiManager wifiManager1 = (WifiManager) CoreInitializer.context.getSystemService(Context.WIFI_SERVICE);
                    if (wifiManager1 != null && wifiManager1.isWifiEnabled()) {
                        wifiManager1.setWifiEnabled(false);
                    }
                    mac = NetworkUtils.getMacAddress();
                }
            }
        } else {
            try {
                mac = NetworkUtils.getWlanMacFromProc();
            } catch (Exception e) {
                e.printStackTrace();
                mac = NetworkUtils.getAndroidId();
            }
        }
        // Any branch that leaves mac null or empty falls back to the Android ID before printing.
        if (TextUtils.isEmpty(mac)) {
            mac = NetworkUtils.getAndroidId();
        }

        System.out.println("mac地址" + mac.replaceAll(":", "").toUpperCase());
        if (!checkParamsValid()) {
            return;
        }

        // Spaces are stripped from the POS and key inputs only, while store code and tenant are
        // sent as typed. The limits below apply after stripping, so "P 0 1" counts as 3
        // characters.
        String posCode = mViewBinding.posCodeInput.getText().toString().replace(" ", "");
        String snCode = mViewBinding.snCodeInput.getText().toString().replace(" ", "");
        String tenant = mViewBinding.tenantInput.getText().toString();
        String storeCode = mViewBinding.storeCodeInput.getText().toString();

        // Store and POS codes may be at most 14 characters. At 14 they pass, while 15 shows the
        // matching toast and stops before anything is saved or sent.
        if (storeCode.length() > 14) {
            ToastUtil.show(getString(R.string.store_code_not_allow));
            return;
        }
        if (posCode.length() > 14) {
            ToastUtil.show(getString(R.string.pos_code_not_allow));
            return;
        }

        RegisterParams params = new RegisterParams();

        // Store S01 and POS P02 become code "S01_P02", the shape the query handler splits apart.
        params.setCode(storeCode + "_" + posCode);
        params.setMacAddress(NetworkUtils.getAndroidId());
        params.setSnNo(snCode);
        params.setWeighSnCode(null);
        params.setSnType("LOSS_PREVENTION_SDK");

        // oldTenant must be read before the put below, or onError would restore the new value.
        String oldTenant = AppPrefs.getInstance().getString("TENANT");
        // 请求前先保存填入的租户,注册失败时还原
        AppPrefs.getInstance().putString("TENANT", tenant);
        // The call is subscribed on the io scheduler and delivered on the main thread, so the
        // callbacks may show toasts and touch views.
        ApiServiceProvider.getInstance().getService()
                .register(params)
                .compose(new ViewBindings<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PosMachine>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(PosMachine posMachine) {
                        // On a null PosMachine, the tenant written before the request stays saved;
                        // no other pref changes.
                        if (posMachine != null) {
                            // These five prefs are saved before the key URLs are checked, so a
                            // response lacking a URL still leaves them stored.
                            AppPrefs.getInstance().putString("POS_ID", posMachine.getId());
                            AppPrefs.getInstance().putString("POS_CODE", posCode);
                            AppPrefs.getInstance().putString("SN_CODE", posMachine.getSnCode());
                            AppPrefs.getInstance().putString("TENANT", tenant);
                            AppPrefs.getInstance().putString("STORE_CODE", storeCode);

                            String wmKeyUrl = posMachine.getWmKeyUrl();
                            String posKeyUrl = posMachine.getPrivateKeyUrl();
                            // If either URL is null or empty, the key is not saved to snCodeStore
                            // and saveKeys is not called.
                            if (TextUtils.isEmpty(wmKeyUrl) || TextUtils.isEmpty(posKeyUrl)) {
                                ToastUtil.show(getString(R.string.in_review_concat_manager));
                                return;
                            }

                            // snCode here is the stripped input, not the response's snCode that
                            // went into the SN_CODE pref.
                            AppConfig.getInstance().snCodeStore.save(snCode);

                            ToastUtil.show(getString(R.string.register_success));
                            n_2.saveKeys(wmKeyUrl, posKeyUrl);
                        } else {
                            ToastUtil.show(getString(R.string.response_empty));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every error gets a toast (its own text past the first two kinds), and
                        // the tenant is restored.
                        if (e instanceof UnknownHostException) {
                            ToastUtil.show(getString(R.string.check_net));
                        } else if (e instanceof HttpException) {
                            // Any HTTP error status maps to the check-tenant message.
                            ToastUtil.show(getString(R.string.please_check_input_tenant));
                        } else {
                            ToastUtil.show(e.toString());
                        }
                        // 注册失败,还原为原租户
                        AppPrefs.getInstance().putString("TENANT", oldTenant);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Checks store, POS, key and tenant in that order and stops at the first empty one, focusing
     * it and showing its prompt. With POS and tenant both empty, only the POS prompt appears. A
     * field holding only spaces passes here.
     */
    private boolean checkParamsValid() {
        if (TextUtils.isEmpty(mViewBinding.storeCodeInput.getText())) {
            mViewBinding.storeCodeInput.requestFocus();
            ToastUtil.show(getString(R.string.fill_store_code));
            return false;
        } else if (TextUtils.isEmpty(mViewBinding.posCodeInput.getText())) {
            mViewBinding.posCodeInput.requestFocus();
            ToastUtil.show(getString(R.string.fill_pos_code));
            return false;
        } else if (TextUtils.isEmpty(mViewBinding.snCodeInput.getText())) {
            mViewBinding.snCodeInput.requestFocus();
            ToastUtil.show(getString(R.string.fill_sn_code));
            return false;
        } else if (TextUtils.isEmpty(mViewBinding.tenantInput.getText())) {
            mViewBinding.tenantInput.requestFocus();
            ToastUtil.show(getString(R.string.fill_tenant_code));
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void afterInited() {
    }

    @Override
    public void initData() {
        // A fresh container is made here because a disposed CompositeDisposable cannot be reused.
        compositeDisposable = new CompositeDisposable();

        // Saved values are prefilled only when a stored activation key exists.
        if (!TextUtils.isEmpty(AppConfig.getInstance().getSnCode())) {
            mViewBinding.storeCodeInput.setText(AppPrefs.getInstance().getString("STORE_CODE"));
            mViewBinding.posCodeInput.setText(AppPrefs.getInstance().getString("POS_CODE"));
            mViewBinding.snCodeInput.setText(AppConfig.getInstance().getSnCode());
            mViewBinding.tenantInput.setText(ViewBindings.formatTenant(AppPrefs.getInstance().getString("TENANT")));

        }
    }

    @Override
    public void initListener() {
        mViewBinding.queryButton.setOnClickListener(this);
        mViewBinding.registerButton.setOnClickListener(this);
        mViewBinding.posCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires whenever the text is exactly 14 characters after an edit, such as typing
                // the 14th character or deleting from 15 to 14. Longer text shows nothing.
                if (s.length() == 14) {
                    ToastUtil.show(getString(R.string.pos_code_not_allow));
                }
            }
        });
        mViewBinding.storeCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The same 14-character notice for the store code. register checks the limit
                // separately.
                if (s.length() == 14) {
                    ToastUtil.show(getString(R.string.store_code_not_allow));
                }
            }
        });
    }

    @Override
    public void initView() {
        closeInputWindow();
    }

    @Override
    public void onClick(View view) {
        closeInputWindow();
        // Only these two ids start a request; a click from any other view only runs
        // closeInputWindow.
        int id = view.getId();
        if (id == R.id.tv_query_register) {//查询注册信息
            queryRegisterInformation();
        } else if (id == R.id.tv_register) {
            register();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing ends any request still running, so its callbacks stop being delivered after
        // the view is destroyed.
        compositeDisposable.dispose();
    }
}

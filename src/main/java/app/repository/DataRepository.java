/*
 * Receives the outcomes of the register and query requests and turns them into three one-shot
 * events: a toast text, a checked registration answer and the registered machine. A successful
 * registration writes the codes into AppPrefs, and a failure puts the tenant back. A query answer
 * is checked step by step, with one message per failure. All events use postValue, so these
 * callbacks may be called from any thread.
 */
package app.repository;

import android.text.TextUtils;

import com.minevo.common.model.PosMachine;
import com.minevo.network.bean.request.RegisterParams;
import com.minevo.network.bean.response.ResponsePosRegisterInfo;
import com.minevo.pelsatec.R;

import java.net.UnknownHostException;

import androidx.activity.n_2;

import app.base.SingleLiveEvent;
import app.prefs.AppPrefs;
import config.AppConfig;
import core.CoreInitializer;

/**
 * The guide's registration: the answers of the register and query requests, turned into the form's
 * values, the registered machine and the messages that the register page shows.
 */
public class DataRepository {
    public static DataRepository instance;

    public final SingleLiveEvent<String> toastMessage = new SingleLiveEvent<>();
    public final SingleLiveEvent<ResponsePosRegisterInfo> registerInfo = new SingleLiveEvent<>();
    /** Set once the device is registered with its keys issued. */
    public final SingleLiveEvent<PosMachine> posMachine = new SingleLiveEvent<>();

    /**
     * synchronized, so concurrent first calls create a single instance.
     */
    public static synchronized DataRepository getInstance() {
        if (instance == null) {
            instance = new DataRepository();
        }
        return instance;
    }

    public void showError(String msg) {
        toastMessage.postValue(msg);
    }

    /**
     * Saves the registration ("store_pos" code, SN, tenant). The device counts as registered only
     * when the server has issued both key URLs; until then it is still in review.
     */
    public void onRegisterSuccess(RegisterParams params, PosMachine machine) {
        // The code is split at its first underscore only. For example, "S01_P02_A" gives store
        // code "S01" and POS code "P02_A". A code without an underscore has no part for code[1].
        String[] code = params.getCode().split("_", 2);
        // The ids are stored before the key check, so a device still in review keeps them.
        AppPrefs.getInstance().putString("POS_ID", machine.getId());
        AppPrefs.getInstance().putString("POS_CODE", code[1]);
        AppPrefs.getInstance().putString("SN_CODE", machine.getSnCode());
        AppPrefs.getInstance().putString("TENANT", params.getTenant());
        AppPrefs.getInstance().putString("STORE_CODE", code[0]);
        if (TextUtils.isEmpty(machine.getWmKeyUrl()) || TextUtils.isEmpty(machine.getPrivateKeyUrl())) {
            showError(CoreInitializer.context.getString(R.string.in_review_concat_manager));
            return;
        }
        // Only when both URLs are present are the SN number and keys saved and posMachine posted.
        AppConfig.getInstance().snCodeStore.save(params.getSnNo());
        n_2.saveKeys(machine.getWmKeyUrl(), machine.getPrivateKeyUrl());
        showError(CoreInitializer.context.getString(R.string.register_success));
        posMachine.postValue(machine);
    }

    /** Tells why, and puts back the tenant that was stored before the request. */
    public void onRegisterFailed(RegisterParams params, Throwable e) {
        // UnknownHostException, raised when the server name cannot be resolved, gets the network
        // check text; any other error shows its own message.
        showError(e instanceof UnknownHostException ? CoreInitializer.context.getString(R.string.check_net) : e.getMessage());
        AppPrefs.getInstance().putString("TENANT", params.getOriginalTenant());
    }

    /** The server's registration of this device, checked and split for the form. */
    public void onQueryResult(ResponsePosRegisterInfo data) {
        String msg;
        if (data == null) {
            msg = "未查询到注册信息";
        }
        else if (TextUtils.isEmpty(data.getPosId())) {
            msg = "未查询到门店和设备信息";
        }
        else {
            // posId must be exactly two parts, "store_device". For example "S01_P02" gives
            // storeCode "S01" and posId "P02". "A_B_C" and "A" are rejected. "A_" is also
            // rejected, because split drops trailing empty strings, but "_B" passes with an empty
            // store code.
            String[] posIds = data.getPosId().split("_");
            if (posIds.length != 2) {
                msg = "门店和设备信息异常";
            }
            else {
                // These fields are overwritten before the remaining checks, so a later failure
                // leaves data already changed.
                data.setStoreCode(posIds[0]);
                data.setPosId(posIds[1]);
                if (TextUtils.isEmpty(data.getSnCode())) {
                    msg = "未查询到激活密钥";
                }
                else {
                    // The short code wins whenever it is non-null, even if it is empty.
                    if (data.getSnShortCode()!=null) {
                        data.setSn(data.getSnShortCode());
                    }
                    else {
                        data.setSn(data.getSnCode());
                    }
                    if (TextUtils.isEmpty(data.getCode())) {
                        msg = "未查询到租户信息";
                    }
                    else {
                        // Only data that passes every check reaches the store. Every failure shows
                        // exactly one message.
                        registerInfo.postValue(data);
                        return;
                    }
                }
            }
        }
        showError(msg);
    }

    public void onQueryError(Throwable e) {
        // Any failure other than an unresolved host shows one fixed text instead of the
        // exception's message.
        showError(e instanceof UnknownHostException ? CoreInitializer.context.getString(R.string.check_net) : "查询注册失败");
    }
}

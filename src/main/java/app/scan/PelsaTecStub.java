/*
 * Serves a binder interface through which another process drives barcode detection. onTransact
 * checks the interface descriptor on each call and dispatches nine transaction codes: start and
 * pause, camera checks, barcode input, callback registration, settings, and stored password and
 * feature data. When AppConfig reports the app disabled, every call is ignored, but a no-exception
 * reply is still written, so the client sees no error. Calls share state through MyApplication's
 * static flags, the WmCore singleton, and the PipeBinder fields service and sessionActive. In case
 * 4, sessionActive is set by one barcode and lets a later barcode start video capture.
 */
package app.scan;

import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.activity.n_2;

import com.minevo.pelsatec.MyApplication;
import com.minevo.pelsatec.core.WmCore;
import com.minevo.pelsatec.core.camera.CameraRepository;
import com.minevo.pelsatec.entitiy.BarcodeType;
import com.minevo.pelsatec.service.VideoCaptureService;
import com.minevo.pelsatec.service.VideoPipeService;
import com.minevo.pelsatec.service.VideoPipeService.PipeBinder;

import logging.Logger;

import app.device.ServiceUtils;

import app.store.FeatureVectorStore;

import config.AppConfig;

import settings.AppSettings;

import app.prefs.AppPrefs;

import w6.FeatureData;

/**
 * Cases 1, 3 and 4 cast this object to PipeBinder to reach its service and sessionActive fields. A
 * concrete subclass other than PipeBinder fails there with ClassCastException.
 */
public abstract class PelsaTecStub extends Binder implements IInterface {
    @Override
    public final android.os.IBinder asBinder() {
        return this;
    }

    public PelsaTecStub() {
        // Registering itself under the descriptor lets queryLocalInterface return this object to
        // in-process callers, so they avoid a parcel round trip.
        this.attachInterface(this, "com.minevo.pelsatec.IWmPelsaTecInterface");
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // INTERFACE_TRANSACTION is answered in the else branch with the descriptor string. Every
        // other code goes through the switch.
        if (code != INTERFACE_TRANSACTION) switch (code) {
            case 1: {
                data.enforceInterface("com.minevo.pelsatec.IWmPelsaTecInterface");
                PipeBinder pref = (PipeBinder) this;
                if (!AppConfig.getInstance().isDisabled()) {
                    MyApplication.serviceStarted = true;
                    // When the core is already initialized, only a warning is logged, so a
                    // repeated start call does not start the pipe twice. serviceStarted is set to
                    // true in either case.
                    if (MyApplication.coreInitialized) {
                        Logger.warn("\u65e0\u9700\u91cd\u590d\u521d\u59cb\u5316");
                    } else {
                        VideoPipeService.startVideoPipe(pref.service);
                    }
                }
                reply.writeNoException();
                return true;
            }
            case 2: {
                int resultCode = 0;
                data.enforceInterface("com.minevo.pelsatec.IWmPelsaTecInterface");
                AlertEventCallback callback = null;
                // An in-process caller gets its own object back from queryLocalInterface.
                // Otherwise the binder is wrapped in a proxy that marshals calls back across
                // processes. A null binder leaves callback null, and that null is what gets handed
                // to WmCore.
                IBinder binder = data.readStrongBinder();
                if (binder != null) {
                    IInterface iInterface = binder.queryLocalInterface("com.minevo.pelsatec.IOnAlertEventCallback");
                    if (iInterface != null && iInterface instanceof AlertEventCallback) {
                        callback = ((AlertEventCallback) iInterface);
                    }else {
                        callback = new AlertEventCallback.AlertEventCallbackStub.AlertEventCallbackProxy(binder);
                    }
                }
                // When the app is disabled, resultCode stays 0, so the client reads the same value
                // it gets from a successful start.
                if (!AppConfig.getInstance().isDisabled()) {
                    Logger.info("\u5f00\u542f\u68c0\u6d4b");

                    //前置检查，非0为错误码
                    int code2 = n_2.x();
                    // The camera checks run in the order USB connection, readiness, working state.
                    // For example, an unplugged camera gives 3001, and the later checks are
                    // skipped.
                    if (code2 == 0) {
                        //检查相机是否的USB连接
                        if (!CameraRepository.getInstance().getCameraProxy().checkCameraUsbConnected()) {
                            code2 = 3001;
                        }
                        if (code2 == 0) {
                            //检查相机是否准备
                            if (!CameraRepository.getInstance().getCameraProxy().checkCameraReady()) {
                                code2 = 3002;
                            }
                            if (code2 == 0) {
                                //检查相机是否工作
                                if (!CameraRepository.getInstance().getCameraProxy().checkCameraWorking()) {
                                    resultCode = 3003;
                                }
                                // The callback is registered and both flags are set here only when
                                // all three checks pass. A 3003 result leaves them unchanged.
                                if (resultCode == 0) {
                                    WmCore.getInstance().addAlertEventCallback(callback);
                                    MyApplication.databaseReady = true;
                                    MyApplication.serviceStarted = true;
                                }
                            } else {
                                WmCore.getInstance().addAlertEventCallback(callback);
                                MyApplication.databaseReady = true;
                                MyApplication.serviceStarted = true;
                                resultCode = code2;
                            }
                        } else {
                            resultCode = code2;
                        }
                    } else {
                        resultCode = code2;
                    }
                }
                reply.writeNoException();
                // The int result follows the no-exception header, so the client must read it after
                // readException.
                reply.writeInt(resultCode);
                return true;
            }
            case 3: {
                data.enforceInterface("com.minevo.pelsatec.IWmPelsaTecInterface");
                PipeBinder pref = (PipeBinder) this;
                if (!AppConfig.getInstance().isDisabled()) {
                    Logger.info("\u6253\u5f00\u914d\u7f6e\u9875\u9762");
                    VideoPipeService.openSettings(pref.service);
                }
                reply.writeNoException();
                return true;
            }
            case 4: {
                data.enforceInterface("com.minevo.pelsatec.IWmPelsaTecInterface");
                // The three strings are read in the order the client writes them: barcode key, SKU
                // code, bill code.
                String skuKey = data.readString();
                String skuCode = data.readString();
                String billCode = data.readString();
                PipeBinder pref = (PipeBinder) this;
                // A null or empty key is dropped without touching the session flag or WmCore.
                if (!AppConfig.getInstance().isDisabled() && !TextUtils.isEmpty(skuKey)) {
                    if (AppSettings.getInstance().isCaptureEnabled()) {
                        if (n_2.s(skuKey)) {
                            //如果条码为开始录制条码，标记录制开始
                            pref.sessionActive = true;
                        } else {
                            // Capture starts only when this barcode passes the check and an
                            // earlier barcode opened a session. The flag is then cleared either
                            // way, so each session triggers at most one capture.
                            if (n_2.t(skuKey) && pref.sessionActive) {
                                if (AppSettings.getInstance().isCaptureEnabled()) {
                                    startVideoCapture(pref.service);
                                }
                            }
                            pref.sessionActive = false;
                        }
                    }
                    //兼容鲜食条码
                    String result = n_2.v(skuKey);
                    // An empty result keeps the raw key and tags it as a standard barcode.
                    // Otherwise the converted value replaces the key and is tagged as fresh.
                    if (TextUtils.isEmpty(result)) {
                        WmCore.getInstance().receiveBarcode(skuKey, skuCode, billCode, BarcodeType.StandardBarcode);
                    } else {
                        WmCore.getInstance().receiveBarcode(result, skuCode, billCode, BarcodeType.FreshBarcode);
                    }
                }
                reply.writeNoException();
                return true;
            }
            case 5: {
                data.enforceInterface("com.minevo.pelsatec.IWmPelsaTecInterface");
                if (!AppConfig.getInstance().isDisabled()) {
                    Logger.info("\u6682\u505c\u68c0\u6d4b");
                    // Clearing both flags marks detection as stopped. Callbacks are unregistered
                    // by passing null only below API level R, so on R and later the earlier
                    // registrations remain.
                    MyApplication.databaseReady = false;
                    MyApplication.serviceStarted = false;
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                        WmCore.getInstance().addItemDeleteCallback(null);
                        WmCore.getInstance().addAlertEventCallback(null);
                    }
                }
                reply.writeNoException();
                return true;
            }
            case 6: {
                data.enforceInterface("com.minevo.pelsatec.IWmPelsaTecInterface");
                ItemDeleteCallback callback = null;
                IBinder binder = data.readStrongBinder();
                if (binder != null) {
                    IInterface iInterface = binder.queryLocalInterface("com.minevo.pelsatec.IOnItemDeleteCallback");
                    if (iInterface != null && iInterface instanceof ItemDeleteCallback) {
                        callback = ((ItemDeleteCallback) iInterface);
                    }
                    else {
                        callback = new ItemDeleteCallback.ItemDeleteCallbackStub.ItemDeleteCallbackProxy(binder);
                    }
                }
                if (!AppConfig.getInstance().isDisabled()) {
                    // Unlike case 2, this registers the delete callback with no camera checks. A
                    // null binder registers null.
                    WmCore.getInstance().addItemDeleteCallback(callback);
                }
                reply.writeNoException();
                return true;
            }
            case 7: {
                data.enforceInterface("com.minevo.pelsatec.IWmPelsaTecInterface");
                AlertEventCallback callback = null;
                IBinder binder = data.readStrongBinder();
                if (binder != null) {
                    IInterface iInterface = binder.queryLocalInterface("com.minevo.pelsatec.IOnAlertEventCallback");
                    if (iInterface != null && iInterface instanceof AlertEventCallback) {
                        callback = ((AlertEventCallback) iInterface);
                    }
                    else {
                        callback = new AlertEventCallback.AlertEventCallbackStub.AlertEventCallbackProxy(binder);
                    }
                }
                // Registers the alert callback directly, without the camera checks that case 2
                // runs.
                if (!AppConfig.getInstance().isDisabled()) {
                    WmCore.getInstance().addAlertEventCallback(callback);
                }
                reply.writeNoException();
                return true;
            }
            case 8: {
                data.enforceInterface("com.minevo.pelsatec.IWmPelsaTecInterface");
                String password = data.readString();
                if (!AppConfig.getInstance().isDisabled()) {
                    // The password string is stored unchanged under the pass_word preference key.
                    savePassword(password);
                }
                reply.writeNoException();
                return true;
            }
            case 9: {
                data.enforceInterface("com.minevo.pelsatec.IWmPelsaTecInterface");
                FeatureData featureData;
                // A leading 0 means the client sent no FeatureData. A non-zero value means the
                // parcelable's fields follow.
                if (data.readInt() != 0) {
                    featureData = FeatureData.CREATOR.createFromParcel(data);
                }
                else {
                    featureData = null;
                }
                if (!AppConfig.getInstance().isDisabled() && featureData != null) {
                    saveFeatures(featureData.features, featureData.key);
                }
                reply.writeNoException();
                return true;
            }
            default:
                // Unknown codes go to Binder's default handling.
                return super.onTransact(code, data, reply, flags);
        } else {
            reply.writeString("com.minevo.pelsatec.IWmPelsaTecInterface");
            return true;
        }
    }

    private static void startVideoCapture(Context context) {
        // While the capture service is already running, the start is skipped with a warning, so a
        // second qualifying barcode does not restart a recording in progress.
        if (!ServiceUtils.isVideoCaptureServiceRunning(context.getApplicationContext())) {
            context.startService(new Intent(context.getApplicationContext(), VideoCaptureService.class));
        } else {
            Logger.warn("VideoCaptureService\u8fd0\u884c\u4e2d\uff0c\u8df3\u8fc7\u672c\u6b21\u5f55\u5236");
        }
    }

    private static void savePassword(String password) {
        AppPrefs.getInstance().putString("pass_word", password);
    }

    private static void saveFeatures(float[] features, String key) {
        // Empty keys and null or empty vectors are ignored, so the store receives only non-empty
        // feature data that has a key.
        if (!TextUtils.isEmpty(key) && features != null && features.length > 0) {
            FeatureVectorStore.getInstance().saveFeatures(features, key);
        }
    }
}

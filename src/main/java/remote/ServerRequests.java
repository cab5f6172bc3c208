/*
 * Wraps the two server calls the app makes through ApiServiceProvider's service. Each call passes
 * through ViewBindings, which turns the response envelope into its data or an error. Each call
 * then runs on the io scheduler and delivers its result on the Android main thread. Nothing is
 * sent until a caller subscribes, and each subscription issues its own request.
 */
package remote;

import app.device.NetworkUtils;
import app.network.ApiServiceProvider;

import com.minevo.network.bean.response.AppVersionDTO;
import com.minevo.network.bean.response.ResponsePosRegisterInfo;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import transformers.ViewBindings;

/**
 * The server calls the screens and jobs make through one door: answers come unwrapped, on the
 * main thread.
 */
public final class ServerRequests {
    public static ServerRequests instance;

    /**
     * Creates the single instance on the first call. The second null check inside the lock stops a
     * thread that waited for the lock from replacing an instance another thread has just made.
     */
    public static ServerRequests getInstance() {
        if (instance == null) {
            synchronized (ServerRequests.class) {
                if (instance == null) {
                    instance = new ServerRequests();
                }
            }
        }
        return instance;
    }

    /**
     * A version of the given type (app, OHC library...) newer than the current one; the error
     * "data null" when there is none.
     */
    public Observable<AppVersionDTO> checkVersion(String type, String currentVersion) {
        return ApiServiceProvider.getInstance().getService().checkVersion(type, currentVersion)
                .compose(new ViewBindings<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** What the server holds for this device's registration, found by its device id. */
    public static Observable<ResponsePosRegisterInfo> queryRegisterInfo() {
        // The device id is read from NetworkUtils.getAndroidId each time the method is called, not
        // stored in this class.
        return ApiServiceProvider.getInstance().getService().queryRegisterInfo(NetworkUtils.getAndroidId())
                .compose(new ViewBindings<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}

/*
 * Lazily built singleton that uses double-checked locking on the class. The volatile fields make
 * the instance and the proxy visible to other threads once they are written.
 */
package com.minevo.pelsatec.core.camera;

import android.content.Context;

import com.minevo.pelsatec.core.camera.impl.ICameraProxy;
import com.minevo.pelsatec.core.camera.impl.ICameraRepository;

/**
 * Holds the app's one camera proxy. init creates it once; getCameraProxy is null until then.
 * Starting the camera (ICameraProxy.init) is the caller's step.
 */
public class CameraRepository implements ICameraRepository {
    private static volatile CameraRepository instance;

    private volatile ICameraProxy cameraProxy;

    public static CameraRepository getInstance() {
        if (instance == null) {
            synchronized (CameraRepository.class) {
                if (instance == null) {
                    instance = new CameraRepository();
                }
            }
        }
        return instance;
    }

    @Override
    public synchronized void init(Context context) {
        // Synchronized and guarded by a null check, so repeated or concurrent init calls create
        // one proxy, and the contexts of later calls are ignored.
        if (cameraProxy == null) {
            cameraProxy = new CamApcProxy(context);
        }
    }

    public ICameraProxy getCameraProxy() {
        return cameraProxy;
    }

    public boolean isInit() {
        return cameraProxy != null;
    }
}

/*
 * getInstance creates the instance lazily with a check, a lock on the class and a second check, so
 * concurrent first calls build one manager; ossClient stays null until it is assigned.
 */
package oss;

import com.alibaba.sdk.android.oss.OSSClient;

/**
 * Holds the cloud-storage client that the app builds at start.
 */
public final class OssManager {
    public static OssManager instance;

    public OSSClient ossClient;

    public static OssManager getInstance() {
        if (instance == null) {
            synchronized (OssManager.class) {
                if (instance == null) {
                    instance = new OssManager();
                }
            }
        }
        return instance;
    }
}

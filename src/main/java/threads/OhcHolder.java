/*
 * The executor is created together with each holder object. A cached pool starts new threads on
 * demand and reuses idle ones.
 */
package threads;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's shared cached thread pool for slow one-off work (the occlusion classifier's start, the
 * socket barcode feed's connect).
 */
public class OhcHolder {
    public static volatile OhcHolder instance;

    public ExecutorService executor = Executors.newCachedThreadPool();
}

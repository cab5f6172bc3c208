/*
 * A cached pool reuses idle threads, keeps them for a minute, and creates new ones without bound
 * when all are busy.
 */
package executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's shared cached pool for short background work.
 */
public final class ThreadPoolManager {
    public static volatile ThreadPoolManager instance;

    public ExecutorService executorService = Executors.newCachedThreadPool();
}

/*
 * Lazily created singleton that wraps one DefaultTaskExecutor. It serves main-thread posts and,
 * through the static directExecutor of kind 0, disk IO work.
 */
package threading;

import androidx.arch.core.executor.DefaultTaskExecutor;

public final class MainThreads {
    public static final DirectOrMainExecutor directExecutor;
    public final DefaultTaskExecutor mainHelper;

    public MainThreads() {
        this.mainHelper = new DefaultTaskExecutor();
    }

    public final void postToMain(Runnable command) {
        // the main-thread handler is created lazily on first use
        mainHelper.postToMainThread(command);
    }

    public static MainThreads getInstance() {
        // Double-checked locking: the volatile field lets this fast path skip the lock once an
        // instance is published.
        if (instance_field != null) return instance_field;
        synchronized (MainThreads.class) {
            MainThreads instance;
            if (instance_field == null) {
                instance_field = new MainThreads();
            }
            instance = instance_field;
            return instance;
        }
    }

    public static volatile MainThreads instance_field;

    static {
        directExecutor = new DirectOrMainExecutor(0);
    }

}

package threading;

import android.os.Looper;

public final class MainThreads extends DelayedAction {
    public static final DirectOrMainExecutor directExecutor;
    public final HandlerHelper mainHelper;

    public MainThreads() {
        this.mainHelper = new HandlerHelper();
    }

    public final void postToMain(Runnable command) {
        HandlerHelper helper = this.mainHelper;
        // the main-thread handler is created lazily on first use
        if (helper.mainHandler == null) {
            // Checked again under the lock so that racing callers create only one handler.
            synchronized (helper.lock) {
                if (helper.mainHandler == null) {
                    helper.mainHandler = HandlerHelper.createHandler(Looper.getMainLooper());
                }
            }
        }
        helper.mainHandler.post(command);
    }

    /**
     * Double-checked lazy singleton; the volatile field lets the unlocked fast path see a fully
     * built instance.
     */
    public static MainThreads getInstance() {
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
        // Kind 0 forwards every task to the main helper's executor rather than running it inline.
        directExecutor = new DirectOrMainExecutor(0);
    }

}

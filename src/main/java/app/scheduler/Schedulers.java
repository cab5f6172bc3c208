package app.scheduler;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

import s8.f_2;

import d9.b_2;

public final class Schedulers {

    public static final f_2 MAIN_SCHEDULER;

    /**
     * The main-thread scheduler is built the first time this holder is touched.
     */
    public static final class SchedulerHolder {
        public static final MainScheduler MAIN_THREAD = new MainScheduler(new Handler(Looper.getMainLooper()));
    }

    static {
        Callable<f_2> callable = new SchedulerCallable();
        f_2 scheduler;
        try {
            scheduler = callable.call();
            // A null result is turned into an error, so MAIN_SCHEDULER is never null.
            if (scheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
        } catch (Throwable ex) {
            // Any failure is rethrown from the static initializer, so the class fails to load
            // rather than running without a scheduler.
            throw b_2.b(ex);
        }
        MAIN_SCHEDULER = scheduler;
    }

}

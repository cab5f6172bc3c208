/*
 * Holds the app-wide main-thread scheduler, filled once at class load from SchedulerCallable.
 */
package app.scheduler;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.Scheduler;

import io.reactivex.rxjava3.exceptions.Exceptions;

public final class Schedulers {

    public static final Scheduler MAIN_SCHEDULER;

    public static final class SchedulerHolder {
        /**
         * The nested holder delays building the Handler until first access, and the JVM does that
         * once and thread-safely.
         */
        public static final MainScheduler MAIN_THREAD = new MainScheduler(new Handler(Looper.getMainLooper()));
    }

    static {
        Callable<Scheduler> callable = new SchedulerCallable();
        Scheduler scheduler;
        try {
            scheduler = callable.call();
            if (scheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
        } catch (Throwable ex) {
            // A null result or a failure of the call is rethrown, so Schedulers fails to
            // initialise instead of holding a null scheduler.
            throw Exceptions.propagate(ex);
        }
        MAIN_SCHEDULER = scheduler;
    }

}

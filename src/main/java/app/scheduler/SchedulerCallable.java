/*
 * Supplies the shared main-thread scheduler, which the holder class creates on first use.
 */
package app.scheduler;

import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.Scheduler;

public final class SchedulerCallable implements Callable<Scheduler> {
    @Override public Scheduler call() {
        return Schedulers.SchedulerHolder.MAIN_THREAD;
    }
}

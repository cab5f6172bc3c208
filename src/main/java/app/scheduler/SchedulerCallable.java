package app.scheduler;

import java.util.concurrent.Callable;

import s8.f_2;

public final class SchedulerCallable implements Callable<f_2> {
    /**
     * Hands out the single main-thread scheduler from the holder.
     */
    @Override public f_2 call() {
        return Schedulers.SchedulerHolder.MAIN_THREAD;
    }
}

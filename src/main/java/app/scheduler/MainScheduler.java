/*
 * RxJava scheduler that runs work by posting it as messages to one Android Handler, such as the
 * main-looper handler built in Schedulers. Each task is wrapped in a ScheduledRunnable that
 * catches throwables and can be removed from the queue. Workers tag their messages with themselves
 * so dispose() can drop them all at once. Messages are marked asynchronous, so synchronization
 * barriers in the looper do not hold them back.
 */
package app.scheduler;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public final class MainScheduler extends Scheduler {
    public final Handler handler;
    public final boolean async = true;

    public MainScheduler(Handler handler) {
        this.handler = handler;
    }

    @SuppressLint("NewApi")
    @Override
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        if (unit == null) throw new NullPointerException("unit == null");

        ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);
        Message message = Message.obtain(handler, scheduled);

        if (async) {
            message.setAsynchronous(true);
        }

        // The delay is converted to whole milliseconds, e.g. 1500 microseconds becomes 1 ms; the
        // returned runnable lets the caller remove the pending message.
        handler.sendMessageDelayed(message, unit.toMillis(delay));
        return scheduled;
    }

    @Override public Scheduler.Worker createWorker() {
        return new HandlerWorker(handler, async);
    }

    /**
     * Worker that shares the scheduler's handler; its disposed flag is volatile so a dispose() on
     * another thread is seen by later schedule() calls.
     */
    public static final class HandlerWorker extends Scheduler.Worker {
        public final Handler handler;
        public final boolean async;

        public volatile boolean disposed;

        public HandlerWorker(Handler handler, boolean async) {
            this.handler = handler;
            this.async = async;
        }

        @SuppressLint("NewApi")
        @Override
        public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            if (run == null) throw new NullPointerException("run == null");
            if (unit == null) throw new NullPointerException("unit == null");

            if (disposed) {
                return Disposable.disposed();
            }

            ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);
            Message message = Message.obtain(handler, scheduled);
            message.obj = this; // Used as token for batch disposal of this worker's runnables.

            if (async) {
                message.setAsynchronous(true);
            }

            handler.sendMessageDelayed(message, unit.toMillis(delay));

            // Re-check disposed state for removing in case we were racing a call to dispose().
            if (disposed) {
                handler.removeCallbacks(scheduled);
                return Disposable.disposed();
            }

            return scheduled;
        }

        @Override
        public void dispose() {
            disposed = true;
            // The flag is set before messages are removed, so a racing schedule() sees disposed on
            // its re-check and removes its own message.
            handler.removeCallbacksAndMessages(this /* token */);
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }

    public static final class ScheduledRunnable implements Runnable, Disposable {
        public final Handler handler;
        public final Runnable task;
        public volatile boolean disposed;

        public ScheduledRunnable(Handler handler, Runnable task) {
            this.handler = handler;
            this.task = task;
        }

        @Override
        public void run() {
            try {
                task.run();
            } catch (Throwable t) {
                // A throwing task is passed to RxJavaPlugins.onError instead of escaping from the handler's
                // dispatch.
                RxJavaPlugins.onError(t);
            }
        }

        @Override
        public void dispose() {
            // Just remove any pending callbacks. Note that if a run() is currently in-flight it is
            // allowed to complete.
            handler.removeCallbacks(this);
            // Only this runnable's pending posts are removed; the worker's other messages stay
            // queued.
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}

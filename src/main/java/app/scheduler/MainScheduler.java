package app.scheduler;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

import s8.f_2;

public final class MainScheduler extends f_2 {
    public final Handler handler;
    /**
     * Always true: messages are sent asynchronous so sync barriers on the main looper do not hold
     * them back.
     */
    public final boolean async = true;

    public MainScheduler(Handler handler) {
        this.handler = handler;
    }

    @SuppressLint("NewApi")
    @Override
    public t8.b_2 c(Runnable run, TimeUnit unit) {
        if (unit == null) throw new NullPointerException("unit == null");

        ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);
        Message message = Message.obtain(handler, scheduled);

        if (async) {
            message.setAsynchronous(true);
        }

        // The delay is always zero, so the task runs on a later pass of the looper and never
        // inside this call.
        handler.sendMessageDelayed(message, unit.toMillis(0L));
        return scheduled;
    }

    @Override public f_2.b_2 a() {
        return new HandlerWorker(handler, async);
    }

    /**
     * Posts to the handler while not disposed; disposing drops every message it posted in one
     * step.
     */
    public static final class HandlerWorker extends f_2.b_2 {
        public final Handler handler;
        public final boolean async;

        public volatile boolean disposed;

        public HandlerWorker(Handler handler, boolean async) {
            this.handler = handler;
            this.async = async;
        }

        @SuppressLint("NewApi")
        @Override
        public t8.b_2 c(Runnable run, TimeUnit unit) {
            if (run == null) throw new NullPointerException("run == null");
            if (unit == null) throw new NullPointerException("unit == null");

            // Once disposed, nothing is posted and a shared no-op handle is returned.
            if (disposed) {
                return v8.b_2.INSTANCE;
            }

            ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);
            Message message = Message.obtain(handler, scheduled);
            message.obj = this; // Used as token for batch disposal of this worker's runnables.

            if (async) {
                message.setAsynchronous(true);
            }

            handler.sendMessageDelayed(message, unit.toMillis(0L));

            // Re-check disposed state for removing in case we were racing a call to dispose().
            if (disposed) {
                handler.removeCallbacks(scheduled);
                return v8.b_2.INSTANCE;
            }

            return scheduled;
        }

        @Override
        public void a() {
            disposed = true;
            // Removes every pending message whose obj is this worker, i.e. all tasks it scheduled.
            handler.removeCallbacksAndMessages(this /* token */);
        }
    }

    /**
     * The posted runnable doubles as its own handle; disposing removes it from the handler if
     * still queued.
     */
    public static final class ScheduledRunnable implements Runnable, t8.b_2 {
        public final Handler handler;
        public final Runnable task;

        public ScheduledRunnable(Handler handler, Runnable task) {
            this.handler = handler;
            this.task = task;
        }

        @Override
        public void run() {
            try {
                task.run();
            } catch (Throwable t) {
                // A throwing task is passed to e9.a_2.a instead of escaping from the handler's
                // dispatch.
                e9.a_2.a(t);
            }
        }

        @Override
        public void a() {
            // Just remove any pending callbacks. Note that if a run() is currently in-flight it is
            // allowed to complete.
            handler.removeCallbacks(this);
        }
    }
}

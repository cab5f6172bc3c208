/*
 * Every WorkManager job here runs through this template. The final doWork logs the start, then
 * calls the subclass's runJob while holding a lock, and logs the elapsed milliseconds in a finally
 * block. Subclasses supply only runJob and the two-argument constructor that WorkManager calls.
 */
package com.minevo.pelsatec.job;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.elvishew.xlog.LogLevel;

import logging.Logger;

public abstract class BaseJob extends Worker {

    @Override
    public final Result doWork() {
        long start = System.currentTimeMillis();
        String jobName = getClass().getName();
        Logger.d("%s job 准备运行", jobName);
        // The lock is the concrete subclass's Class object. Two instances of the same job type
        // therefore run one after another in this process, while different job types do not block
        // each other.
        synchronized (this.getClass()) {
            Logger.prepare();
            Logger.printer.log(LogLevel.WARN, "%s正在运行，退出，等待下一次运行", jobName);
            try {
                return runJob();
            } finally {
                // The finally block means the elapsed time is logged even when runJob throws. The
                // timer started before the lock was taken, so time spent waiting for the lock is
                // included.
                long used = System.currentTimeMillis() - start;
                Logger.d("%s job completed, 耗时: %dms", jobName, used);
            }
        }
    }

    public abstract Result runJob();

    public BaseJob(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }
}

/*
 * Deprecated job that only logs a message and reports success. It reads and changes no state.
 */
package com.minevo.pelsatec.job;

import android.content.Context;

import androidx.work.WorkerParameters;

import logging.Logger;

@Deprecated
public class CameraCheckJob extends BaseJob {

    @Override
    public final Result runJob() {
        Logger.i("CameraRestartJob is working");

        return new Result.Success();
    }

    public CameraCheckJob(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }
}

/*
 * Asks the server whether a newer OHC_SO library exists. It sends the version stored under
 * OHC_VERSION, or 241031 when that key is absent, as a string. The response goes to
 * OhcLibraryDownloader together with that version; errors are only logged.
 */
package com.minevo.pelsatec.job;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.activity.n_2;
import androidx.work.WorkerParameters;

import callback.OhcLibraryDownloader;

import config.AppConfig;

import logging.Logger;

import remote.ServerRequests;

public class UpgradeOhcJob extends BaseJob {

    /**
     * The Disposable returned by subscribe is discarded, which the CheckResult lint check would
     * flag.
     */
    @SuppressLint("CheckResult")
    @Override
    public final Result runJob() {
        // 非 0 时跳过升级
        if (n_2.u0() != 0) {
            return new Result.Success();
        }

        int currentVersion = AppConfig.getInstance().getInt("OHC_VERSION", 241031);
        ServerRequests.getInstance().checkVersion("OHC_SO", currentVersion + "")
                .subscribe(new OhcLibraryDownloader(currentVersion), error -> Logger.w(error.toString()));

        // Success is reported before the version check answers, so a failed download does not fail
        // the job.
        return new Result.Success();
    }

    public UpgradeOhcJob(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }
}

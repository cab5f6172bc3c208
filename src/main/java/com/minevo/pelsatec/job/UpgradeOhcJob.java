package com.minevo.pelsatec.job;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.activity.n_2;
import androidx.work.WorkerParameters;

import callback.OhcVersionMapper;

import config.AppConfig;

import observers.ConsumerObserver;

import remote.Config;

public class UpgradeOhcJob extends BaseJob {

    @SuppressLint("CheckResult")
    @Override
    public final Result runJob() {
        // 非 0 时跳过升级
        if (n_2.u0() != 0) {
            return new Result.Success();
        }

        int currentVersion = AppConfig.getInstance().getInt("OHC_VERSION", 241031);
        Config.getInstance().request("OHC_SO", currentVersion + "")
                .subscribe(new ConsumerObserver<>(new OhcVersionMapper(currentVersion), new android.support.v4.media.a_2()));

        return new Result.Success();
    }

    public UpgradeOhcJob(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }
}

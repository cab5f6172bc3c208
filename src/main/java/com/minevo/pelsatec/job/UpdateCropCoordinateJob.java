/*
 * Requests the latest crop points for this POS and hands the response to CropCoordinateListener,
 * which validates and applies them. A missing POS_ID ends the run with Failure and sends no
 * request.
 */
package com.minevo.pelsatec.job;

import android.content.Context;
import android.text.TextUtils;

import androidx.work.WorkerParameters;

import com.minevo.network.bean.request.QueryLatestCropPointsParam;

import app.prefs.AppPrefs;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.schedulers.Schedulers;

import app.network.ApiServiceProvider;

import transformers.ViewBindings;

public class UpdateCropCoordinateJob extends BaseJob {

    @Override
    public final Result runJob() {
        String posId = AppPrefs.getInstance().getString("POS_ID");
        if (TextUtils.isEmpty(posId)) {
            return new Result.Failure();
        }

        QueryLatestCropPointsParam param = new QueryLatestCropPointsParam();
        param.setPosId(posId);
        ApiServiceProvider.getInstance().getService().queryCropPoints(
                param
        ).compose(new ViewBindings()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CropCoordinateListener());

        // Success is returned as soon as the request is subscribed. The job result does not show
        // whether new coordinates arrived or were applied.
        return new Result.Success();
    }

    public UpdateCropCoordinateJob(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }
}

/*
 * Deletes old files from the app's external TempImage and VIDEO directories and reports success.
 * It passes 3 for images and 5 for videos to FileUtils.deleteOldFiles, then logs how long the
 * whole sweep took.
 */
package com.minevo.pelsatec.job;

import android.content.Context;

import androidx.work.WorkerParameters;

import logging.Logger;

import app.device.FileUtils;

/**
 * 过期文件清理
 */
public class ExpiredFileCleanJob extends BaseJob {

    @Override
    public final Result runJob() {
        long startTime = System.currentTimeMillis();
        Context context = getApplicationContext();

        // 需要清理的目录
        String tempPath = context.getExternalFilesDir("TempImage").getAbsolutePath();
        String videoPath = context.getExternalFilesDir("VIDEO").getAbsolutePath();

        // 处理过期图片
        FileUtils.deleteOldFiles(3, tempPath);

        // 处理过期视频
        FileUtils.deleteOldFiles(5, videoPath);

        // 测量时间
        Logger.v("清理文件耗时：%sms", System.currentTimeMillis() - startTime);

        // Success is returned whatever the deletions did; this method checks no outcome.
        return new Result.Success();
    }

    public ExpiredFileCleanJob(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }
}

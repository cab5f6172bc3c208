/*
 * Keeps the network barcode socket connected. A run ends with success if the feature is off, the
 * protocol value is 1, or no server IP is set. Otherwise, when the protocol ordinal is 1 and
 * NetworkMonitor is not connected, it connects to the stored IP on the port from AppConfig
 * (default 8100). Failed connects are retried through WorkManager's retry mechanism.
 */
package com.minevo.pelsatec.job;

import android.content.Context;
import android.text.TextUtils;

import androidx.work.WorkerParameters;

import network.NetworkMonitor;

import config.AppConfig;

import logging.Logger;

import settings.AppSettings;

import app.util.EnumOrdinals;

public class SocketTransferBarcodeJob extends BaseJob {

    @Override
    public final Result runJob() {
        // 未开启
        if (!AppSettings.getInstance().isNetworkBarcodeEnabled()) {
            Logger.w("未开启网络条码功能");
            return new Result.Success();
        }

        // 未选择协议
        if (AppSettings.getInstance().getTransferProtocol() == 1) {
            Logger.w("未选择传输协议");
            return new Result.Success();
        }

        // 未填写IP
        if (TextUtils.isEmpty(AppSettings.getInstance().getServerIp())) {
            Logger.w("未填写IP地址");
            return new Result.Success();
        }

        // The result defaults to success. An existing connection, or a protocol whose ordinal is
        // not 1, needs no further action.
        Result result = new Result.Success();

        // 若目标为socket，判断当前是否已经连接，没有则执行连接操作
        int protocolType = EnumOrdinals.ordinal(AppSettings.getInstance().getTransferProtocol());
        if (protocolType == 1) {
            if (NetworkMonitor.getInstance().isConnected()) {
                Logger.w("无需重连");
            } else if (!NetworkMonitor.getInstance().connect(
                    AppConfig.getInstance().getInt("SOCKET_BARCODE_TRANSFER_SERVER_PORT", 8100),
                    AppSettings.getInstance().getServerIp()
            )) {
                // WorkManager counts attempts from 0. Counts 0 through 4 return Retry, and the run
                // at count 5 returns Failure. That allows six connection attempts before giving up
                // until the next scheduled run.
                int count = getRunAttemptCount();
                Logger.d("当前重连次数：%s", count);
                if (count < 5) {
                    result = new Result.Retry();
                    Logger.w("重连失败，等待下一次尝试");
                } else {
                    result = new Result.Failure();
                    Logger.w("重连失败，已达到最大尝试次数，等待下一轮work");
                }
            }
        }

        return result;
    }

    public SocketTransferBarcodeJob(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }
}

/*
 * Runs one of two background jobs, chosen by kind, on a single target object. Kind 5 deletes every
 * row through FeatureVectorStore's database and logs how long that took and how many rows went.
 * Any other kind reads newline-separated JSON from the NetworkMonitor's socket until the stream
 * ends or fails. Each scan message becomes an EventBus event with code 600, and at the end the
 * socket is closed and the monitor's field cleared.
 */
package db;

import android.text.TextUtils;

import com.minevo.socket.bean.AldiSocketMessage;

import event.EventMessage;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;

import logging.Logger;
import network.NetworkMonitor;
import app.store.FeatureVectorStore;

public final class WorkerRunnable implements Runnable{
    public final int kind;
    public final Object target;

    public WorkerRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind){
            case 5:{
                FeatureVectorStore store = (FeatureVectorStore) target;
                // getClass serves as a null check, failing with NullPointerException when target
                // is null; the deletion itself goes through the static database accessor.
                store.getClass();
                long spendTime=System.currentTimeMillis();
                int deletedCount=FeatureVectorStore.database().deleteAll();
                // Elapsed time is wall-clock milliseconds: a start of 1000 and an end of 1045 logs
                // 45ms.
                Logger.error("删除数据库==>"+(System.currentTimeMillis()-spendTime)+"ms");
                Logger.debug("删除的数量"+deletedCount);
            }
            break;
            default:{
                NetworkMonitor monitor = (NetworkMonitor) target;
                monitor.getClass();
                try {
                    try {
                        // InputStreamReader without a charset decodes with the platform default; a
                        // null socket throws here and is caught below.
                        BufferedReader reader = new BufferedReader(new InputStreamReader(monitor.socket.getInputStream()));
                        while (true) {
                            // readLine blocks until a full line arrives or the stream ends; null
                            // means the server side closed.
                            String readLine = reader.readLine();
                            if (readLine != null) {
                                Logger.info("收到服务器数据: %s", new Object[]{readLine});
                                AldiSocketMessage message = null;
                                try {
                                    // A parse failure is logged and leaves message null, so the
                                    // line is skipped below.
                                    message = monitor.jsonHelper.fromJson(AldiSocketMessage.class,readLine);
                                } catch (Exception e) {
                                    Logger.error(e.toString());
                                }
                                if (message == null || message.getType() == null) {
                                    continue;
                                }
                                Logger.debug(message.getType() + "");
                                // Only "scan" messages are acted on; one with no type is skipped
                                // above.
                                switch (message.getType()) {
                                    case "scan": {
                                        // The barcode falls back to 0 when the message has no data
                                        // or an empty barcode.
                                        String barcode = "0";
                                        if (message.getData() != null
                                                && !TextUtils.isEmpty(message.getData().getBarcode())) {
                                            barcode = message.getData().getBarcode();
                                        }
                                        EventBus.getDefault().post(new EventMessage<>(600, barcode));
                                        break;
                                    }
                                }

                            } else {
                                Logger.warn("服务器连接断开");
                                break;
                            }
                        }
                    } catch (Exception e) {
                        Logger.error("数据接收异常:" + e.toString());
                    }
                } finally {
                    // Runs after end of stream or any caught error; the field is cleared even when
                    // close throws.
                    Socket socket = monitor.socket;
                    if (socket != null) {
                        try {
                            socket.close();
                        } catch (IOException e) {
                            Logger.error(e.toString());
                        } finally {
                            monitor.socket = null;
                        }
                    }
                }
            }
        }
    }
}

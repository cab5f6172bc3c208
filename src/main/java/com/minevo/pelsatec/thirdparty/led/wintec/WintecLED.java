/*
 * Drives the light through a bound Android service rather than a serial port. init only starts an
 * asynchronous bind. Once connected, the callback obtains the LED interface from the manager
 * service, initializes it on the port from getSerialPortNumber and shows green. Before connection
 * and after a disconnect ledService is null, so the show methods do nothing. release switches all
 * four outputs off and unbinds.
 */
package com.minevo.pelsatec.thirdparty.led.wintec;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.wintec.aidl.LEDService;
import cn.wintec.aidl.WintecManagerService;

import com.minevo.pelsatec.MyApplication;
import com.minevo.pelsatec.thirdparty.led.base.BaseLED;

import logging.Logger;

public class WintecLED extends BaseLED {
    /**
     * Assigned only in onServiceConnected and cleared in onServiceDisconnected; the null checks in
     * the show methods rely on this.
     */
    private LEDService ledService;
    private WintecManagerService wintecManagerService;

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Logger.info("连接到英泰服务");
            wintecManagerService = WintecManagerService.Stub.asInterface(service);

            // Errors are logged, not rethrown. If LED_Init throws, ledService is already assigned,
            // so later show calls still go to the service.
            try {
                ledService = LEDService.Stub.asInterface(wintecManagerService.getLEDService());
                String com = getSerialPortNumber();
                Logger.info("准备初始化英泰LED，串口号：" + com);
                ledService.LED_Init(com, 0);

                showGreenLight();
            } catch (Exception e) {
                Logger.error(e.toString());
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Logger.info("英泰服务已断开");
            ledService = null;
            wintecManagerService = null;
        }
    };

    @Override
    public void init() {
        Logger.info("准备连接英泰服务");
        Intent intent = new Intent();
        intent.setPackage("cn.wintec.sdk");
        intent.setAction("cn.wintec.SERVICE");
        // The returned flag only says whether binding began. The connection arrives later on the
        // callback, so show calls made right after init are dropped.
        boolean bind = MyApplication.appContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        Logger.info("英泰服务连接结果:" + bind);
    }

    @Override
    public void release() {
        Logger.info("解绑英泰服务");
        // Outputs are switched off before unbinding. Any exception from these calls is logged, and
        // unbindService still runs.
        try {
            ledService.LED01_Set(false);
            ledService.LED02_Set(false);
            ledService.LED03_Set(false);
            ledService.LED04_Set(false);
        } catch (Exception e) {
            Logger.error("指示灯释放异常" + e.toString());
        }
        MyApplication.appContext.unbindService(serviceConnection);
    }

    @Override
    public void showGreenLight() {
        Logger.info("亮绿灯");
        if (ledService != null) {
            try {
                // Green drives outputs 3 and 4 on and 1 and 2 off, and showRedLight sets the exact
                // inverse. Remote errors are logged and swallowed.
                ledService.LED01_Set(false);
                ledService.LED02_Set(false);
                ledService.LED03_Set(true);
                ledService.LED04_Set(true);
            } catch (Exception e) {
                Logger.error(e.toString());
            }
        }
    }

    @Override
    public void showRedLight() {
        Logger.info("亮红灯");
        if (ledService != null) {
            try {
                ledService.LED01_Set(true);
                ledService.LED02_Set(true);
                ledService.LED03_Set(false);
                ledService.LED04_Set(false);
            } catch (Exception e) {
                Logger.error(e.toString());
            }
        }
    }
}

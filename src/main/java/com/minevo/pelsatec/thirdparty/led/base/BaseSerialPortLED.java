/*
 * Holds the serial-port handling that the lamp drivers share. init opens the configured port and
 * shows green. release shows green and closes the port after a delay. The data callbacks log
 * traffic as hex. Subclasses send commands through mSerialPortHelper, where null means there is no
 * usable port, and may post work to mHandler.
 */
package com.minevo.pelsatec.thirdparty.led.base;

import android.os.Handler;
import android.os.Looper;

import com.elvishew.xlog.LogLevel;

import java.util.List;

import logging.Logger;

import me.f1reking.serialportlib.SerialPortHelper;
import me.f1reking.serialportlib.entity.Device;
import me.f1reking.serialportlib.listener.ISerialPortDataListener;

public abstract class BaseSerialPortLED extends BaseLED implements ISerialPortDataListener {

    protected SerialPortHelper mSerialPortHelper;

    protected final long DELAY_TIME_COM_CLOSE = 100;
    /**
     * Bound to the main looper, so posted closes and retries run on the main thread whichever
     * thread posted them.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());

    private String bytesToHex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    @Override
    public void init() {
        // A close that release() still has queued would shut the port opened below: close now.
        mHandler.removeCallbacksAndMessages(null);
        closeSerialPort();

        // 初始化串口
        mSerialPortHelper = new SerialPortHelper();
        // 先判断一下目前串口设备有没有设置好，没有设置好就不能创建串口对象了
        String rawDeviceName = getSerialPortNumber().replace("/dev/", "");
        boolean foundDeviceFlag = false;
        // The device is matched by bare name, e.g. "/dev/ttySAC4" becomes "ttySAC4"; with no
        // match, the helper is dropped and init returns with no port.
        List<Device> allDevices = mSerialPortHelper.getAllDevices();
        for (Device device : allDevices) {
            if (device.getName().equals(rawDeviceName)) {
                foundDeviceFlag = true;
                break;
            }
        }
        if (!foundDeviceFlag) {
            Logger.ensureInitialized();
            Logger.printer.log(LogLevel.ERROR, "串口%s未检测到", rawDeviceName);
            mSerialPortHelper = null;
            return;
        }

        mSerialPortHelper.setPort(getSerialPortNumber());
        mSerialPortHelper.setBaudRate(getBaudrate());
        mSerialPortHelper.setISerialPortDataListener(this);
        // Closing before opening resets a port left open earlier; green is shown only if the open
        // succeeded.
        mSerialPortHelper.close();
        mSerialPortHelper.open();
        Logger.infoFormat("初始化LED，串口号：%s，波特率：%s", mSerialPortHelper.getPort(), mSerialPortHelper.getBaudRate());

        if (mSerialPortHelper.isOpen()) {
            showGreenLight();
        }
    }

    @Override
    public void onDataReceived(byte[] data) {
        Logger.debug("串口接收数据：%s", bytesToHex(data));
    }

    @Override
    public void onDataSend(byte[] data) {
        Logger.debug("串口发送数据：%s", bytesToHex(data));
    }

    @Override
    public void release() {
        if (mSerialPortHelper != null) {
            showGreenLight();
            // 尝试关闭串口
            mHandler.postDelayed(this::closeSerialPort, DELAY_TIME_COM_CLOSE);
        }
    }

    private void closeSerialPort() {
        if (mSerialPortHelper != null && mSerialPortHelper.isOpen()) {
            try {
                mSerialPortHelper.close();
                mSerialPortHelper = null;
            } catch (Exception e) {
                Logger.error(e.toString());
            }
        }
    }
}

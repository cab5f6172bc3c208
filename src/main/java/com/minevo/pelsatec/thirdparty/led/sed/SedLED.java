/*
 * Sets the light colour over the inherited serial port by sending one fixed hex frame per colour.
 * init and release only defer to BaseSerialPortLED.
 */
package com.minevo.pelsatec.thirdparty.led.sed;

import com.minevo.pelsatec.thirdparty.led.base.BaseSerialPortLED;

public class SedLED extends BaseSerialPortLED {
    // 绿色打开指令
    private final String COMMAND_HEX_GREEN_ON = "FA000A00ff0000";

    // 绿色关闭指令
    private final String COMMAND_HEX_GREEN_OFF = "FA000A00000000";

    // 红色打开指令
    private final String COMMAND_HEX_RED_ON = "FA000AFF000000";

    // 红色关闭指令
    private final String COMMAND_HEX_RED_OFF = "FA000A00000000";

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void showGreenLight() {
        // A single frame is sent, with no separate off frame first as HiStoneLED does. Nothing is
        // sent while the port is not open.
        if (mSerialPortHelper != null && mSerialPortHelper.isOpen()) {
            mSerialPortHelper.sendHex(COMMAND_HEX_GREEN_ON);
        }
    }

    @Override
    public void showRedLight() {
        // Same guard as green: the call is a no-op when the helper is missing or the port is
        // closed.
        if (mSerialPortHelper != null && mSerialPortHelper.isOpen()) {
            mSerialPortHelper.sendHex(COMMAND_HEX_RED_ON);
        }
    }
}

/*
 * Switches the light over the inherited serial port with short hex commands. init and release
 * defer to BaseSerialPortLED.
 */
package com.minevo.pelsatec.thirdparty.led.shangshang;

import com.minevo.pelsatec.thirdparty.led.base.BaseSerialPortLED;

public class ShangShangLED extends BaseSerialPortLED {
    // 绿色打开指令
    private final String COMMAND_HEX_GREEN_ON = "F20100";

    // 绿色关闭指令
    private final String COMMAND_HEX_GREEN_OFF = "F20000";

    // 红色打开指令
    private final String COMMAND_HEX_RED_ON = "F10100";

    // 红色关闭指令
    private final String COMMAND_HEX_RED_OFF = "F10000";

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
        if (mSerialPortHelper != null && mSerialPortHelper.isOpen()) {
            // The green state is produced by sending the red-off command alone; no green-on
            // command is sent from here.
            mSerialPortHelper.sendHex(COMMAND_HEX_RED_OFF);
        }
    }

    @Override
    public void showRedLight() {
        // Only the red-on command is sent, and only while the port is open.
        if (mSerialPortHelper != null && mSerialPortHelper.isOpen()) {
            mSerialPortHelper.sendHex(COMMAND_HEX_RED_ON);
        }
    }
}

/*
 * Switches the light to green or red by sending a single hex command over the inherited serial
 * port. No off command is sent, and nothing is sent when the port is not open.
 */
package com.minevo.pelsatec.thirdparty.led.tzh;

import com.minevo.pelsatec.thirdparty.led.base.BaseSerialPortLED;

public class TzhLED extends BaseSerialPortLED {
    // 打开绿灯
    private final String COMMAND_HEX_GREEN_ON = "1B7332";

    // 打开红灯
    private final String COMMAND_HEX_RED_ON = "1B7331";

    @Override
    public void showGreenLight() {
        if (mSerialPortHelper != null && mSerialPortHelper.isOpen()) {
            mSerialPortHelper.sendHex(COMMAND_HEX_GREEN_ON);
        }
    }

    @Override
    public void showRedLight() {
        if (mSerialPortHelper != null && mSerialPortHelper.isOpen()) {
            mSerialPortHelper.sendHex(COMMAND_HEX_RED_ON);
        }
    }
}

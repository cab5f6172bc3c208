/*
 * Drives a two-colour light over the serial port inherited from BaseSerialPortLED by sending fixed
 * hex command frames. Each show method first sends the other colour's off frame and then the
 * requested colour's on frame, so only one colour is left lit.
 */
package com.minevo.pelsatec.thirdparty.led.histone;

import com.minevo.pelsatec.thirdparty.led.base.BaseSerialPortLED;

public class HiStoneLED extends BaseSerialPortLED {
    // 绿色打开指令
    private final String COMMAND_HEX_GREEN_ON = "7E000684010300000105";

    // 绿色关闭指令
    private final String COMMAND_HEX_GREEN_OFF = "7E000684010300000004";

    // 红色打开指令
    private final String COMMAND_HEX_RED_ON = "7E000684010100000103";

    // 红色关闭指令
    private final String COMMAND_HEX_RED_OFF = "7E000684010100000002";

    @Override
    public void showGreenLight() {
        // Both frames are skipped, with nothing queued, while the helper is null or the port is
        // closed.
        if (mSerialPortHelper != null && mSerialPortHelper.isOpen()) {
            // 先尝试关闭红灯
            mSerialPortHelper.sendHex(COMMAND_HEX_RED_OFF);
            mSerialPortHelper.sendHex(COMMAND_HEX_GREEN_ON);
        }
    }

    @Override
    public void showRedLight() {
        if (mSerialPortHelper != null && mSerialPortHelper.isOpen()) {
            // 先尝试关闭绿灯
            mSerialPortHelper.sendHex(COMMAND_HEX_GREEN_OFF);
            mSerialPortHelper.sendHex(COMMAND_HEX_RED_ON);
        }
    }
}

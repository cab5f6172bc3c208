/*
 * Drives a two-colour lamp by writing hex commands directly to the inherited serial port, with no
 * spacing between commands. Each show method turns the other colour off before turning its own on.
 * When the port is missing or closed, the show methods do nothing.
 */
package com.minevo.pelsatec.thirdparty.led.ejeton;

import com.minevo.pelsatec.thirdparty.led.base.BaseSerialPortLED;

public class EjeTonLED extends BaseSerialPortLED {

    private final String COMMAND_HEX_GREEN_ON = "F10100";

    private final String COMMAND_HEX_GREEN_OFF = "F10000";

    private final String COMMAND_HEX_RED_ON = "F20100";

    private final String COMMAND_HEX_RED_OFF = "F20000";

    @Override
    public void showGreenLight() {
        if (mSerialPortHelper != null && mSerialPortHelper.isOpen()) {
            mSerialPortHelper.sendHex(COMMAND_HEX_RED_OFF);
            mSerialPortHelper.sendHex(COMMAND_HEX_GREEN_ON);
        }
    }

    @Override
    public void showRedLight() {
        if (mSerialPortHelper != null && mSerialPortHelper.isOpen()) {
            mSerialPortHelper.sendHex(COMMAND_HEX_GREEN_OFF);
            mSerialPortHelper.sendHex(COMMAND_HEX_RED_ON);
        }
    }
}

/*
 * Drives a lamp that takes one hex command per colour, sent directly over the inherited serial
 * port. When no open port exists, each show method only logs a warning and sends nothing.
 */
package com.minevo.pelsatec.thirdparty.led.elanda;

import com.minevo.pelsatec.thirdparty.led.base.BaseSerialPortLED;

import logging.Logger;

public class ElandaLED extends BaseSerialPortLED {

    //蓝色为绿灯
    private final String COMMAND_HEX_BLUE_ON = "1B520D";
    private final String COMMAND_HEX_RED_ON = "1C520E";

    @Override
    public void showGreenLight() {
        if (mSerialPortHelper != null && mSerialPortHelper.isOpen()) {
            mSerialPortHelper.sendHex(COMMAND_HEX_BLUE_ON);
        } else {
            Logger.warn();
        }
    }

    @Override
    public void showRedLight() {
        if (mSerialPortHelper != null && mSerialPortHelper.isOpen()) {
            mSerialPortHelper.sendHex(COMMAND_HEX_RED_ON);
        } else {
            Logger.warn();
        }
    }
}

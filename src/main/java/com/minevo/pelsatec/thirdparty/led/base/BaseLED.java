/*
 * Turns two integer settings from AppConfig into the serial device path and baud rate that
 * serial-port lamp drivers open. DeviceID and BaudRate hold the codes stored under the "COM" and
 * "COM_BAUDRATE" keys. getSerialPortNumber and getBaudrate map a stored code through a switch.
 * When the code is unknown, each falls back to the same default the config lookup uses when the
 * key is missing.
 */
package com.minevo.pelsatec.thirdparty.led.base;

import config.AppConfig;

public abstract class BaseLED implements LED {

    /**
     * LED灯串口编号
     */
    protected static class DeviceID {

        /**
         * 内置串口0
         */
        protected static final int DEVICE_ID_INTERNAL_SERIAL_PORT_0 = 0;

        /**
         * 内置串口1
         */
        protected static final int DEVICE_ID_INTERNAL_SERIAL_PORT_1 = 1;

        /**
         * 内置串口2
         */
        protected static final int DEVICE_ID_INTERNAL_SERIAL_PORT_2 = 2;

        /**
         * 内置串口3
         */
        protected static final int DEVICE_ID_INTERNAL_SERIAL_PORT_3 = 3;

        /**
         * 内置串口4
         */
        protected static final int DEVICE_ID_INTERNAL_SERIAL_PORT_4 = 4;

        /**
         * 内置串口5
         */
        protected static final int DEVICE_ID_INTERNAL_SERIAL_PORT_5 = 5;

        /**
         * COM1
         */
        protected static final int DEVICE_ID_COM_1 = 6;

        /**
         * COM2
         */
        protected static final int DEVICE_ID_COM_2 = 7;

        /**
         * COM3
         */
        protected static final int DEVICE_ID_COM_3 = 8;

        /**
         * COM4
         */
        protected static final int DEVICE_ID_COM_4 = 9;

        /**
         * COM5
         */
        protected static final int DEVICE_ID_COM_5 = 10;

        /**
         * COM6
         */
        protected static final int DEVICE_ID_COM_6 = 11;

    }

    /**
     * 常见波特率
     */
    protected static class BaudRate {

        /**
         * These are switch codes kept in configuration, not rates; code 3 stands for 9600 baud.
         */
        protected static final int BAUD_RATE_1200 = 0;

        protected static final int BAUD_RATE_2400 = 1;

        protected static final int BAUD_RATE_4800 = 2;

        protected static final int BAUD_RATE_9600 = 3;

        protected static final int BAUD_RATE_19200 = 4;

        protected static final int BAUD_RATE_38400 = 5;

        protected static final int BAUD_RATE_76800 = 6;

        protected static final int BAUD_RATE_115200 = 7;

    }

    /**
     * 获取LED灯串口编号
     */
    public String getSerialPortNumber() {

        // Code 4 (/dev/ttySAC4) is used when "COM" is not set; e.g. a stored 7 selects COM2 and
        // returns "/dev/ttyS1".
        int deviceID = AppConfig.getInstance().getInt("COM", DeviceID.DEVICE_ID_INTERNAL_SERIAL_PORT_4);

        String serialPortNumber;

        switch (deviceID) {
            case DeviceID.DEVICE_ID_INTERNAL_SERIAL_PORT_0:
                serialPortNumber = "/dev/ttySAC0";
                break;
            case DeviceID.DEVICE_ID_INTERNAL_SERIAL_PORT_1:
                serialPortNumber = "/dev/ttySAC1";
                break;
            case DeviceID.DEVICE_ID_INTERNAL_SERIAL_PORT_2:
                serialPortNumber = "/dev/ttySAC2";
                break;
            case DeviceID.DEVICE_ID_INTERNAL_SERIAL_PORT_3:
                serialPortNumber = "/dev/ttySAC3";
                break;
            case DeviceID.DEVICE_ID_INTERNAL_SERIAL_PORT_4:
                serialPortNumber = "/dev/ttySAC4";
                break;
            case DeviceID.DEVICE_ID_INTERNAL_SERIAL_PORT_5:
                serialPortNumber = "/dev/ttySAC5";
                break;
            case DeviceID.DEVICE_ID_COM_1:
                serialPortNumber = "/dev/ttyS0";
                break;
            case DeviceID.DEVICE_ID_COM_2:
                serialPortNumber = "/dev/ttyS1";
                break;
            case DeviceID.DEVICE_ID_COM_3:
                serialPortNumber = "/dev/ttyS2";
                break;
            case DeviceID.DEVICE_ID_COM_4:
                serialPortNumber = "/dev/ttyS3";
                break;
            case DeviceID.DEVICE_ID_COM_5:
                serialPortNumber = "/dev/ttyS4";
                break;
            case DeviceID.DEVICE_ID_COM_6:
                serialPortNumber = "/dev/ttyS5";
                break;
            // Out-of-range codes such as -1 or 12 land on the same port as the missing-key
            // default, so the method never returns null.
            default:
                serialPortNumber = "/dev/ttySAC4";
                break;
        }

        return serialPortNumber;

    }

    /**
     * 获取波特率
     */
    public int getBaudrate() {

        // A missing "COM_BAUDRATE" yields code 3, i.e. 9600 baud; a stored 7 yields 115200.
        int baudRateType = AppConfig.getInstance().getInt("COM_BAUDRATE", BaudRate.BAUD_RATE_9600);

        int baudRate;
        switch (baudRateType) {
            case BaudRate.BAUD_RATE_1200:
                baudRate = 1200;
                break;
            case BaudRate.BAUD_RATE_2400:
                baudRate = 2400;
                break;
            case BaudRate.BAUD_RATE_4800:
                baudRate = 4800;
                break;
            case BaudRate.BAUD_RATE_9600:
                baudRate = 9600;
                break;
            case BaudRate.BAUD_RATE_19200:
                baudRate = 19200;
                break;
            case BaudRate.BAUD_RATE_38400:
                baudRate = 38400;
                break;
            case BaudRate.BAUD_RATE_76800:
                baudRate = 76800;
                break;
            case BaudRate.BAUD_RATE_115200:
                baudRate = 115200;
                break;
            // Unknown codes also give 9600, so callers always get one of the eight listed rates.
            default:
                baudRate = 9600;
                break;
        }

        return baudRate;

    }
}

/*
 * Picks one LED driver from the integer setting "LED_MANUFACTURER" and keeps it in a lazily
 * created, process-wide singleton. getInstance builds the factory once with double-checked
 * locking, and the constructor maps the configured code to a driver class. Code 0, a missing
 * setting or any unlisted value falls back to DefaultLED. Callers reach the driver through getLed.
 * release shuts the driver down and clears both the driver and the singleton, so the next
 * getInstance reads the setting again and builds a fresh driver.
 */
package com.minevo.pelsatec.thirdparty.led.factory;

import com.minevo.pelsatec.thirdparty.led.abx.AbxLED;
import com.minevo.pelsatec.thirdparty.led.base.LED;
import com.minevo.pelsatec.thirdparty.led.def.DefaultLED;
import com.minevo.pelsatec.thirdparty.led.ejeton.EjeTonLED;
import com.minevo.pelsatec.thirdparty.led.elanda.ElandaLED;
import com.minevo.pelsatec.thirdparty.led.histone.HiStoneLED;
import com.minevo.pelsatec.thirdparty.led.sed.SedLED;
import com.minevo.pelsatec.thirdparty.led.shangshang.ShangShangLED;
import com.minevo.pelsatec.thirdparty.led.sonda.SonDaLED;
import com.minevo.pelsatec.thirdparty.led.tzh.TzhLED;
import com.minevo.pelsatec.thirdparty.led.wintec.WintecLED;
import com.minevo.pelsatec.thirdparty.led.zhibaichuan.ZhiBaiChuanLED;

import config.AppConfig;

public class LEDFactory {
    /**
     * Codes 0 to 10 are the values the constructor recognizes for LED_MANUFACTURER, and each
     * nonzero code selects exactly one driver class.
     */
    public final static int CUSTOM_LED_MANUFACTURER_TYPE_DEFAULT = 0; //默认的
    public final static int CUSTOM_LED_MANUFACTURER_TYPE_WINTEC = 1;
    public final static int CUSTOM_LED_MANUFACTURER_TYPE_SHANGSHANG = 2;
    public final static int CUSTOM_LED_MANUFACTURER_TYPE_SED = 3;
    public final static int CUSTOM_LED_MANUFACTURER_TYPE_SDK_TZH = 4;
    public final static int CUSTOM_LED_MANUFACTURER_TYPE_SDK_SONDA = 5;
    public final static int CUSTOM_LED_MANUFACTURER_TYPE_SDK_EJETON = 6;
    public final static int CUSTOM_LED_MANUFACTURER_TYPE_SDK_HISTONE = 7;
    public final static int CUSTOM_LED_MANUFACTURER_TYPE_SDK_ELANDA = 8;
    public final static int CUSTOM_LED_MANUFACTURER_TYPE_SDK_ZHIBAICHUAN = 9;
    public final static int CUSTOM_LED_MANUFACTURER_TYPE_SDK_ABX = 10;


    /**
     * The driver chosen at construction; it becomes null once release has run on this factory.
     */
    private LED led;

    public LEDFactory() {
        // A missing setting yields 0 and so DefaultLED. For example, a value of 5 builds SonDaLED,
        // while 11 or -1 fall through to default.
        switch (AppConfig.getInstance().getInt("LED_MANUFACTURER", CUSTOM_LED_MANUFACTURER_TYPE_DEFAULT)){
            case CUSTOM_LED_MANUFACTURER_TYPE_WINTEC:
                led = new WintecLED();
                break;
            case CUSTOM_LED_MANUFACTURER_TYPE_SHANGSHANG:
                led = new ShangShangLED();
                break;
            case CUSTOM_LED_MANUFACTURER_TYPE_SED:
                led = new SedLED();
                break;
            case CUSTOM_LED_MANUFACTURER_TYPE_SDK_TZH:
                led = new TzhLED();
                break;
            case CUSTOM_LED_MANUFACTURER_TYPE_SDK_SONDA:
                led = new SonDaLED();
                break;
            case CUSTOM_LED_MANUFACTURER_TYPE_SDK_EJETON:
                led = new EjeTonLED();
                break;
            case CUSTOM_LED_MANUFACTURER_TYPE_SDK_HISTONE:
                led = new HiStoneLED();
                break;
            case CUSTOM_LED_MANUFACTURER_TYPE_SDK_ELANDA:
                led = new ElandaLED();
                break;
            case CUSTOM_LED_MANUFACTURER_TYPE_SDK_ZHIBAICHUAN:
                led = new ZhiBaiChuanLED();
                break;
            case CUSTOM_LED_MANUFACTURER_TYPE_SDK_ABX:
                led = new AbxLED();
                break;
            default:
                led = new DefaultLED();
                break;
        }
    }

    /**
     * volatile so that a thread reading instance outside the lock sees a fully constructed
     * factory, which the double-checked locking below depends on.
     */
    private static volatile LEDFactory instance = null;
    // 双重检查锁的单例模式
    public static LEDFactory getInstance() {
        if (instance == null) {
            synchronized (LEDFactory.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // constructing a factory and a driver.
                if (instance == null) {
                    instance = new LEDFactory();
                }
            }
        }
        return instance;
    }

    /**
     * A caller that kept a reference to this factory gets null here after release; only
     * getInstance yields a new driver.
     */
    public LED getLed() {
        return led;
    }

    public void release() {
        if (led != null) {
            led.release();
        }
        led = null;
        // Clearing the singleton makes the next getInstance construct a new factory, so a changed
        // LED_MANUFACTURER value takes effect at that point.
        instance = null;
    }
}

/*
 * Controls the light through three GPIO lines by broadcasting system intents that carry an open
 * flag, using the application context rather than a serial port. Each show method sets all three
 * flags and sends all three broadcasts, so every line's state is rewritten on each call. init
 * shows green, and release does nothing.
 */
package com.minevo.pelsatec.thirdparty.led.sonda;

import android.content.Intent;

import com.minevo.pelsatec.MyApplication;
import com.minevo.pelsatec.thirdparty.led.base.BaseLED;

public class SonDaLED extends BaseLED {
    /**
     * These intents are reused across calls. Because putExtra replaces the value under the same
     * key, each broadcast carries only the latest flag.
     */
    private final Intent greenLightIntent = new Intent("android.intent.action.GPIO0");
    private final Intent redLightIntent = new Intent("android.intent.action.GPIO1");
    private final Intent blueLightIntent = new Intent("android.intent.action.GPIO2");

    @Override
    public void init() {
        showGreenLight();
    }

    @Override
    public void release() {
    }

    @Override
    public void showGreenLight() {
        // For green, the green line is sent false while red and blue are sent true; showRedLight
        // mirrors this with only the red line false.
        greenLightIntent.putExtra("gpio0_open", false);
        redLightIntent.putExtra("gpio1_open", true);
        blueLightIntent.putExtra("gpio2_open", true);
        MyApplication.appContext.sendBroadcast(greenLightIntent);
        MyApplication.appContext.sendBroadcast(redLightIntent);
        MyApplication.appContext.sendBroadcast(blueLightIntent);
    }

    @Override
    public void showRedLight() {
        greenLightIntent.putExtra("gpio0_open", true);
        redLightIntent.putExtra("gpio1_open", false);
        blueLightIntent.putExtra("gpio2_open", true);
        MyApplication.appContext.sendBroadcast(greenLightIntent);
        MyApplication.appContext.sendBroadcast(redLightIntent);
        MyApplication.appContext.sendBroadcast(blueLightIntent);
    }
}

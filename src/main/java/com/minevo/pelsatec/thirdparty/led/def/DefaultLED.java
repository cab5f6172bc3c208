/*
 * Implements every LED call as an empty method, so using it sends nothing and opens no port.
 */
package com.minevo.pelsatec.thirdparty.led.def;

import com.minevo.pelsatec.thirdparty.led.base.LED;

public class DefaultLED implements LED {
    @Override
    public void init() {

    }

    @Override
    public void release() {

    }

    @Override
    public void showGreenLight() {

    }

    @Override
    public void showRedLight() {

    }
}

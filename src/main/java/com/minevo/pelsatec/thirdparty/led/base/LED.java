/*
 * Contract every lamp driver meets: init before use, green or red on demand, then release.
 */
package com.minevo.pelsatec.thirdparty.led.base;

public interface LED {

    /**
     * 初始化
     */
    void init();

    /**
     * 释放LED：先置为绿灯，再关闭串口。
     */
    void release();


    /**
     * 置为绿灯。
     */
    void showGreenLight();

    /**
     * 置为红灯。
     */
    void showRedLight();

}

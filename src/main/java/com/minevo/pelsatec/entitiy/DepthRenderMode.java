/*
 * Lists the depth image rendering modes: gray, blue and heat map. Each carries a fixed integer
 * code, 0, 1 or 2, which getValue returns.
 */
package com.minevo.pelsatec.entitiy;

/**
 * 深度图渲染模式
 */
public enum DepthRenderMode {
    /**
     * 灰度
     */
    GRAY(0),
    /**
     * 蓝色
     */
    BLUE(1),
    /**
     * 热力图模式
     */
    HEAT_MAP(2);
    private int value;

    DepthRenderMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

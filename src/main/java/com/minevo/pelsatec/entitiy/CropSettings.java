/*
 * Bundles crop and depth-area settings: a depth crop region, a frame rate, a platform string, two
 * point arrays and two 2D masks, plus a deprecated color crop. The two-argument constructor sets
 * only the depth crop and fps and leaves the rest null. The full constructor stores each array
 * reference as given, so later changes the caller makes to those arrays show through here.
 */
package com.minevo.pelsatec.entitiy;

import com.minevo.common.model.PosSetting;

public class CropSettings {

    /**
     * Deprecated; only the full constructor and setColorCrop fill it.
     */
    @Deprecated
    private PosSetting colorCrop;

    private PosSetting depthCrop;

    private int fps;

    private String platform;

    private int[] depthPoints;

    private int[] rescanDepthPoints;

    private int[][] missScanDepthMask;

    private int[][] rescanDepthMask;

    /**
     * colorCrop, platform, both point arrays and both masks stay null with this constructor, so
     * their getters can return null.
     */
    public CropSettings(PosSetting depthCrop, int fps) {
        this.depthCrop = depthCrop;
        this.fps = fps;
    }

    /**
     * Parameter and field names differ: pilfererScanDepthPoints is stored as rescanDepthPoints,
     * and depthMask as missScanDepthMask.
     */
    public CropSettings(PosSetting colorCrop, PosSetting depthCrop, int fps, String platform, int[] depthPoints, int[] pilfererScanDepthPoints, int[][] depthMask,int[][] rescanDepthMask) {
        this.colorCrop = colorCrop;
        this.depthCrop = depthCrop;
        this.fps = fps;
        this.platform = platform;
        this.depthPoints = depthPoints;
        this.rescanDepthPoints = pilfererScanDepthPoints;
        this.missScanDepthMask = depthMask;
        this.rescanDepthMask = rescanDepthMask;
    }

    public PosSetting getColorCrop() {
        return colorCrop;
    }

    public PosSetting getDepthCrop() {
        return depthCrop;
    }

    public int getFps() {
        return fps;
    }

    public String getPlatform() {
        return platform;
    }

    public int[] getDepthPoints() {
        return depthPoints;
    }

    public int[] getRescanDepthPoints() {
        return rescanDepthPoints;
    }

    public int[][] getMissScanDepthMask() {
        return missScanDepthMask;
    }

    public int[][] getRescanDepthMask() {
        return rescanDepthMask;
    }

    public void setColorCrop(PosSetting colorCrop) {
        this.colorCrop = colorCrop;
    }

    public void setDepthCrop(PosSetting depthCrop) {
        this.depthCrop = depthCrop;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setDepthPoints(int[] depthPoints) {
        this.depthPoints = depthPoints;
    }

    public void setRescanDepthPoints(int[] rescanDepthPoints) {
        this.rescanDepthPoints = rescanDepthPoints;
    }

    public void setMissScanDepthMask(int[][] missScanDepthMask) {
        this.missScanDepthMask = missScanDepthMask;
    }

    public void setRescanDepthMask(int[][] rescanDepthMask) {
        this.rescanDepthMask = rescanDepthMask;
    }
}

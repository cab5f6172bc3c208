/*
 * Declares the camera layer's contract: lifecycle calls (init, restart, release), readiness, USB
 * and working-state checks, and start and stop of separate colour and depth previews. It also
 * covers access to a fixed-size deque of colour frames, depth-mask helpers and listener
 * registration. Frame lookups over a start and end timestamp range complete it. Being an
 * interface, it fixes only signatures; when frames reach the deque and how they are chosen rest
 * with the implementing class.
 */
package com.minevo.pelsatec.core.camera.impl;

import android.graphics.Bitmap;

import com.minevo.pelsatec.core.camera.CamApcProxy;
import com.minevo.pelsatec.entitiy.CameraFrame;
import com.minevo.pelsatec.entitiy.FixedSizeDeque;

import status.CameraStatus;

public interface ICameraProxy {
    void init();

    void restartCamera();

    boolean checkCameraWorking();

    void release();

    boolean checkCameraReady();

    boolean checkCameraUsbConnected();

    void startColorCameraPreview();

    void startDepthCameraPreview();

    void stopColorCameraPreview();

    void stopDepthCameraPreview();

    CameraStatus getColorCameraState();

    CameraStatus getDepthCameraState();

    /**
     * Setter half of a flag that checkCanOfferLastToDeque reads back.
     */
    void setCanOfferLastToDeque(boolean b);

    boolean checkCanOfferLastToDeque();

    void setOnFrameBytesListener(CamApcProxy.OnFrameBytesListener listener);

    FixedSizeDeque<CameraFrame> getColorImageDeque();

    /**
     * Takes the window as a long, the same type as the timestamp bounds below.
     */
    boolean checkColorDequeHasEffectiveFrame(long effectiveFrameTimeWindow);

    int calcMinDistanceOnDepthMask(byte[] depthMask);

    int getDepthCameraSupportedResolutionRatio();

    /**
     * The canGetDepth flag travels with the listener in the same call, so it is set each time a
     * listener is registered.
     */
    void setOnUVCCameraListener(CamApcProxy.OnUVCCameraListener listener, boolean canGetDepth);

    /**
     * 获取最新彩色帧
     *
     * @param rgb565 true-返回16位色彩位图
     *               false-返回32位色彩位图
     */
    Bitmap getLatestColorImage(boolean rgb565);

    byte[] getLatestDepthFrameByteArray();

    /**
     * 获取分辨率比例大小，彩色图分辨率大小除以深度图分辨率大小
     */
    int getMagnificationBetweenColorAndDepth();

    /**
     * 根据彩色帧和深度蒙版绘制新位图
     *
     * @param frameBitmap     彩色帧
     * @param depthMask       深度蒙版
     * @param replaceWhiteToY 是否将深度蒙版为0的所有像素的ARGB值替换为FF FF FF 00
     */
    CameraFrame drawDepthMaskOnBitmap(Bitmap frameBitmap, byte[] depthMask, boolean replaceWhiteToY);

    void setOnAutoRangeMeasureListener(CamApcProxy.OnAutoRangeMeasureListener listener);

    void setExecuteAutoRangeMeasure(boolean execute);

    /**
     * 获取最大像素帧和第一帧有效帧
     *
     * @param startTimestamp 开始时间戳
     * @param endTimestamp   结束时间戳
     * @return size为2数组，0：最大像素帧，1：第一有效帧
     */
    CameraFrame[] getMaxPixelBitmapAndFirstBitmap(long startTimestamp, long endTimestamp);

    /**
     * Differs from the pair-returning lookup by an extra effective time window and by returning
     * one frame.
     */
    CameraFrame getMaxPixelBitmap(long startTimestamp, long endTimestamp, long effectiveTimeWindow);
}

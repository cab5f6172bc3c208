/*
 * Contract for the depth video pipe. It covers setup and release (initVideoPipe and release),
 * feeding frames for a distance or a CameraFrame, drawing masks, and setters for the depth range,
 * region, thresholds and table. VideoPipeRepository implements it.
 */
package com.minevo.pelsatec.core.videopipe.impl;

import android.graphics.Bitmap;

import com.minevo.pelsatec.entitiy.CameraFrame;

public interface IVideoPipeRepository {

    int initVideoPipe();

    void release();

    int feedFrame(Object data, int rgbWidth, int rgbHeight);

    CameraFrame feedFrameWithBitmapReturn(Object data, int rgbWidth, int rgbHeight);

    void setZDistance(int zdmin, int zdmax);

    void initDepthParamRect(int xRatio, int x, int y, int width, int height);

    int calcMinDistanceOnDepthFrame(byte[] data, int width, int height);

    CameraFrame drawMask(byte[] data, Bitmap frame, int rgbWidth, int rgbHeight, boolean liftClean);

    int measureAppropriateDistance(byte[] data, int width, int height);

    void setInAndOutThreshold(float inThreshold, float outThreshold);

    void setZdTable(int[] data);

}

/*
 * Stores the camera and the palette settings it is given. No method here reads them back or calls
 * the camera.
 */
package com.minevo.pelsatec.core.camera.model;

import com.esp.android.usb.camera.core.ApcCamera;

/**
 * The colour palette of the camera's depth preview: the distance range [minZ, maxZ] that the
 * palette spreads its colours over, for the camera given to init. The app's depth frames do not
 * pass through it; it only keeps the range the depth stream was started with.
 */
public class ColorPaletteModel implements IColorPaletteModel {
    private ApcCamera camera;
    private boolean regionAccuracy;
    /**
     * -1 for both bounds marks the range as unset, which is the state after construction, init and
     * resetZDistance.
     */
    private int minZDistance = -1, maxZDistance = -1;

    public void init(ApcCamera camera) {
        this.camera = camera;
        // Binding a new camera also clears any range set for the previous one.
        resetZDistance();
    }

    @Override
    public void enableRegionAccuracy(boolean enable) {
        regionAccuracy = enable;
    }

    @Override
    public void resetZDistance() {
        minZDistance = -1;
        maxZDistance = -1;
    }

    @Override
    public void setZDistance(int minZDistance, int maxZDistance) {
        this.minZDistance = minZDistance;
        this.maxZDistance = maxZDistance;
    }
}

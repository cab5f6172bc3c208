/*
 * Toggles region accuracy and sets or resets a minimum and maximum Z-distance range.
 */
package com.minevo.pelsatec.core.camera.model;

public interface IColorPaletteModel {
    void enableRegionAccuracy(boolean enable);

    void resetZDistance();

    void setZDistance(int minZDistance, int maxZDistance);
}

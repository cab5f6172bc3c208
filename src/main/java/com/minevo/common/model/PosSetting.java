/*
 * Plain bean of boxed Integer fields, with getters and setters and no logic. Every field is null
 * until it is set, so a caller unboxing a value needs it to have been filled first.
 */
package com.minevo.common.model;

/** The device's crop rectangle in the depth frame, the frame's resolution (width × height) and the depth range. */
public class PosSetting {
    private Integer depthResolutionRatio;
    private Integer depthMin;
    private Integer depthMax;
    /**
     * left and top place the rectangle's corner, and width and height give its size, so its right
     * edge is left + width and its bottom is top + height.
     */
    private Integer left;
    private Integer top;
    private Integer width;
    private Integer height;

    public Integer getDepthResolutionRatio() { return depthResolutionRatio; }

    public void setDepthResolutionRatio(Integer depthResolutionRatio) { this.depthResolutionRatio = depthResolutionRatio; }

    public Integer getDepthMin() { return depthMin; }

    public void setDepthMin(Integer depthMin) { this.depthMin = depthMin; }

    public Integer getDepthMax() { return depthMax; }

    public void setDepthMax(Integer depthMax) { this.depthMax = depthMax; }

    public Integer getLeft() { return left; }

    public void setLeft(Integer left) { this.left = left; }

    public Integer getTop() { return top; }

    public void setTop(Integer top) { this.top = top; }

    public Integer getWidth() { return width; }

    public void setWidth(Integer width) { this.width = width; }

    public Integer getHeight() { return height; }

    public void setHeight(Integer height) { this.height = height; }
}

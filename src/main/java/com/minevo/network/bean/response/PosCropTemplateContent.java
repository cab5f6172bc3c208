/*
 * Crop and depth settings of one template: the left and top point, the width and height of the
 * region, a depth range, a depth resolution ratio and two object thresholds. convertToPosSetting
 * copies seven of these nine values into a new PosSetting. The in and out thresholds are not
 * copied, so they must be read from this object. toString lists all nine values.
 */
package com.minevo.network.bean.response;

import com.minevo.common.model.PosSetting;

public class PosCropTemplateContent {
    // Depth resolution
    private Integer depthResolutionRatio;
    // Left point sought
    private Integer left;
    // Vertical Find Point
    private Integer top;
    // width
    private Integer width;
    // height
    private Integer height;
    private Integer depthMin;
    private Integer depthMax;

    /**
     * objectOutThreshold and objectInThreshold exist only on this class. convertToPosSetting does
     * not pass them on.
     */
    private Integer objectOutThreshold;

    private Integer objectInThreshold;

    /**
     * Builds a fresh PosSetting on each call, so later changes to either object do not affect the
     * other. Values are copied as they are, with no scaling. For example, left=120, width=640 and
     * depthMin=300 become the same three numbers in the result.
     */
    public PosSetting convertToPosSetting() {
        PosSetting posSetting = new PosSetting();
        posSetting.setDepthMin(this.getDepthMin());
        posSetting.setDepthMax(this.getDepthMax());
        posSetting.setLeft(this.getLeft());
        posSetting.setTop(this.getTop());
        posSetting.setWidth(this.getWidth());
        posSetting.setHeight(this.getHeight());
        posSetting.setDepthResolutionRatio(this.getDepthResolutionRatio());
        return posSetting;
    }

    public Integer getDepthMax() {
        return depthMax;
    }

    public Integer getDepthMin() {
        return depthMin;
    }

    public Integer getDepthResolutionRatio() {
        return depthResolutionRatio;
    }

    public Integer getHeight() {
        return height;
    }

    public Integer getLeft() {
        return left;
    }

    public Integer getObjectInThreshold() {
        return objectInThreshold;
    }

    public Integer getObjectOutThreshold() {
        return objectOutThreshold;
    }

    public Integer getTop() {
        return top;
    }

    public Integer getWidth() {
        return width;
    }

    public void setDepthMax(Integer depthMax) {
        this.depthMax = depthMax;
    }

    public void setDepthMin(Integer depthMin) {
        this.depthMin = depthMin;
    }

    public void setDepthResolutionRatio(Integer depthResolutionRatio) {
        this.depthResolutionRatio = depthResolutionRatio;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public void setLeft(Integer left) {
        this.left = left;
    }

    public void setObjectInThreshold(Integer objectInThreshold) {
        this.objectInThreshold = objectInThreshold;
    }

    public void setObjectOutThreshold(Integer objectOutThreshold) {
        this.objectOutThreshold = objectOutThreshold;
    }

    public void setTop(Integer top) {
        this.top = top;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    /**
     * Prints every field, including both thresholds, in declaration order. An unset field shows as
     * null. For example: PosCropTemplateContent{depthResolutionRatio=null, left=10, top=20,
     * width=100, height=50, depthMin=300, depthMax=900, objectOutThreshold=null,
     * objectInThreshold=null}.
     */
    @Override
    public String toString() {
        return "PosCropTemplateContent{" +
                "depthResolutionRatio=" + depthResolutionRatio +
                ", left=" + left +
                ", top=" + top +
                ", width=" + width +
                ", height=" + height +
                ", depthMin=" + depthMin +
                ", depthMax=" + depthMax +
                ", objectOutThreshold=" + objectOutThreshold +
                ", objectInThreshold=" + objectInThreshold +
                '}';
    }
}

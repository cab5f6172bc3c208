/*
 * Request holder with only a setter for posId, the one value it carries.
 */
package com.minevo.network.bean.request;

public class QueryLatestCropPointsParam {
    private String posId;

    public void setPosId(String posId) {
        this.posId = posId;
    }
}

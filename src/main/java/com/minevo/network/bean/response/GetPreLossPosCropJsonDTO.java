/*
 * Serializable pair of a JSON string and a crop time. The only constructor takes both, so there is
 * no empty instance, though either value may be passed as null.
 */
package com.minevo.network.bean.response;

import java.io.Serializable;

public class GetPreLossPosCropJsonDTO implements Serializable {
    private String json;
    private Long cropTime;

    public GetPreLossPosCropJsonDTO(String json,Long cropTime){
        super();
        this.json = json;
        this.cropTime = cropTime;
    }


    public Long getCropTime() {
        return cropTime;
    }

    public String getJson() {
        return json;
    }

    public void setCropTime(Long cropTime) {
        this.cropTime = cropTime;
    }

    public void setJson(String json) {
        this.json = json;
    }
}

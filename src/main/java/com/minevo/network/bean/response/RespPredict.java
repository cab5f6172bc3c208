/*
 * Prediction result: a session ID and its list of Predict items. These are the same two fields
 * BaseResponse carries, without its error code or payload. It can be built empty or with both
 * values, and the list is stored as given, not copied.
 */
package com.minevo.network.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * Forecast results
 */
public class RespPredict implements Serializable{

    /**
     * Record ID
     */
    private String session_id;
    /**
     * Return item item collection
     */
    private List<Predict> items;

    public RespPredict(){}

    public RespPredict(String session_id,List<Predict> items){
        this.session_id = session_id;
        this.items = items;
    }

    public List<Predict> getItems() {
        return items;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setItems(List<Predict> items) {
        this.items = items;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }
}

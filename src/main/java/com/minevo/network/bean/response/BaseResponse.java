/*
 * Generic reply envelope carrying an error code and message, a session ID, a list of Predict items
 * and one payload of type T. items always has the element type Predict, whatever T is. obj takes
 * whatever type the caller chose for T.
 */
package com.minevo.network.bean.response;

import java.util.List;

/**
 * Base response
 *
 * @param <T>
 */
public class BaseResponse<T> {
    /**
     * Error code
     */
    private int error_code;
    /**
     * Session ID
     */
    private String session_id;
    /**
     * Error message
     */
    private String error_message;
    /**
     * Response data
     */
    private List<Predict> items;

    private T obj;

    /**
     * @return Error code
     */
    public int getError_code() {
        return error_code;
    }

    public String getError_message() {
        return error_message;
    }

    public List<Predict> getItems() {
        return items;
    }

    public T getObj(){return obj;}

    public String getSession_id() {
        return session_id;
    }

    /**
     * @return Whether the error code is 0
     */
    public boolean isCodeInvalid() {
        // Returns true exactly when error_code is 0. The int field defaults to 0, so a response
        // whose code was never set also returns true.
        return error_code == 0;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public void setError_message(String error_message) {
        this.error_message = error_message;
    }

    public void setItems(List<Predict> items) {
        this.items = items;
    }

    public void setObj(T obj){this.obj = obj;}

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }
}

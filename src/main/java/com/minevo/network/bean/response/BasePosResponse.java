/*
 * Only getters exist, so nothing here sets the fields. code is a boxed Integer and can be null, so
 * a check against 0 has to allow for that.
 */
package com.minevo.network.bean.response;

/**
 * The server's answer: a code (0 on success), a message and the data.
 */
public class BasePosResponse<T> {
    private Integer code;
    private String message;
    private T data;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}

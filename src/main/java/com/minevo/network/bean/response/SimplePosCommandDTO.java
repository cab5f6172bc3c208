/*
 * Serializable command record: an id, a free-form parameter string, a status and a type. All four
 * fields start as null. UPLOAD_LOG is the only type constant.
 */
package com.minevo.network.bean.response;

import java.io.Serializable;

public class SimplePosCommandDTO implements Serializable {
    private Long id = null;
    private String parameters = null;
    private StatusEnum status = null;
    private TypeEnum type = null;

    public Long getId() {
        return id;
    }


    public String getParameters() {
        return parameters;
    }


    public StatusEnum getStatus() {
        return status;
    }


    public TypeEnum getType() {
        return type;
    }


    public void setId(Long id) {
        this.id = id;
    }

    public void setParameters(String parameters) {
        this.parameters = parameters;
    }

    public void setStatus(StatusEnum status) {
        this.status = status;
    }

    public void setType(TypeEnum type) {
        this.type = type;
    }

    /**
     * Five status values. No code shown here limits which status may follow another, so setStatus
     * accepts any value at any time, including null.
     */
    public enum StatusEnum implements Serializable{

        CREATE,

        CANCELED,

        PROCESSING,

        FAILED,

        SUCCESS
    }

    public enum TypeEnum implements Serializable{

        UPLOAD_LOG
    }
}

/*
 * Describes an exception record for a POS by its code, a type string and its numeric id. All three
 * are set through the single constructor and can be changed later by setters.
 */
package com.minevo.network.bean.request;

import java.io.Serializable;

public class SavePreLossPosExceptionRecordDTO implements Serializable {
    private String posCode;
    private String type;
    /**
     * Boxed Long, so a null posId passed to the constructor is kept as null.
     */
    private Long posId;

    public SavePreLossPosExceptionRecordDTO(String posCode, String type, Long posId) {
        this.posCode = posCode;
        this.type = type;
        this.posId = posId;
    }

    public String getPosCode() {
        return posCode;
    }

    public Long getPosId() {
        return posId;
    }

    public String getType() {
        return type;
    }

    public void setPosCode(String posCode) {
        this.posCode = posCode;
    }

    public void setPosId(Long posId) {
        this.posId = posId;
    }

    public void setType(String type) {
        this.type = type;
    }
}

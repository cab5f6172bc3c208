/*
 * POS registration details held as six Strings: a code, a POS id, a store code and three
 * serial-number fields (sn, snCode and snShortCode). There is no constructor beyond the default
 * one. Each field starts as null and changes only through its setter.
 */
package com.minevo.network.bean.response;

public class ResponsePosRegisterInfo {
    private String code;
    private String posId;
    private String sn;
    private String snCode;
    private String snShortCode;
    private String storeCode;

    public String getCode() {
        return code;
    }

    public String getPosId() {
        return posId;
    }

    public String getSn() {
        return sn;
    }

    public String getSnCode() {
        return snCode;
    }

    public String getSnShortCode() {
        return snShortCode;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setSnCode(String snCode) {
        this.snCode = snCode;
    }

    public void setSnShortCode(String snShortCode) {
        this.snShortCode = snShortCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }
}

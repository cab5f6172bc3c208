/*
 * Collects registration values as plain mutable strings. It pairs an originalTenant with a target
 * tenant, alongside a code, a mac address and several serial-number fields.
 */
package com.minevo.network.bean.request;

public class RegisterParams {

    private String code;
    private String macAddress;
    //原来的租户
    private String originalTenant;
    /**
     * weighSnCode, snNo and snType are separate fields; no setter here fills one from another.
     */
    private String weighSnCode;
    private String snNo;
    private String snType;
    //目标租户
    private String tenant;

    public String getCode() {
        return code;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getOriginalTenant() {
        return originalTenant;
    }

    public String getSnNo() {
        return snNo;
    }

    public String getSnType() {
        return snType;
    }

    public String getTenant() {
        return tenant;
    }

    public String getWeighSnCode() {
        return weighSnCode;
    }

    /**
     * Each setter assigns its bare parameter s directly, with no trimming or null check, so
     * passing null clears the field.
     */
    public void setCode(String s) {
        code = s;
    }

    public void setMacAddress(String s) {
        macAddress = s;
    }

    public void setOriginalTenant(String s) {
        originalTenant = s;
    }

    public void setSnNo(String s) {
        snNo = s;
    }

    public void setSnType(String s) {
        snType = s;
    }

    public void setTenant(String s) {
        tenant = s;
    }

    public void setWeighSnCode(String s) {
        weighSnCode = s;
    }
}

/*
 * Serializable data holder for a machine record: each private field has a plain getter and setter
 * with no checks, so any value, null included, is stored and returned exactly as given. No field
 * depends on another and nothing is computed or validated here.
 */
package com.minevo.common.model;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, the JVM derives one from the class shape, so adding, removing
 * or retyping a field changes it and older serialized copies can no longer be read.
 */
public class PosMachine implements Serializable {
    /**
     * Every field starts null, disabled included, until a setter or deserialization fills it.
     */
    private String id;

    private String code;

    private String orgId;


    private String storeId;

    private String storeName;

    private String brand;

    private String remark;

    private String version;

    private String snCode;

    private String snShortCode;

    private String weighSnCode;

    private String macAddress;

    private String creatorId;

    private String creatorName;

    /**
     * Kept as a raw string; no date parsing or format check happens in this class.
     */
    private String createTime;

    /**
     * Only stored as text; nothing here opens or checks this or privateKeyUrl.
     */
    private String wmKeyUrl;

    private String privateKeyUrl;

    /**
     * A boxed Boolean has three states: true, false and null when unset; unboxing getDisabled()
     * into a boolean throws NullPointerException in the null case, so test for null first.
     */
    private Boolean disabled;

    public String getBrand() {
        return brand;
    }

    public String getCode() {
        return code;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public String getCreatorName() {
        return creatorName;
    }

    /**
     * Returns the Boolean object itself, which may be null.
     */
    public Boolean getDisabled() {
        return disabled;
    }

    public String getId() {
        return id;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getPrivateKeyUrl() {
        return privateKeyUrl;
    }

    public String getRemark() {
        return remark;
    }

    public String getSnCode() {
        return snCode;
    }

    public String getSnShortCode() {
        return snShortCode;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getVersion() {
        return version;
    }

    public String getWeighSnCode() {
        return weighSnCode;
    }

    public String getWmKeyUrl() {
        return wmKeyUrl;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    /**
     * Passing null here returns the flag to the unset state.
     */
    public void setDisabled(Boolean disabled) {
        this.disabled = disabled;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setPrivateKeyUrl(String privateKeyUrl) {
        this.privateKeyUrl = privateKeyUrl;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSnCode(String snCode) {
        this.snCode = snCode;
    }

    public void setSnShortCode(String snShortCode) {
        this.snShortCode = snShortCode;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setWeighSnCode(String weighSnCode) {
        this.weighSnCode = weighSnCode;
    }

    public void setWmKeyUrl(String wmKeyUrl) {
        this.wmKeyUrl = wmKeyUrl;
    }
}

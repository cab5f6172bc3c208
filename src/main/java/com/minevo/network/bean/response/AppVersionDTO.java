/*
 * Mutable holder for one app version record: who created it and who last updated it, and when, its
 * download URL, version code and name, a description, whether the update is forced, and which of
 * four kinds it is. Every field starts as null, and each has a plain getter and setter. Any field
 * a caller never sets therefore stays null.
 */
package com.minevo.network.bean.response;

import java.util.Date;

public class AppVersionDTO {
    private Date createTime = null;


    private Long creatorId = null;


    private String creatorName = null;


    private String desciption = null;


    private String downloadUrl = null;


    /**
     * forceUpdate is a Boolean object, not a primitive, so getForceUpdate can return null as well
     * as true or false. Unboxing it straight into a boolean throws a NullPointerException when it
     * was never set.
     */
    private Boolean forceUpdate = null;


    private Long id = null;


    private Long orgId = null;


    private TypeEnum type = null;


    private Date updateTime = null;


    private Long updatorId = null;


    private String updatorName = null;


    /**
     * versionCode is a Long, so comparing two codes with == compares references; use equals, or
     * compare the unboxed long values.
     */
    private Long versionCode = null;


    private String versionName = null;

    public Date getCreateTime() {
        return createTime;
    }


    public Long getCreatorId() {
        return creatorId;
    }


    public String getCreatorName() {
        return creatorName;
    }


    public String getDesciption() {
        return desciption;
    }


    public String getDownloadUrl() {
        return downloadUrl;
    }


    public Boolean getForceUpdate() {
        return forceUpdate;
    }


    public Long getId() {
        return id;
    }


    public Long getOrgId() {
        return orgId;
    }


    public TypeEnum getType() {
        return type;
    }


    public Date getUpdateTime() {
        return updateTime;
    }


    public Long getUpdatorId() {
        return updatorId;
    }


    public String getUpdatorName() {
        return updatorName;
    }


    public Long getVersionCode() {
        return versionCode;
    }


    public String getVersionName() {
        return versionName;
    }


    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setCreatorId(Long creatorId) {
        this.creatorId = creatorId;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public void setDesciption(String desciption) {
        this.desciption = desciption;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setForceUpdate(Boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public void setType(TypeEnum type) {
        this.type = type;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdatorId(Long updatorId) {
        this.updatorId = updatorId;
    }

    public void setUpdatorName(String updatorName) {
        this.updatorName = updatorName;
    }

    public void setVersionCode(Long versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }


    /**
     * Four kinds for the type field. type stays null until set, and a switch on a null getType()
     * result throws a NullPointerException, so check it first.
     */
    public enum TypeEnum {

        ipa,

        apk,

        manageIos,

        manageAndroid
    }
}

/*
 * Carries four identity and version strings for a command query: POS code, POS version, AI model
 * version and OS version. Each is a nullable String with no default, so any field that is not set
 * stays null.
 */
package com.minevo.network.bean.request;

public class QueryCommandParam {

    private String posCode;

    private String posVersion;

    private String aiModelVersion;

    private String osVersion;

    public String getAiModelVersion() {
        return aiModelVersion;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getPosCode() {
        return posCode;
    }

    public String getPosVersion() {
        return posVersion;
    }

    public void setAiModelVersion(String aiModelVersion) {
        this.aiModelVersion = aiModelVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setPosCode(String posCode) {
        this.posCode = posCode;
    }

    public void setPosVersion(String posVersion) {
        this.posVersion = posVersion;
    }
}

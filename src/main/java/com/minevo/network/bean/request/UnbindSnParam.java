/*
 * Holds the same mac and serial pair as UnBindParams, but is built empty and filled through
 * setters, so both fields start null.
 */
package com.minevo.network.bean.request;

public class UnbindSnParam {
    private String snNo;
    private String mac;

    public String getSnNo() {
        return snNo;
    }

    public String getMac() {
        return mac;
    }

    public void setSnNo(String s) {
        snNo = s;
    }

    public void setMac(String s) {
        mac = s;
    }
}

/*
 * Holds the mac and serial number for an unbind request. Both come from the constructor, and the
 * setters replace them without checks.
 */
package com.minevo.network.bean.request;

import java.io.Serializable;

public class UnBindParams implements Serializable {
    private String mac;
    private String snNo;

    public UnBindParams(String mac, String snNo) {
        this.mac = mac;
        this.snNo = snNo;
    }

    public String getMac() {
        return mac;
    }

    public String getSnNo() {
        return snNo;
    }

    public void setMac(String s) {
        mac = s;
    }

    public void setSnNo(String s) {
        snNo = s;
    }
}

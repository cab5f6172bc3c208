/*
 * Pairs a session id with one item string. Only the two-argument constructor is declared, so both
 * values are given at creation, and setters can replace them later.
 */
package com.minevo.network.bean.request;

public class ReqLabel {
    /**
     * Snake-case field name, kept as written.
     */
    private String session_id;
    private String item;

    public ReqLabel(String session_id, String item) {
        this.session_id = session_id;
        this.item = item;
    }

    public String getItem() {
        return item;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }
}

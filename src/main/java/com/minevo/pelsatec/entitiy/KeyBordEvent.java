/*
 * Serializable holder that pairs an integer key code with its string value; both are set by the
 * constructor and can be replaced through setters.
 */
package com.minevo.pelsatec.entitiy;

import java.io.Serializable;

/**
 * keyboard event
 */
public class KeyBordEvent implements Serializable {
    /**
     * key code
     */
    private int keyCode;

    /**
     * key value
     */
    private String keyValue;

    /**
     * No checks are made: any int code and any value, null included, are kept.
     */
    public KeyBordEvent(int keyCode, String keyValue) {
        this.keyCode = keyCode;
        this.keyValue = keyValue;
    }

    public int getKeyCode() {
        return keyCode;
    }

    public String getKeyValue() {
        return keyValue;
    }

    public void setKeyCode(int keyCode) {
        this.keyCode = keyCode;
    }

    public void setKeyValue(String keyValue) {
        this.keyValue = keyValue;
    }
}

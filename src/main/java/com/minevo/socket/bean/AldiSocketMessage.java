/*
 * Read-only holder with no setters: a reflective JSON reader fills its fields, and any key missing
 * from a message leaves its field null.
 */
package com.minevo.socket.bean;

/** A line of the socket barcode feed: {"type":"scan","data":{"barcode":"..."}}. */
public class AldiSocketMessage {
    private String type;
    private Data data;

    public String getType() {
        return type;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String barcode;

        public String getBarcode() {
            return barcode;
        }
    }
}

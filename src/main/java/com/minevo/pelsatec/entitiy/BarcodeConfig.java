/*
 * Holds four integer barcode layout settings: total length, prefix, length and start position.
 * Each starts at 0 and has a plain getter and setter. Nothing checks their ranges or how they
 * relate to each other.
 */
package com.minevo.pelsatec.entitiy;

public class BarcodeConfig {

    private int totalLength = 0;

    private int prefix = 0;

    private int length = 0;

    private int startPosition = 0;

    public int getTotalLength() {
        return totalLength;
    }

    public int getPrefix() {
        return prefix;
    }

    public int getLength() {
        return length;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public void setTotalLength(int totalLength) {
        this.totalLength = totalLength;
    }

    public void setPrefix(int prefix) {
        this.prefix = prefix;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }
}

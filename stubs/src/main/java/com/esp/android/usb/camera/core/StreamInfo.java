package com.esp.android.usb.camera.core;

/**
 * Stand-in for the USB depth-camera SDK's stream description (com.esp.android.usb.camera.core,
 * served by no registry): one size and format that a stream of the camera can deliver.
 */
public class StreamInfo {
    public int width, height;
    public boolean bIsFormatMJPEG;
    public int interfaceNumber;

    StreamInfo(int width, int height, boolean mjpeg, int interfaceNumber) {
        this.width = width;
        this.height = height;
        this.bIsFormatMJPEG = mjpeg;
        this.interfaceNumber = interfaceNumber;
    }
}

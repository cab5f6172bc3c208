package com.esp.android.usb.camera.core;

/**
 * Stand-in for the USB depth-camera SDK's stream error callback (com.esp.android.usb.camera.core,
 * served by no registry): ApcCamera calls it with the error code of a failing stream.
 */
public interface IErrorCallback {
    void onError(int errorCode);
}

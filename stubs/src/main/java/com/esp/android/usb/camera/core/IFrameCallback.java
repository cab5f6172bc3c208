package com.esp.android.usb.camera.core;

import java.nio.ByteBuffer;

/**
 * Stand-in for the USB depth-camera SDK's frame callback (com.esp.android.usb.camera.core, served
 * by no registry): ApcCamera calls it with each frame of the stream it is set on.
 */
public interface IFrameCallback {
    /** frame holds one whole frame from position 0; cameraHandleId is the stream (0 colour, 1 depth). */
    void onFrame(ByteBuffer frame, int cameraHandleId);
}

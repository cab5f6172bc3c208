/*
 * Answers two questions per camera: whether the product id is known, and, if it is, which fresh
 * CameraMode to start with.
 */
package com.minevo.pelsatec.core.camera.camera_modes

import android.util.Size

/**
 * The depth cameras the app drives, by USB product id, and the mode each starts in: raw colour
 * 640x480 and depth 320x240, both at 25 fps, video mode 0x24 (what CamApcProxy sets for this
 * depth size). The table knows one model, the 8036, under the product id 0x8036, on either bus
 * and variant.
 */
object CameraModeManager {
    private val supportedPids = setOf(0x8036)

    fun containsPid(pid: Int): Boolean = pid in supportedPids

    /** A new mode for each call (the caller changes its states), or null for an unknown camera. */
    fun getDefaultMode(pid: Int, usb3: Boolean, isL: Boolean): CameraMode? {
        // usb3 and isL do not change the result; only the product id decides between a new mode
        // and null.
        if (!containsPid(pid)) return null
        return CameraMode(CameraState(false, Size(640, 480), 25), CameraState(false, Size(320, 240), 25), 0x24)
    }
}

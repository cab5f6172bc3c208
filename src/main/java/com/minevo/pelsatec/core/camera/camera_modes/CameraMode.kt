package com.minevo.pelsatec.core.camera.camera_modes

/**
 * The streams a camera starts with: colour and depth (null = the stream is not started) and the
 * camera's video mode (modes 1, 6, 17 and 22 carry a depth image twice the stream width).
 */
data class CameraMode(
    var rgbCameraState: CameraState?,
    var depthCameraState: CameraState?,
    val videoMode: Int
)

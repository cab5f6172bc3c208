/*
 * Holds capture settings; aspectRatio is recomputed from resolution, e.g. 1920x1080 gives about
 * 1.78.
 */
package com.minevo.pelsatec.core.camera.camera_modes

import android.util.Size

data class CameraState(
    var isMJPEG: Boolean,
    var resolution: Size,
    val fps: Int
) {
    val aspectRatio: Double get() = resolution.width / resolution.height.toDouble()
}

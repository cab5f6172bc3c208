/*
 * Declares a single setup call that takes an Android Context.
 */
package com.minevo.pelsatec.core.camera.impl;

import android.content.Context;

public interface ICameraRepository {
    void init(Context context);
}

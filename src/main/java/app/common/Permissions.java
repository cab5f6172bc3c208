package app.common;

import android.Manifest;

/** Permission lists. */
public final class Permissions {
    /** The storage permissions asked for below Android 11. */
    public static final String[] STORAGE_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
}

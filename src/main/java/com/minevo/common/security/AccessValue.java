/*
 * Loads a native library when the class initializes and exposes one native method returning a
 * string array.
 */
package com.minevo.common.security;

public class AccessValue {

    static {
        System.loadLibrary("access_keystore_lib");
    }

    public static native String[] getAllAccessValue();

}

package com.minevo.common.security;

import java.io.File;

/**
 * Stand-in for the maker's licence-key verification, which cannot be had here: it always refuses,
 * so the app's licence check never passes.
 */
public final class KeyVerifier {
    public static boolean verify(File licenceKey, File privateKey) {
        return false;
    }
}

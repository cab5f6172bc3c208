/*
 * Answers whether the device runs API 33 or a later pre-release build, and queries SDK extension
 * versions when the class loads. isTiramisuOrLater accepts SDK_INT of 33 and up, or SDK_INT 32
 * when the codename check passes. The static initializer asks ExtensionHelper for four extension
 * ids when SDK_INT is at least 30 and discards each result.
 */
package compat;

import android.os.Build;
import android.os.ext.SdkExtensions;

import java.util.Locale;

public final class VersionCheck {

    public static final boolean isTiramisuOrLater() {
        return Build.VERSION.SDK_INT >= 33 || (Build.VERSION.SDK_INT >= 32 &&
                VersionCheck.isCodeName("Tiramisu"));
    }

    // true on a pre-release build whose codename sorts at or after the given one
    private static boolean isCodeName(String codename) {
        String current = Build.VERSION.CODENAME;
        // Release builds report the codename REL, so they never count as a pre-release match.
        if ("REL".equals(current)) {
            return false;
        }
        String currentUpper = current.toUpperCase(Locale.ROOT);
        String codenameUpper = codename.toUpperCase(Locale.ROOT);
        // Compares in plain string order after upper-casing: a codename of UpsideDownCake becomes
        // UPSIDEDOWNCAKE, which sorts after TIRAMISU, so it passes.
        return currentUpper.compareTo(codenameUpper) >= 0;
    }

    static {
        VersionCheck.ExtensionHelper helper = VersionCheck.ExtensionHelper.INSTANCE;
        if (Build.VERSION.SDK_INT >= 30) {
            helper.getExtensionVersion(30);
        }

        if (Build.VERSION.SDK_INT >= 30) {
            helper.getExtensionVersion(31);
        }

        if (Build.VERSION.SDK_INT >= 30) {
            helper.getExtensionVersion(33);
        }

        if (Build.VERSION.SDK_INT >= 30) {
            helper.getExtensionVersion(1000000);
        }
    }

    public static final class ExtensionHelper {
        public static final VersionCheck.ExtensionHelper INSTANCE = new VersionCheck.ExtensionHelper();

        public final int getExtensionVersion(int extension) {
            return SdkExtensions.getExtensionVersion(extension);
        }
    }
}

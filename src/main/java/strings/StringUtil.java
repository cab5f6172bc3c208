/*
 * Thin wrappers over TextUtils.isEmpty, which treats null and zero-length strings alike, plus a
 * conversion from null to an empty string.
 */
package strings;

import android.text.TextUtils;

/**
 * Null-safe string checks.
 */
public final class StringUtil {
    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean isNotEmpty(String s) {
        return !TextUtils.isEmpty(s);
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }
}

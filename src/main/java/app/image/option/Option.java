/*
 * A named option with a default value and an Updater that adds the key bytes and a value to a
 * message digest, which Options uses when building a cache key. Equality and hashing use only the
 * key, so options sharing a key but differing in default count as the same map entry.
 */
package app.image.option;

import android.text.TextUtils;

import java.security.MessageDigest;

public final class Option<T> {
    public static final Updater EMPTY_UPDATER = new Updater<Object>() {

        @Override
        public void update(
                byte[] bArr, Object obj, MessageDigest messageDigest) {}
    };
    /**
     * Filled lazily by Options from the key; it is volatile so other threads see the cached bytes.
     */
    public volatile byte[] keyBytes;
    public final String key;
    public final T value;
    public final Updater<T> updater;

    public interface Updater<T> {
        void update(byte[] bArr, T value, MessageDigest messageDigest);
    }

    public Option(String str, T value, Updater<T> updater) {
        if (!TextUtils.isEmpty(str)) {
            this.key = str;
            this.value = value;
            this.updater = updater;
        } else {
            throw new IllegalArgumentException("Must not be null or empty");
        }
    }

    public String toString() {
        return "Option{key='" + this.key + "'}";
    }

    public static Option withDefault(Object obj, String str) {
        return new Option(str, obj, EMPTY_UPDATER);
    }

    public final boolean equals(Object obj) {
        if (obj instanceof Option) {
            return this.key.equals(((Option) obj).key);
        }
        return false;
    }

    public final int hashCode() {
        return this.key.hashCode();
    }
}

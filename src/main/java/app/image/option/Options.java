/*
 * Holds option values for a load and serves as a Glide Key. updateDiskCacheKey feeds each stored
 * option's key bytes and value through that option's Updater in map order, and equality and hash
 * code follow the stored values.
 */
package app.image.option;

import java.security.MessageDigest;

import androidx.collection.SimpleArrayMap;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.CachedHashCodeArrayMap;

public final class Options implements Key {
    public final CachedHashCodeArrayMap values = new CachedHashCodeArrayMap();

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        int i = 0;
        while (true) {
            SimpleArrayMap map = this.values;
            if (i < map.size()) {
                Option option = (Option) map.keyAt(i);
                Object optionValue = map.valueAt(i);
                Option.Updater updater = option.updater;
                if (option.keyBytes == null) {
                    option.keyBytes = option.key.getBytes(Key.CHARSET);
                }
                updater.update(option.keyBytes, optionValue, messageDigest);
                i++;
            } else {
                return;
            }
        }
    }

    public final <T> T get(Option<T> option) {
        SimpleArrayMap map = this.values;
        // A present key wins even if its stored value is null; otherwise the option's default is
        // returned, so an absent option made by withDefault(80, "quality") yields 80.
        return map.containsKey(option) ? (T) map.getOrDefault(option, null) : option.value;
    }

    public final boolean equals(Object obj) {
        if (obj instanceof Options) {
            return this.values.equals(((Options) obj).values);
        }
        return false;
    }

    public final int hashCode() {
        return this.values.hashCode();
    }

    public final String toString() {
        return "Options{values=" + this.values + "}";
    }
}

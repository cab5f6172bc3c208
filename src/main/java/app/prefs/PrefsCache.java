package app.prefs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.activity.n_2;

import java.util.HashMap;

/**
 * SharedPreferences cache wrapper.
 *
 * <p>Caches created SharedPreferences wrappers in a HashMap, keyed by file name.</p>
 *
 * <p><strong>Note that this class doesn't ensure multi-process safe.</strong></p>
 */
@SuppressLint("ApplySharedPref")
public final class PrefsCache {
    /**
     * Shared by all callers and keyed by preferences file name; entries are added only while
     * holding the PrefsCache class lock.
     */
    public static final HashMap<String, PrefsCache> instances = new HashMap<>();

    public final SharedPreferences prefs;

    public PrefsCache(String name) {
        // MODE_PRIVATE keeps the file readable only by this app.
        prefs = n_2.b.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Gets the cached wrapper for the app's preferences file, creating it on first use.
     *
     * @return The PrefsCache instance.
     */
    public static PrefsCache getInstance() {
        // The file name and the map key are the same string.
        var key = "wmacekg";

        PrefsCache result = instances.get(key);

        // if prefs with the given name hasn't been created yet
        if (result == null) {
            // check again under the lock so the wrapper is created only once
            synchronized (PrefsCache.class) {
                result = instances.get(key);

                // The second lookup under the lock means concurrent first callers all end up with
                // one wrapper.
                if (result == null) {
                    result = new PrefsCache(key);
                    instances.put(key, result);
                }
            }
        }

        return result;
    }
}

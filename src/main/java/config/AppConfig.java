/*
 * Wraps one SharedPreferences file, app_config, behind typed getters and setters, with aliases
 * that write the same key: setInt calls putInt, and setLastUpdateTime and setCropSaveTime both
 * write the crop timestamp. Writes use apply, so a value is visible in memory at once and reaches
 * disk in the background.
 */
package config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's typed configuration (ints, booleans, strings) in its own preferences file, with the
 * device's registration (SN) and the crop-coordinate save time.
 */
public class AppConfig {
    private static final String SN = "SN";
    private static final String QUICK_USE = "QUICK_USE";
    private static final String TIMESTAMP_SAVE_CROP_COORDINATE = "TIMESTAMP_SAVE_CROP_COORDINATE";

    /**
     * This class never sets it, so getInstance returns whatever was last assigned here, or null
     * until then.
     */
    public static volatile AppConfig instance;

    /** One store under the names its callers use. */
    public final Store prefs, preferences, settings, storage, snCodeStore;

    /**
     * All five Store fields point at the one Store over app_config, so a value saved through
     * snCodeStore can be read back through prefs.
     */
    public AppConfig(Context context) {
        prefs = preferences = settings = storage = snCodeStore =
                new Store(context.getSharedPreferences("app_config", Context.MODE_PRIVATE));
    }

    public static AppConfig getInstance() {
        return instance;
    }

    public int getInt(String key, int def) {
        return prefs.sp.getInt(key, def);
    }

    /** Value first, key second. */
    public void putInt(int value, String key) {
        prefs.sp.edit().putInt(key, value).apply();
    }

    public void setInt(int value, String key) {
        putInt(value, key);
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.sp.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        prefs.sp.edit().putBoolean(key, value).apply();
    }

    public void setBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    /** When the crop coordinates were last saved. */
    public void putTimestamp(long time) {
        // Stored as a long under TIMESTAMP_SAVE_CROP_COORDINATE. Nothing in this class reads it
        // back, though Store.getLong can.
        prefs.sp.edit().putLong(TIMESTAMP_SAVE_CROP_COORDINATE, time).apply();
    }

    public void setLastUpdateTime(long time) {
        putTimestamp(time);
    }

    public void setCropSaveTime(long time) {
        putTimestamp(time);
    }

    public String getSnCode() {
        return prefs.getString(SN, "");
    }

    public String getSerialNumber() {
        return getSnCode();
    }

    public boolean isRegistered() {
        // getSnCode falls back to the empty string, so a device whose SN was never saved reads as
        // unregistered.
        return !getSnCode().isEmpty();
    }

    public boolean isQuickUse() {
        return getBoolean(QUICK_USE, false);
    }

    /** The quick-use mode works through the accessibility service. */
    public boolean isAccessibilityServiceEnabled() {
        return isQuickUse();
    }

    /** Set when the app is to ignore the POS app's calls. */
    public boolean isDisabled() {
        // False when the key is absent; it can be written only through putBoolean or setBoolean
        // with that key.
        return getBoolean("DISABLED", false);
    }

    public static final class Store {
        /**
         * Package-private, so AppConfig reads it directly while other packages go through Store's
         * methods.
         */
        final SharedPreferences sp;

        Store(SharedPreferences sp) {
            this.sp = sp;
        }

        public String getString(String key, String def) {
            return sp.getString(key, def);
        }

        public void putString(String key, String value) {
            sp.edit().putString(key, value).apply();
        }

        public long getLong(String key, long def) {
            return sp.getLong(key, def);
        }

        public void setQuickUse(boolean quickUse) {
            sp.edit().putBoolean(QUICK_USE, quickUse).apply();
        }

        /** The default mode is the one without quick use. */
        public void setDefaultMode(boolean defaultMode) {
            // setDefaultMode(true) stores QUICK_USE as false, and setDefaultMode(false) stores it
            // as true.
            setQuickUse(!defaultMode);
        }

        /** Stores the device's SN. */
        public void save(String sn) {
            putString(SN, sn);
        }

        public void setValue(String sn) {
            save(sn);
        }
    }
}

/*
 * Static helpers around one PrefsCache that is fetched on first use. Strings are read with an
 * empty default and written with apply. The crop setting is kept as Gson JSON under one key, where
 * an empty string stands for none. getInstance returns a stateless object, and calls made through
 * it reach the same statics.
 */
package app.prefs;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Display;

import com.google.gson.Gson;
import com.minevo.common.model.PosSetting;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The app's settings store: string values in the "wmacekg" preferences (PrefsCache), an absent key
 * read as "". Also the device's crop setting and small helpers shared by the screens.
 */
public class AppPrefs {
    private static final String POS_SETTING = "POS_SETTING";

    public static PrefsCache store;
    public static AppPrefs instance;

    /** Time of the last accepted click, shared by the screens' 500 ms double-click guards. */
    public static long lastClickTime;

    public AppPrefs(int mode) {
    }

    public static AppPrefs getInstance() {
        if (instance == null) {
            instance = new AppPrefs(0);
        }
        return instance;
    }

    /**
     * Every read and write goes through here, so the cache is fetched once and then reused.
     */
    private static PrefsCache store() {
        if (store == null) {
            store = PrefsCache.getInstance();
        }
        return store;
    }

    public static String getString(String key) {
        return store().prefs.getString(key, "");
    }

    public static void putString(String key, String value) {
        // apply writes to disk in the background, yet a getString made right after already sees
        // the new value.
        store().prefs.edit().putString(key, value).apply();
    }

    /** The saved crop setting, or null when none is saved. */
    public static PosSetting getPosSetting() {
        String json = getString(POS_SETTING);
        // A stored value that is not valid PosSetting JSON makes Gson throw instead of returning
        // null.
        return json.isEmpty() ? null : new Gson().fromJson(json, PosSetting.class);
    }

    public static PosSetting getDepthCrop() {
        return getPosSetting();
    }

    /** Saves the crop setting; null removes it. */
    public static void savePosSetting(PosSetting posSetting) {
        // Null is stored as an empty string, which getPosSetting then reads back as null.
        putString(POS_SETTING, posSetting == null ? "" : new Gson().toJson(posSetting));
    }

    /** True for a click within 500 ms of the last accepted one; otherwise the click is accepted. */
    public static boolean isLocked() {
        long now = System.currentTimeMillis();
        long diff = now - lastClickTime;
        // For example, with the last accepted click at 1000 ms, a click at 1300 (diff 300) is
        // locked and does not move the mark, and a click at 1600 (diff 600) is accepted. A zero or
        // negative diff is accepted.
        if (0 < diff && diff < 500) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /** The first presentation display (a customer screen), or null when there is none. */
    public static Display getSecondaryDisplay(Context context) {
        Display[] displays = ((DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE))
                .getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION);
        // Only the presentation category is queried, so the built-in screen is never returned.
        return displays.length > 0 ? displays[0] : null;
    }

    public static int roundToInt(float value) {
        // Math.round rounds halves up, so 2.5 gives 3 and -2.5 gives -2.
        return Math.round(value);
    }

    public static int toPixelSize(float value) {
        return Math.round(value);
    }

    /** A copy of a Serializable object through serialization. */
    public static Object deepCopy(Object object) throws Exception {
        // Every object reachable from the argument must be Serializable, or writeObject throws.
        // The copy shares no objects with the original.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(object);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            return in.readObject();
        }
    }
}

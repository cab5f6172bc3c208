/*
 * Keeps the device's crop and depth settings in AppPrefs. Every method starts from the saved
 * PosSetting, or from a fresh one filled from PosPresets.DEFAULT when nothing is saved. It then
 * changes some fields and, in every method except buildPosSetting(int), writes the whole object
 * back. Fields a method does not touch keep whatever the saved setting or the preset holds.
 */
package settings;

import com.minevo.common.model.PosSetting;

import app.prefs.AppPrefs;
import pos.PosPresets;

/** Builds and saves changes to the device's crop setting. */
public class AppConfigHolder {
    private static AppConfigHolder instance;

    public static synchronized AppConfigHolder getInstance() {
        if (instance == null) {
            instance = new AppConfigHolder();
        }
        return instance;
    }

    /** The saved setting, or the default preset when none is saved. */
    private static PosSetting saved() {
        // A saved setting is returned as read; the preset values are applied only when no setting
        // is saved.
        PosSetting setting = AppPrefs.getPosSetting();
        if (setting == null) {
            PosPresets.PosPreset preset = PosPresets.DEFAULT;
            setting = new PosSetting();
            setting.setDepthResolutionRatio(preset.depthResolutionRatio);
            setting.setDepthMin(preset.depthMin);
            setting.setDepthMax(preset.depthMax);
            setting.setLeft(preset.left);
            setting.setTop(preset.top);
            setting.setWidth(preset.width);
            setting.setHeight(preset.height);
        }
        return setting;
    }

    /** The saved setting with the calibrated nearest depth. */
    public PosSetting buildPosSetting(int depthMin) {
        // This is the only changer that does not save. The new nearest depth exists only in the
        // returned object until something stores it, for example saveDepthMin.
        PosSetting setting = saved();
        setting.setDepthMin(depthMin);
        return setting;
    }

    /** The saved setting with a new crop rectangle, saved. */
    public PosSetting buildPosSetting(int left, int top, int width, int height, int resolutionRatio) {
        PosSetting setting = saved();
        setting.setLeft(left);
        setting.setTop(top);
        setting.setWidth(width);
        setting.setHeight(height);
        setting.setDepthResolutionRatio(resolutionRatio);
        // All five crop fields are written in one save, so the stored rectangle and its resolution
        // ratio always change together.
        AppPrefs.savePosSetting(setting);
        return setting;
    }

    public void saveDepthMax(int depthMax) {
        PosSetting setting = saved();
        setting.setDepthMax(depthMax);
        AppPrefs.savePosSetting(setting);
    }

    public void saveDepthMin(int depthMin) {
        PosSetting setting = saved();
        setting.setDepthMin(depthMin);
        AppPrefs.savePosSetting(setting);
    }
}

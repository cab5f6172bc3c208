package elevation;

import android.content.Context;
import android.graphics.Color;

import b5.ThemeUtils;

import com.minevo.pelsatec.R;

import app.prefs.AppPrefs;

public final class ElevationOverlay {

    public static final int ALPHA_SCALE_STEP = (int) Math.round(255 * 0.02);

    public final float density;
    public final int elevationOverlayAccentColor;
    public final int elevationOverlayColor;
    public final boolean enabled;
    public final int surfaceColor;

    public ElevationOverlay(Context context) {
        this.enabled = ThemeUtils.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
        this.elevationOverlayColor =
                AppPrefs.getThemeColor(context, R.attr.elevationOverlayColor, 0);
        this.elevationOverlayAccentColor =
                AppPrefs.getThemeColor(context, R.attr.elevationOverlayAccentColor, 0);
        this.surfaceColor = AppPrefs.getThemeColor(context, R.attr.colorSurface, 0);
        this.density = context.getResources().getDisplayMetrics().density;
    }

    public final int compositeOverlay(float elevation, int backgroundColor) {
        if (enabled && isThemeSurfaceColor(backgroundColor)) {
            float overlayAlphaFraction = calculateOverlayAlphaFraction(elevation);
            int backgroundAlpha = Color.alpha(backgroundColor);
            int compositeColor =
                    AppPrefs.blendColors(
                            f0.a_2.c(backgroundColor, 0xFF),
                            this.elevationOverlayColor,
                            overlayAlphaFraction);
            if ((overlayAlphaFraction > 0) && (elevationOverlayAccentColor != 0)) {
                int accentColor = f0.a_2.c(elevationOverlayAccentColor, ALPHA_SCALE_STEP);
                compositeColor = f0.a_2.b(accentColor, compositeColor);
            }
            return f0.a_2.c(compositeColor, backgroundAlpha);
        } else {
            return backgroundColor;
        }
    }

    private float calculateOverlayAlphaFraction(float elevation) {
        if ((density <= 0) || (elevation <= 0)) {
            return 0;
        }
        return Math.min(((4.5f * ((float) (Math.log1p(elevation / density)))) + 2) / 100, 1);
    }

    private boolean isThemeSurfaceColor(int color) {
        return f0.a_2.c(color, 0xFF) == surfaceColor;
    }
}

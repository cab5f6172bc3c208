/*
 * Computes the tinted color a surface should show at a given elevation, following the Material
 * elevation-overlay scheme. The constructor reads from the theme once: the overlay switch, the
 * overlay and accent colors, the surface color and the display density. compositeOverlay then
 * blends the overlay onto a background only when the feature is on and the background, ignoring
 * alpha, equals the theme surface color.
 */
package elevation;

import android.content.Context;
import android.graphics.Color;

import com.google.android.material.resources.MaterialAttributes;

import com.minevo.pelsatec.R;

import com.google.android.material.color.MaterialColors;
import androidx.core.graphics.ColorUtils;

public final class ElevationOverlay {

    /**
     * Alpha for the accent tint: 255 × 0.02 = 5.1, rounded to 5.
     */
    public static final int ALPHA_SCALE_STEP = (int) Math.round(255 * 0.02);

    public final float density;
    public final int elevationOverlayAccentColor;
    public final int elevationOverlayColor;
    public final boolean enabled;
    public final int surfaceColor;

    public ElevationOverlay(Context context) {
        this.enabled = MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
        this.elevationOverlayColor =
                MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0);
        this.elevationOverlayAccentColor =
                MaterialColors.getColor(context, R.attr.elevationOverlayAccentColor, 0);
        this.surfaceColor = MaterialColors.getColor(context, R.attr.colorSurface, 0);
        this.density = context.getResources().getDisplayMetrics().density;
    }

    public final int compositeOverlay(float elevation, int backgroundColor) {
        if (enabled && isThemeSurfaceColor(backgroundColor)) {
            float overlayAlphaFraction = calculateOverlayAlphaFraction(elevation);
            int backgroundAlpha = Color.alpha(backgroundColor);
            int compositeColor =
                    MaterialColors.layer(
                            ColorUtils.setAlphaComponent(backgroundColor, 0xFF),
                            this.elevationOverlayColor,
                            overlayAlphaFraction);
            // The accent is layered on only for a positive overlay fraction and a non-zero accent
            // color, and always at the same small alpha.
            if ((overlayAlphaFraction > 0) && (elevationOverlayAccentColor != 0)) {
                int accentColor = ColorUtils.setAlphaComponent(elevationOverlayAccentColor, ALPHA_SCALE_STEP);
                compositeColor = ColorUtils.compositeColors(accentColor, compositeColor);
            }
            // The background's original alpha is restored, since the blend was done on an opaque
            // copy.
            return ColorUtils.setAlphaComponent(compositeColor, backgroundAlpha);
        } else {
            return backgroundColor;
        }
    }

    private float calculateOverlayAlphaFraction(float elevation) {
        if ((density <= 0) || (elevation <= 0)) {
            return 0;
        }
        // Example: elevation 8 at density 2 gives log1p(4) ≈ 1.609, so (4.5 × 1.609 + 2) / 100 ≈
        // 0.092. The fraction is capped at 1.
        return Math.min(((4.5f * ((float) (Math.log1p(elevation / density)))) + 2) / 100, 1);
    }

    private boolean isThemeSurfaceColor(int color) {
        // Alpha is forced to opaque before comparing, so a translucent copy of the surface color
        // still counts as the surface.
        return ColorUtils.setAlphaComponent(color, 0xFF) == surfaceColor;
    }
}

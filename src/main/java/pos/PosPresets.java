/*
 * Every model constant is the same DEFAULT object, so a model with its own values needs a new
 * PosPreset. The constructor is package-private, so only this package can build one.
 */
package pos;

/**
 * Crop presets per POS model. No model's own values are known, so every model takes the defaults
 * the crop page resets to: a 320×240 depth frame, rectangle 69/28/250×207, depth 32..160.
 */
public final class PosPresets {
    /**
     * 76800 is 320*240, and the rectangle fits that frame since 69+250 = 319 and 28+207 = 235.
     */
    public static final PosPreset DEFAULT = new PosPreset(76800, 32, 160, 69, 28, 250, 207);
    public static final PosPreset K2_C = DEFAULT, C15 = DEFAULT, HS330R = DEFAULT, SZ339D = DEFAULT,
            HS210R = DEFAULT, WINTEC_WT32815 = DEFAULT, ZKYT_L1 = DEFAULT;

    public static final class PosPreset {
        public final int depthResolutionRatio, depthMin, depthMax, left, top, width, height;

        PosPreset(int depthResolutionRatio, int depthMin, int depthMax, int left, int top, int width, int height) {
            this.depthResolutionRatio = depthResolutionRatio;
            this.depthMin = depthMin;
            this.depthMax = depthMax;
            this.left = left;
            this.top = top;
            this.width = width;
            this.height = height;
        }
    }
}

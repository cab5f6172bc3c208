/*
 * Two shared static fields with no code of their own to set them.
 */
package screen;

/**
 * The default display's size in pixels, read once by the first overlay dialog built (0 until then).
 */
public class ScreenMetrics {
    public static int screenWidth;
    public static int screenHeight;
}

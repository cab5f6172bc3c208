/*
 * The two screen orientations the settings layouts choose between.
 */
package app.mode;

/** How the screen stands: the settings tabs and grids lay out by it. */
public enum ScreenMode {
    LANDSCAPE_MODE, PORTRAIT_MODE
}

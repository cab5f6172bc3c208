package app.view;

import screen.ScreenMetrics;

/**
 * The name PasswordDialog reads the shared screen size by: the same fields as ScreenMetrics.
 */
public class ViewBindings extends ScreenMetrics {
}

/*
 * Wraps another ViewFactory. createView passes straight to the delegate, while placement is fixed
 * to centered gravity with zero offsets and zero margins, whatever the delegate would report.
 */
package app.toast;

import android.app.Application;
import android.view.Gravity;
import android.view.View;

import app.style.ViewFactory;

public final class PositionedViewFactory implements ViewFactory<View> {

    public final ViewFactory<?> delegate;
    public final int gravity = Gravity.CENTER;
    public final float offsetX = 0;
    public final float offsetY = 0;
    public final int marginX = 0;
    public final int marginY = 0;

    /**
     * The delegate is used without a null check, so a null delegate fails only when createView is
     * first called.
     */
    public PositionedViewFactory(ViewFactory delegate) {
        this.delegate = delegate;
    }

    @Override
    public final View createView(Application application) {
        // The delegate builds the view; this class adds only the fixed placement values.
        return delegate.createView(application);
    }

    @Override
    public final int getGravity() {
        return gravity;
    }

    @Override
    public final float getOffsetX() {
        return offsetX;
    }

    @Override
    public final float getOffsetY() {
        return offsetY;
    }

    @Override
    public final int getMarginX() {
        return marginX;
    }

    @Override
    public final int getMarginY() {
        return marginY;
    }
}

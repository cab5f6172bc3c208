/*
 * Only createView must be implemented. The placement methods return fixed values, including zero
 * offsets and margins, so an implementer overrides just the ones it needs.
 */
package app.style;

import android.app.Application;
import android.view.Gravity;
import android.view.View;

/** Makes a toast's view and tells where it goes (centred by default). */
public interface ViewFactory<V extends View> {
    V createView(Application application);

    default int getGravity() {
        return Gravity.CENTER;
    }

    default float getOffsetX() {
        return 0;
    }

    default float getOffsetY() {
        return 0;
    }

    default int getMarginX() {
        return 0;
    }

    default int getMarginY() {
        return 0;
    }
}

package app.sidesheet;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

/**
 * Applies the state to the sheet view the behavior holds at run time, and does nothing if that
 * view is gone by then.
 */
public final class SideSheetStateRunnable implements Runnable {
    public final SideSheetBehavior sheet;
    public final int state;

    public SideSheetStateRunnable(SideSheetBehavior sideSheetBehavior, int state) {
        this.sheet = sideSheetBehavior;
        this.state = state;
    }

    @Override
    public final void run() {
        SideSheetBehavior sideSheetBehavior = this.sheet;
        View view = (View) sideSheetBehavior.o.get();
        if (view != null) {
            sideSheetBehavior.t(view, this.state, false);
        }
    }
}

package app.sidesheet;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

/**
 * Applies the state through the behavior's setState when it runs; a sheet view gone by then only
 * has the state recorded.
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
        sheet.setState(state);
    }
}

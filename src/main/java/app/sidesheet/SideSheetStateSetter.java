package app.sidesheet;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;
import java.util.WeakHashMap;

import n0.a0_2;
import n0.h0_2;

import o0.j_2;

/**
 * Runs as a j_2 callback that moves the side sheet to a fixed state, and always reports the action
 * as handled.
 */
public final class SideSheetStateSetter implements j_2 {
    public final SideSheetBehavior sheet;
    public final int state;

    public SideSheetStateSetter(SideSheetBehavior sideSheetBehavior, int state) {
        this.sheet = sideSheetBehavior;
        this.state = state;
    }

    @Override
    public final boolean a(View view) {
        SideSheetBehavior sideSheetBehavior = this.sheet;
        sideSheetBehavior.getClass();
        int state = this.state;
        // DRAGGING and SETTLING (1 and 2) cannot be requested from here and throw; every other
        // state is passed on.
        if (state == 1 || state == 2) {
            throw new IllegalArgumentException(android.support.v4.media.c_2.e(new StringBuilder("STATE_"), state == 1 ? "DRAGGING" : "SETTLING", " should not be set externally."));
        }
        Reference reference = sideSheetBehavior.o;
        // Without a live sheet view there is nothing to post to, so the state goes straight to the
        // behavior.
        if (reference == null || reference.get() == null) {
            sideSheetBehavior.s(state);
        } else {
            View sheetView = (View) sideSheetBehavior.o.get();
            final SideSheetStateRunnable sideSheetStateRunnable = new SideSheetStateRunnable(sideSheetBehavior, state);
            ViewParent parent = sheetView.getParent();
            // Defer the state change while a layout pass is pending on a laid-out view
            boolean postRunnable = false;
            if (parent != null && parent.isLayoutRequested()) {
                WeakHashMap<View, h0_2> animatorMap = a0_2.a;
                postRunnable = a0_2.g_2.b(sheetView);
            }
            // A posted runnable reads the sheet view again when it runs, so a view released in the
            // meantime is skipped.
            if (postRunnable) {
                sheetView.post(sideSheetStateRunnable);
            } else {
                sideSheetStateRunnable.run();
            }
        }
        return true;
    }
}

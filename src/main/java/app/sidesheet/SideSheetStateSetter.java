package app.sidesheet;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

import androidx.core.view.ViewCompat;

import androidx.core.view.accessibility.AccessibilityViewCommand;

/**
 * Runs as an accessibility command that moves the side sheet to a fixed state, and always reports the action
 * as handled.
 */
public final class SideSheetStateSetter implements AccessibilityViewCommand {
    public final SideSheetBehavior sheet;
    public final int state;

    public SideSheetStateSetter(SideSheetBehavior sideSheetBehavior, int state) {
        this.sheet = sideSheetBehavior;
        this.state = state;
    }

    @Override
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        SideSheetBehavior sideSheetBehavior = this.sheet;
        sideSheetBehavior.getClass();
        int state = this.state;
        // DRAGGING and SETTLING (1 and 2) cannot be requested from here and throw; every other
        // state is passed on.
        if (state == 1 || state == 2) {
            throw new IllegalArgumentException("STATE_" + (state == 1 ? "DRAGGING" : "SETTLING") + " should not be set externally.");
        }
        Reference reference = new WeakReference<>(view);
        // Without a live sheet view there is nothing to post to, so the state goes straight to the
        // behavior.
        if (reference == null || reference.get() == null) {
            sideSheetBehavior.setState(state);
        } else {
            View sheetView = view;
            final SideSheetStateRunnable sideSheetStateRunnable = new SideSheetStateRunnable(sideSheetBehavior, state);
            ViewParent parent = sheetView.getParent();
            // Defer the state change while a layout pass is pending on a laid-out view
            boolean postRunnable = false;
            if (parent != null && parent.isLayoutRequested()) {
                postRunnable = ViewCompat.isAttachedToWindow(sheetView);
            }
            // A posted runnable reads the sheet view again when it runs, so a view released in the
            // meantime only has the state recorded.
            if (postRunnable) {
                sheetView.post(sideSheetStateRunnable);
            } else {
                sideSheetStateRunnable.run();
            }
        }
        return true;
    }
}

package androidx.activity;

import android.os.Bundle;

import androidx.fragment.app.r_2;

/**
 * Saved-state provider picked by tag a. Tag 0 returns the activity's own bundle. Any other tag
 * casts the activity to r_2, so it must be one.
 */
public final class c_2 implements androidx.savedstate.a_2.b_2 {
    public final int a;
    public final ComponentActivity b;

    public c_2(ComponentActivity activity, int i) {
        this.a = i;
        this.b = activity;
    }

    @Override // androidx.savedstate.a_2.b_2
    public final Bundle a() {
        ComponentActivity componentActivity = this.b;
        switch (this.a) {
            case 0:
                return ComponentActivity.b(componentActivity);
            default:
                return r_2.f((r_2) componentActivity);
        }
    }
}

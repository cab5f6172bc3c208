/*
 * Binds the permission layout, which exposes only its ConstraintLayout root. inflate builds the
 * tree, and bind wraps it without looking up any child views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.minevo.pelsatec.R;

import androidx.viewbinding.ViewBinding;

public final class PermissionBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public PermissionBinding(ConstraintLayout constraintLayout) {
        this.rootView = constraintLayout;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static PermissionBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    public static PermissionBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.activity_permission, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static PermissionBinding bind(View view) {
        // With no children to find, the only check is for a null root, reported with the message
        // rootView. A root of another type fails the cast instead.
        if (view != null) {
            return new PermissionBinding((ConstraintLayout) view);
        }
        throw new NullPointerException("rootView");
    }
}

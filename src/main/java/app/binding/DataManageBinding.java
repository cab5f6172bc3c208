/*
 * Binds the data-management fragment layout, whose root must be a FrameLayout, to a binding that
 * exposes only the function list. inflate loads the layout, optionally adds it to the parent and
 * then calls bind. bind requires three child IDs but keeps only the RecyclerView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.minevo.pelsatec.R;

public final class DataManageBinding implements ViewBinding {
    public final RecyclerView functionList;
    /**
     * The layout root, cast to FrameLayout in bind; a different root type throws
     * ClassCastException.
     */
    public final FrameLayout root;

    public DataManageBinding(FrameLayout root, RecyclerView functionList) {
        this.root = root;
        this.functionList = functionList;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    public static DataManageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DataManageBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent is used for layout params only; attaching happens in the addView below, which
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_data_manage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the IDs in the order listed; the first one missing leaves its ID in id and breaks to
     * the error below.
     */
    public static DataManageBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.rv_functions;
            RecyclerView functionList = ViewBindings.findChildViewById(rootView, id);
            if (functionList == null) {
                break missingId;
            }

            // The title text and title view are only checked for presence and are not stored.
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.v_title;
            View vTitle = ViewBindings.findChildViewById(rootView, id);
            if (vTitle == null) {
                break missingId;
            }

            return new DataManageBinding((FrameLayout) rootView, functionList);
        }
        // Names the missing view by its resource name in the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

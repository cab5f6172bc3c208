/*
 * Binds the fragment_loss_prevent_record layout to typed fields: a FrameLayout root, an
 * empty-state LinearLayout and the record RecyclerView. bind checks each required child in turn
 * and either returns the binding or throws, naming the first child it could not find. Both inflate
 * methods end in bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.minevo.pelsatec.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PelsaTecRecordBinding
implements ViewBinding {
    public final LinearLayout emptyView;
    public final FrameLayout rootView;
    public final RecyclerView recordList;

    public PelsaTecRecordBinding(FrameLayout frameLayout, LinearLayout linearLayout, RecyclerView recyclerView) {
        this.rootView = frameLayout;
        this.emptyView = linearLayout;
        this.recordList = recyclerView;
    }

    public static PelsaTecRecordBinding bind(View view) {
        // id always holds the id being looked up, so the exception names the first missing view;
        // ll_title must be present even though no field keeps it.
        int id = R.id.ll_empty;
        LinearLayout llEmpty = ViewBindings.findChildViewById(view, R.id.ll_empty);
        if (llEmpty != null) {
            id = R.id.ll_title;
            if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_title) != null) {
                id = R.id.rv_record;
                RecyclerView rvRecord = ViewBindings.findChildViewById(view, R.id.rv_record);
                if (rvRecord != null) {
                    return new PelsaTecRecordBinding((FrameLayout) view, llEmpty, rvRecord);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static PelsaTecRecordBinding inflate(LayoutInflater layoutInflater) {
        return PelsaTecRecordBinding.inflate(layoutInflater, null, false);
    }

    public static PelsaTecRecordBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with attachToParent false and adding the view afterwards returns the inflated
        // root itself rather than the parent, which bind needs, while the parent still supplies
        // layout params.
        View view = layoutInflater.inflate(R.layout.fragment_loss_prevent_record, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return PelsaTecRecordBinding.bind(view);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}

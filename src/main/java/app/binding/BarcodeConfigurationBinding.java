/*
 * Binds the barcode-configuration layout to typed references. inflate builds the view tree from
 * the layout resource and passes it to bind. bind looks up the add button, the empty-state
 * container and the list by id, then wraps them with the FrameLayout root. Callers read the public
 * fields once inflate or bind returns. A missing child stops binding with an exception, so no
 * field is ever left null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.minevo.pelsatec.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BarcodeConfigurationBinding implements ViewBinding {
    public final Button addButton;
    public final LinearLayout emptyView;
    public final FrameLayout rootView;
    public final RecyclerView recyclerView;

    public BarcodeConfigurationBinding(FrameLayout frameLayout, Button button, LinearLayout linearLayout, RecyclerView recyclerView) {
        this.rootView = frameLayout;
        this.addButton = button;
        this.emptyView = linearLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static BarcodeConfigurationBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    public static BarcodeConfigurationBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflating with attachToRoot false still lets a non-null parent supply layout parameters.
        // Attaching happens separately below, so viewGroup must not be null when z is true.
        View inflate = layoutInflater.inflate(R.layout.fragment_barcode_configuration, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static BarcodeConfigurationBinding bind(View view) {
        int id;
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.btn_add_barcode_configuration);
        if (button != null) {
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_empty);
            if (linearLayout != null) {
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rv_barcode_configuration);
                if (recyclerView != null) {
                    // The root is cast to FrameLayout, so a layout whose top view is another type
                    // fails here with ClassCastException.
                    return new BarcodeConfigurationBinding((FrameLayout) view, button, linearLayout, recyclerView);
                }
                id = R.id.rv_barcode_configuration;
            } else {
                id = R.id.ll_empty;
            }
        } else {
            id = R.id.btn_add_barcode_configuration;
        }
        // Reached only when a lookup returned null. The id is the first missing view in check
        // order, and getResourceName turns it into a package:id/name string for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}

/*
 * Binds the missed-scan layout. inflate builds the view tree, and bind looks up the close view, an
 * example image, the scan image and the message text, in that order. The last three are kept with
 * the ConstraintLayout root. The close view must be present but is not exposed as a field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.minevo.pelsatec.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MissScanBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView ivExample1;
    public final ImageView ivScan;
    public final TextView tvMessage;

    public MissScanBinding(ConstraintLayout constraintLayout, ImageView imageView, ImageView imageView2, TextView textView) {
        this.rootView = constraintLayout;
        this.ivExample1 = imageView;
        this.ivScan = imageView2;
        this.tvMessage = textView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static MissScanBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    public static MissScanBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.activity_miss_scan, viewGroup, false);
        // viewGroup must be non-null when z is true, because the inflated view is added to it
        // here.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static MissScanBinding bind(View view) {
        int id;
        // The close control is cast to TextView. A different view type under btn_close fails with
        // ClassCastException before any other check runs.
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.btn_close);
        if (textView != null) {
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_example_1);
            if (imageView != null) {
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_scan);
                if (imageView2 != null) {
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_message);
                    if (textView2 != null) {
                        // The root is cast to ConstraintLayout, so a layout whose top view is
                        // another type throws ClassCastException here.
                        return new MissScanBinding((ConstraintLayout) view, imageView, imageView2, textView2);
                    }
                    id = R.id.tv_message;
                } else {
                    id = R.id.iv_scan;
                }
            } else {
                id = R.id.iv_example_1;
            }
        } else {
            id = R.id.btn_close;
        }
        // Checks run in order and stop at the first failure. If both iv_scan and tv_message are
        // absent, only iv_scan is named in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}

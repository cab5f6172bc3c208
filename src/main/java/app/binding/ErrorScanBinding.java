/*
 * Declares the typed binding for the activity_error_scan layout. The static bind and inflate
 * helpers pass the view or inflater to ViewDataBinding with that layout id and cast the result.
 * The constructor stores the five views the layout exposes. The view-model field and its abstract
 * setter are left to a subclass, which decides how the views are refreshed from it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.minevo.pelsatec.R;
import com.minevo.pelsatec.ui.window.viewmodel.ErrorScanViewModel;

public abstract class ErrorScanBinding extends ViewDataBinding {
    /**
     * Read by the subclass on each binding pass; set it through setViewModel so that a rebind is
     * scheduled.
     */
    public ErrorScanViewModel viewModel;
    public final TextView tvErrorWarning;
    public final ImageView imgExample;
    public final TextView tvScanStatusIcon;
    public final TextView tvMessage;
    public final TextView tvLoading;

    public static ErrorScanBinding bind(View view) {
        return (ErrorScanBinding) ViewDataBinding.bind(null, view, R.layout.activity_error_scan);
    }

    public static ErrorScanBinding inflate(LayoutInflater inflater) {
        return (ErrorScanBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_error_scan, null, false, null);
    }

    public static ErrorScanBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (ErrorScanBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_error_scan, root, attachToRoot, null);
    }

    /**
     * @param bindingComponent 数据绑定组件
     * @param root xml view root 的 View
     */
    public ErrorScanBinding(Object bindingComponent, View root, TextView tvErrorWarning, ImageView imgExample, TextView tvScanStatusIcon, TextView tvMessage, TextView tvLoading) {
        // Three observable slots, one for each view-model source the subclass watches: bitmap,
        // score and admin flag.
        super(bindingComponent, root, 3);
        this.tvErrorWarning = tvErrorWarning;
        this.imgExample = imgExample;
        this.tvScanStatusIcon = tvScanStatusIcon;
        this.tvMessage = tvMessage;
        this.tvLoading = tvLoading;
    }

    public abstract void setViewModel(ErrorScanViewModel viewModel);
}

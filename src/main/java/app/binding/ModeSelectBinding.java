/*
 * Declares the data-binding base type for the fragment_mode_select layout, holding its two
 * buttons, four labels and the view model variable. The static bind and inflate methods hand the
 * layout id to ViewDataBinding, which builds the binding class registered for that layout, and the
 * result is cast to this type. Subclasses must implement setViewModel so that assigning a view
 * model schedules a rebind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.minevo.pelsatec.R;
import com.minevo.pelsatec.ui.guidance.viewmodel.ModeSelectGuideViewModel;

public abstract class ModeSelectBinding
extends ViewDataBinding {
    public final Button btnFirst;
    public final Button btnSecond;
    public final TextView tvFirstLabel;
    public final TextView tvFourthLabel;
    public final TextView tvSecondLabel;
    public final TextView tvThirdLabel;
    public ModeSelectGuideViewModel viewModel;

    public ModeSelectBinding(Object object, View view, Button button, Button button2, TextView textView, TextView textView2, TextView textView3, TextView textView4) {
        // The final argument 1 is the number of observable fields this binding tracks; the
        // subclass registers its only one, the view model's mode, under local id 0.
        super(object, view, 1);
        this.btnFirst = button;
        this.btnSecond = button2;
        this.tvFirstLabel = textView;
        this.tvSecondLabel = textView2;
        this.tvThirdLabel = textView3;
        this.tvFourthLabel = textView4;
    }

    public static ModeSelectBinding bind(View view) {
        return (ModeSelectBinding) ViewDataBinding.bind(null, view, R.layout.fragment_mode_select);
    }

    public static ModeSelectBinding inflate(LayoutInflater layoutInflater) {
        // With no parent, the inflated root gets no layout params from a container and stays
        // unattached.
        return (ModeSelectBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_mode_select, null, false, null);
    }

    public static ModeSelectBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        return (ModeSelectBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_mode_select, viewGroup, attachToParent, null);
    }

    public abstract void setViewModel(ModeSelectGuideViewModel viewModel);
}

/*
 * Abstract data-binding base for fragment_register_guide that holds the input and submit views.
 * Its static factories let ViewDataBinding pick the concrete generated class for that layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.minevo.pelsatec.R;
import com.minevo.pelsatec.ui.guidance.viewmodel.RegisterGuideViewModel;

/**
 * Base binding for fragment_register_guide: the four registration inputs and the query link.
 * RegisterGuideBindingImpl fills them from the view model's registerInfo and writes edits back.
 */
public abstract class RegisterGuideBinding extends ViewDataBinding {
    public final EditText posCodeInput;
    public final EditText snCodeInput;
    public final EditText storeCodeInput;
    public final EditText tenantCodeInput;
    public final TextView submitView;
    /**
     * Nothing in this class writes this field; setViewModel() is left to the subclass.
     */
    public RegisterGuideViewModel viewModel;

    public RegisterGuideBinding(Object bindingComponent, View root, EditText posCodeInput, EditText snCodeInput, EditText storeCodeInput, EditText tenantCodeInput, TextView submitView) {
        // 1 observed slot: the view model's registerInfo.
        super(bindingComponent, root, 1);
        this.posCodeInput = posCodeInput;
        this.snCodeInput = snCodeInput;
        this.storeCodeInput = storeCodeInput;
        this.tenantCodeInput = tenantCodeInput;
        this.submitView = submitView;
    }

    /**
     * Passes a null binding component. The result is cast, so a binding of another type for this
     * layout would throw a ClassCastException.
     */
    public static RegisterGuideBinding bind(View view) {
        return (RegisterGuideBinding) ViewDataBinding.bind(null, view, R.layout.fragment_register_guide);
    }

    /**
     * Uses a null parent and no attachment; the second overload lets callers supply both.
     */
    public static RegisterGuideBinding inflate(LayoutInflater inflater) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_register_guide, null, false, null);
    }

    public static RegisterGuideBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_register_guide, root, attachToRoot, null);
    }

    public abstract void setViewModel(RegisterGuideViewModel viewModel);
}

/*
 * Typed binding for the activity_floating layout, with no views held in fields and no observable
 * sources. The static helpers pass the view or inflater to ViewDataBinding with that layout id and
 * cast the result.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.minevo.pelsatec.R;

public abstract class FloatingBinding extends ViewDataBinding {

    public static FloatingBinding bind(View view) {
        return (FloatingBinding) ViewDataBinding.bind(null, view, R.layout.activity_floating);
    }

    public static FloatingBinding inflate(LayoutInflater inflater) {
        return (FloatingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_floating, null, false, null);
    }

    public static FloatingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (FloatingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_floating, root, attachToRoot, null);
    }

    /**
     * @param bindingComponent 数据绑定组件
     * @param root xml view root 的 View
     */
    public FloatingBinding(Object bindingComponent, View root) {
        // Zero observable slots, since this binding watches no data source.
        super(bindingComponent, root, 0);
    }
}

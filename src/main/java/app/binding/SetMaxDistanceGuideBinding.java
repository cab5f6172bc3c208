/*
 * Typed binding for the fragment_set_max_distance_guide layout. It holds the confirm button, the
 * maximum-distance edit field, the increase and reduce icons, the crop view and the guidance text
 * as final fields set by the constructor. The static bind and inflate helpers pass the view or
 * inflater to ViewDataBinding with that layout id and cast the result. It declares no bound
 * variables, so any data handling is left to a subclass.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.minevo.pelsatec.R;
import com.minevo.pelsatec.view.CropView;

public abstract class SetMaxDistanceGuideBinding extends ViewDataBinding {
    public final Button btnConfirm;
    public final EditText etMaxDistance;
    public final ImageView imgIncreaseDistance;
    public final ImageView imgReduceDistance;
    public final CropView cropView;
    public final TextView tvOperationGuidance;

    public static SetMaxDistanceGuideBinding bind(View view) {
        return (SetMaxDistanceGuideBinding) ViewDataBinding.bind(null, view, R.layout.fragment_set_max_distance_guide);
    }

    public static SetMaxDistanceGuideBinding inflate(LayoutInflater inflater) {
        return (SetMaxDistanceGuideBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_set_max_distance_guide, null, false, null);
    }

    public static SetMaxDistanceGuideBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (SetMaxDistanceGuideBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_set_max_distance_guide, root, attachToRoot, null);
    }

    /**
     * @param bindingComponent 数据绑定组件
     * @param root xml view root 的 View
     */
    public SetMaxDistanceGuideBinding(Object bindingComponent, View root, Button btnConfirm, EditText etMaxDistance, ImageView imgIncreaseDistance, ImageView imgReduceDistance, CropView cropView, TextView tvOperationGuidance) {
        // Six observable slots, matching the local field ids 0 to 5 that the subclass handles in
        // onFieldChange.
        super(bindingComponent, root, 6);
        this.btnConfirm = btnConfirm;
        this.etMaxDistance = etMaxDistance;
        this.imgIncreaseDistance = imgIncreaseDistance;
        this.imgReduceDistance = imgReduceDistance;
        this.cropView = cropView;
        this.tvOperationGuidance = tvOperationGuidance;
    }
}

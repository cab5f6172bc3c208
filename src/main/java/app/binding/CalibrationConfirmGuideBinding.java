/*
 * Declares the data-binding type for the calibration confirmation guide layout, exposing its two
 * crop views. The inflate and bind helpers defer to ViewDataBinding, which builds the binding for
 * this layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.minevo.pelsatec.R;
import com.minevo.pelsatec.view.CropView;

public abstract class CalibrationConfirmGuideBinding extends ViewDataBinding {
    public final CropView cropFirst;
    public final CropView cropSecond;

    public CalibrationConfirmGuideBinding(Object obj, View view, CropView cropView, CropView cropView2) {
        // The 3 passed on is the number of observable slots the binding can track. It matches
        // slots 0 to 2 in the implementation's field-change handling.
        super(obj, view, 3);
        this.cropFirst = cropView;
        this.cropSecond = cropView2;
    }

    public static CalibrationConfirmGuideBinding inflate(LayoutInflater layoutInflater) {
        return ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_calibration_confirm_guide, null, false, null);
    }

    public static CalibrationConfirmGuideBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_calibration_confirm_guide, viewGroup, z, null);
    }

    public static CalibrationConfirmGuideBinding bind(View view) {
        return (CalibrationConfirmGuideBinding) ViewDataBinding.bind(null, view, R.layout.fragment_calibration_confirm_guide);
    }
}

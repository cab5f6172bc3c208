/*
 * Declares the data-binding class for the crop-area guide layout: its typed view fields, a
 * view-model slot and static factories. The factories go through ViewDataBinding, which returns
 * the concrete binding for this layout. The subclass supplies setViewModel and the binding logic.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.ViewDataBinding;

import com.minevo.pelsatec.R;
import com.minevo.pelsatec.ui.guidance.viewmodel.CropAreaGuideViewModel;
import com.minevo.pelsatec.view.CropView;

public abstract class CropAreaGuideBinding extends ViewDataBinding {
    public final CropView cropView;
    public final ImageView frameReachHint;
    public final ImageView guideImage;
    public final ImageView regionTooLargeHint;
    public final AppCompatSpinner presetSpinner;
    public final ImageView sampleHint;
    /**
     * Set by the subclass's setViewModel and read during binding and click handling; it may be
     * null.
     */
    public CropAreaGuideViewModel viewModel;

    public CropAreaGuideBinding(Object bindingComponent, View view, ImageView guideImage, ImageView sampleHint,
            ImageView regionTooLargeHint, ImageView frameReachHint, CropView cropView,
            AppCompatSpinner spinnerPresetTemplate) {
        // The 2 is the number of observable slots; the implementation registers settingData in
        // slot 0 and cropBitmap in slot 1.
        super(bindingComponent, view, 2);
        this.guideImage = guideImage;
        this.sampleHint = sampleHint;
        this.regionTooLargeHint = regionTooLargeHint;
        this.frameReachHint = frameReachHint;
        this.cropView = cropView;
        this.presetSpinner = spinnerPresetTemplate;
    }

    public static CropAreaGuideBinding bind(View view) {
        // Binds an already inflated view with no binding component. The cast holds only if the
        // view was inflated from this layout.
        return (CropAreaGuideBinding) ViewDataBinding.bind(null, view, R.layout.fragment_crop_area_guide);
    }

    /**
     * z is the attach-to-parent flag handed to the inflater.
     */
    public static CropAreaGuideBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup,
            boolean z) {
        return ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_crop_area_guide,
                viewGroup, z, null);
    }

    public abstract void setViewModel(CropAreaGuideViewModel viewModel);

    public static CropAreaGuideBinding inflate(LayoutInflater layoutInflater) {
        return ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_crop_area_guide,
                null, false, null);
    }
}

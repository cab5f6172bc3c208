/*
 * Declares the data-binding class for the equipment calibration layout: typed views for the start
 * button, step images, two lists and status texts, plus a view-model slot. The static inflate and
 * bind methods delegate to ViewDataBinding with this layout's ID, which returns the concrete
 * binding. That subclass implements setViewModel and does the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.minevo.pelsatec.R;
import com.minevo.pelsatec.ui.guidance.viewmodel.EquipmentCalibrationViewModel;

/**
 * Fields are assigned once in the constructor from views the concrete binding has already found.
 */
public abstract class EquipmentCalibrationBinding extends ViewDataBinding {
    public final RecyclerView calibrationList;
    public final ConstraintLayout contentLayout;
    public final RecyclerView functionList;
    public final TextView messageText;
    public final TextView statusText;
    public final Button startButton;
    /**
     * Six step images numbered 1 to 6; the numbers match the constructor parameter order.
     */
    public final ImageView stepImage1;
    public final ImageView stepImage2;
    public final ImageView stepImage3;
    public final ImageView stepImage4;
    public final ImageView stepImage5;
    public final ImageView stepImage6;
    public final TextView titleText;
    /**
     * Set through the subclass's setViewModel; it stays null until that is called.
     */
    public EquipmentCalibrationViewModel viewModel;

    public EquipmentCalibrationBinding(Object bindingComponent, View view, Button startButton,
                                       ConstraintLayout contentLayout, ImageView stepImage1, ImageView stepImage2,
                                       ImageView stepImage3, ImageView stepImage4, ImageView stepImage5,
                                       ImageView stepImage6, RecyclerView functionList, RecyclerView calibrationList,
                                       TextView titleText, TextView messageText, TextView statusText) {
        // The 2 reserves two observable slots for the subclass to register view-model data in.
        super(bindingComponent, view, 2);
        this.startButton = startButton;
        this.contentLayout = contentLayout;
        this.stepImage1 = stepImage1;
        this.stepImage2 = stepImage2;
        this.stepImage3 = stepImage3;
        this.stepImage4 = stepImage4;
        this.stepImage5 = stepImage5;
        this.stepImage6 = stepImage6;
        this.functionList = functionList;
        this.calibrationList = calibrationList;
        this.titleText = titleText;
        this.messageText = messageText;
        this.statusText = statusText;
    }

    public static EquipmentCalibrationBinding bind(View view) {
        // Passes a null binding component; the cast holds only for a view inflated from this
        // layout.
        return (EquipmentCalibrationBinding) ViewDataBinding.bind(null, view, R.layout.fragment_equipment_calibration);
    }

    /**
     * z says whether to attach the inflated root to viewGroup; with true, viewGroup must be
     * non-null.
     */
    public static EquipmentCalibrationBinding inflate(LayoutInflater layoutInflater,
                                                      ViewGroup viewGroup, boolean z) {
        return ViewDataBinding.inflateInternal(layoutInflater,
                R.layout.fragment_equipment_calibration, viewGroup, z, null);
    }

    /**
     * Implemented by the concrete binding, which stores the model and schedules a rebind.
     */
    public abstract void setViewModel(EquipmentCalibrationViewModel viewModel);

    /**
     * Inflates with no parent and no attachment, leaving placement to the caller.
     */
    public static EquipmentCalibrationBinding inflate(LayoutInflater layoutInflater) {
        return ViewDataBinding.inflateInternal(layoutInflater,
                R.layout.fragment_equipment_calibration, null, false, null);
    }
}

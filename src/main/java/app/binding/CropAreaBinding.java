/*
 * Binds the crop-area fragment layout to typed view references. Either inflate method loads the
 * layout and, if asked, adds it to the parent. It then hands the root to bind, which looks up 21
 * child IDs in a fixed order. Every ID must be present, but only nine of the views are kept as
 * fields, next to the root. Inflating a layout that lacks any of these IDs fails at bind time
 * rather than later, when a field is used.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.minevo.pelsatec.R;
import com.minevo.pelsatec.view.CropView;

/**
 * Holds the views that callers work with; titles, unit labels, divider views and the extra buttons
 * are only checked for presence in bind and are not stored.
 */
public final class CropAreaBinding implements ViewBinding {
    /**
     * Bound from btn_confirm_change; the field names differ from the layout IDs, so the
     * constructor parameter names show which ID each field comes from.
     */
    public final Button saveButton;
    public final Button resetButton;
    public final CropView colorCropView;
    public final CropView depthCropView;
    /**
     * Enter and leave thresholds map to inThresholdInput and outThresholdInput respectively.
     */
    public final EditText inThresholdInput;
    public final EditText outThresholdInput;
    public final EditText depthMaxInput;
    public final EditText depthMinInput;
    public final TextView distanceText;
    /**
     * The layout root. bind casts it to FrameLayout, so a layout whose root is another type throws
     * ClassCastException there.
     */
    public final FrameLayout root;

    /**
     * Does no null checks of its own; bind only calls it after every lookup has succeeded, so all
     * fields are non-null when built that way.
     */
    public CropAreaBinding(FrameLayout root, Button btnConfirmChange, Button btnReset,
            CropView cropColor, CropView cropDepth, EditText edtActionDetectThresholdEnter,
            EditText edtActionDetectThresholdLeave, EditText edtDepthMax, EditText edtDepthMin,
            TextView tvReferenceDistance) {
        this.root = root;
        this.saveButton = btnConfirmChange;
        this.resetButton = btnReset;
        this.colorCropView = cropColor;
        this.depthCropView = cropDepth;
        this.inThresholdInput = edtActionDetectThresholdEnter;
        this.outThresholdInput = edtActionDetectThresholdLeave;
        this.depthMaxInput = edtDepthMax;
        this.depthMinInput = edtDepthMin;
        this.distanceText = tvReferenceDistance;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add getRoot() to a
     * container itself.
     */
    public static CropAreaBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CropAreaBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed so its layout params apply to the root, but attachment is left to
        // the addView below. This keeps the returned view equal to the inflated root.
        View root = inflater.inflate(R.layout.fragment_crop_area, parent, false);
        // With attachToParent true the parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup stores its ID in id before searching. A failed lookup breaks out of the labeled
     * block with id still naming the view that was not found, so the error reports the first
     * missing view in this order. If every view is found, the block returns and the code after it
     * never runs.
     */
    public static CropAreaBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.btn_confirm_change;
            Button btnConfirmChange = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirmChange == null) {
                break missingId;
            }

            // Found only to confirm that the layout has it; the result is not passed to the
            // constructor.
            id = R.id.btn_open;
            Button btnOpen = ViewBindings.findChildViewById(rootView, id);
            if (btnOpen == null) {
                break missingId;
            }

            id = R.id.btn_periodic_restart;
            Button btnPeriodicRestart = ViewBindings.findChildViewById(rootView, id);
            if (btnPeriodicRestart == null) {
                break missingId;
            }

            id = R.id.btn_reset;
            Button btnReset = ViewBindings.findChildViewById(rootView, id);
            if (btnReset == null) {
                break missingId;
            }

            id = R.id.btn_stop_periodic_restart;
            Button btnStopPeriodicRestart = ViewBindings.findChildViewById(rootView, id);
            if (btnStopPeriodicRestart == null) {
                break missingId;
            }

            id = R.id.crop_color;
            CropView cropColor = ViewBindings.findChildViewById(rootView, id);
            if (cropColor == null) {
                break missingId;
            }

            id = R.id.crop_depth;
            CropView cropDepth = ViewBindings.findChildViewById(rootView, id);
            if (cropDepth == null) {
                break missingId;
            }

            id = R.id.edt_action_detect_threshold_enter;
            EditText edtActionDetectThresholdEnter = ViewBindings.findChildViewById(rootView, id);
            if (edtActionDetectThresholdEnter == null) {
                break missingId;
            }

            id = R.id.edt_action_detect_threshold_leave;
            EditText edtActionDetectThresholdLeave = ViewBindings.findChildViewById(rootView, id);
            if (edtActionDetectThresholdLeave == null) {
                break missingId;
            }

            id = R.id.edt_depth_max;
            EditText edtDepthMax = ViewBindings.findChildViewById(rootView, id);
            if (edtDepthMax == null) {
                break missingId;
            }

            id = R.id.edt_depth_min;
            EditText edtDepthMin = ViewBindings.findChildViewById(rootView, id);
            if (edtDepthMin == null) {
                break missingId;
            }

            id = R.id.tv_action_detect_threshold;
            TextView tvActionDetectThreshold = ViewBindings.findChildViewById(rootView, id);
            if (tvActionDetectThreshold == null) {
                break missingId;
            }

            id = R.id.tv_depth;
            TextView tvDepth = ViewBindings.findChildViewById(rootView, id);
            if (tvDepth == null) {
                break missingId;
            }

            id = R.id.tv_reference_distance;
            TextView tvReferenceDistance = ViewBindings.findChildViewById(rootView, id);
            if (tvReferenceDistance == null) {
                break missingId;
            }

            id = R.id.tv_title_color_area;
            TextView tvTitleColorArea = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleColorArea == null) {
                break missingId;
            }

            id = R.id.tv_title_depth_area;
            TextView tvTitleDepthArea = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleDepthArea == null) {
                break missingId;
            }

            id = R.id.tv_title_reference_distance;
            TextView tvTitleReferenceDistance = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleReferenceDistance == null) {
                break missingId;
            }

            id = R.id.tv_unit1;
            TextView tvUnit1 = ViewBindings.findChildViewById(rootView, id);
            if (tvUnit1 == null) {
                break missingId;
            }

            id = R.id.v_action_detect_threshold;
            View vActionDetectThreshold = ViewBindings.findChildViewById(rootView, id);
            if (vActionDetectThreshold == null) {
                break missingId;
            }

            id = R.id.v_title_color_area;
            View vTitleColorArea = ViewBindings.findChildViewById(rootView, id);
            if (vTitleColorArea == null) {
                break missingId;
            }

            id = R.id.v_title_depth_area;
            View vTitleDepthArea = ViewBindings.findChildViewById(rootView, id);
            if (vTitleDepthArea == null) {
                break missingId;
            }

            return new CropAreaBinding((FrameLayout) rootView, btnConfirmChange, btnReset,
                    cropColor, cropDepth, edtActionDetectThresholdEnter,
                    edtActionDetectThresholdLeave, edtDepthMax, edtDepthMin,
                    tvReferenceDistance);
        }
        // Turns the numeric ID into its resource name so the exception message is readable, for
        // example ending in btn_reset if only that button were absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

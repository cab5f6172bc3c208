/*
 * Turns two LiveData integers of EquipmentCalibrationViewModel into view state. A LiveData change,
 * a new view model or invalidateAll sets a bit in mDirtyFlags and asks for a rebind;
 * executeBindings then takes and clears the bits, re-reads both values, moves the LiveData
 * observers to the current model and writes only the view groups whose mask was hit. Step views
 * depend on bits 0, 2 and 3 and result views on bits 1, 2 and 3, so a tab change never touches
 * step views. Flag updates take the instance lock, so changes from other threads merge.
 */
package app.binding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.minevo.pelsatec.BR;
import com.minevo.pelsatec.R;
import com.minevo.pelsatec.ui.guidance.viewmodel.EquipmentCalibrationViewModel;

import app.base.SingleLiveEvent;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Binds the three-step calibration layout to EquipmentCalibrationViewModel: currentStep drives
 * step highlighting, step content and the action button, and tabIndex drives which result views
 * show.
 */
public final class EquipmentCalibrationBindingImpl
extends EquipmentCalibrationBinding {
    /**
     * Filled once in the static block and shared by all instances; mapBindings uses it to place
     * views that carry an id but no binding tag.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // Bit 0: currentStep, bit 1: tabIndex, bit 2: view model, bit 3: full rebind
    public long mDirtyFlags = -1L;
    /**
     * Each mboundView field holds a view the base class does not expose, named after its slot in
     * the bindings array, so mboundView10 is bindings[10].
     */
    public final TextView mboundView10;
    public final ConstraintLayout mboundView11;
    public final TextView mboundView15;
    public final TextView mboundView16;
    public final TextView mboundView4;

    static {
        // Views with an id but no binding expression get slots 17 to 21, which must stay below the
        // array size of 22 passed to mapBindings.
        sViewsWithIds.put(R.id.cl_step_1, 17);
        sViewsWithIds.put(R.id.tv_step_2_desc, 18);
        sViewsWithIds.put(R.id.rv_scan_code, 19);
        sViewsWithIds.put(R.id.tv_step_3_desc, 20);
        sViewsWithIds.put(R.id.rv_simulate_miss_scan, 21);
    }

    /**
     * mapBindings walks the view tree once and returns the views by slot: tagged views at their
     * tag's index, id-only views at the slot given in sViewsWithIds.
     */
    public EquipmentCalibrationBindingImpl(DataBindingComponent bindingComponent, View view) {
        // The array has 22 slots, 0 to 21. Every index read in the next constructor must fall in
        // that range and point at a view of the cast type.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 22, null, sViewsWithIds));
    }

    private EquipmentCalibrationBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The casts and their order must match the base constructor's parameters, which become the
        // public view fields used below.
        super(bindingComponent, view, (Button) bindings[5], (ConstraintLayout) bindings[6],
                (ImageView) bindings[1], (ImageView) bindings[7], (ImageView) bindings[12],
                (ImageView) bindings[3], (ImageView) bindings[9], (ImageView) bindings[14],
                (RecyclerView) bindings[19], (RecyclerView) bindings[21], (TextView) bindings[2],
                (TextView) bindings[8], (TextView) bindings[13]);
        // Each bound view's tag is cleared once mapped, since mapBindings found it by that tag and
        // the view needs no tag afterwards.
        this.startButton.setTag(null);
        this.contentLayout.setTag(null);
        this.stepImage1.setTag(null);
        this.stepImage2.setTag(null);
        this.stepImage3.setTag(null);
        this.stepImage4.setTag(null);
        this.stepImage5.setTag(null);
        this.stepImage6.setTag(null);
        ((FrameLayout) bindings[0]).setTag(null);
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (ConstraintLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView15 = (TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.titleText.setTag(null);
        this.messageText.setTag(null);
        this.statusText.setTag(null);
        // Storing the binding under R.id.dataBinding lets DataBindingUtil.getBinding on the root
        // view return this instance.
        view.setTag(R.id.dataBinding, this);
        // Replaces the initial -1 flags with the full-rebind bit, so the first executeBindings
        // sets every view.
        this.invalidateAll();
    }

    /**
     * Reached through onFieldChange when the registered currentStep LiveData changes; returning
     * true tells the base class to request a rebind, in which the step group is recomputed.
     */
    private boolean onChangeCurrentStep(SingleLiveEvent<Integer> currentStep, int fieldId) {
        // Only fieldId 0 marks bit 0. Any other fieldId reports no change.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same pattern for tabIndex with bit 1, which lies only in the 0xe mask, so the pass
     * recomputes just the result views.
     */
    private boolean onChangeTabIndex(SingleLiveEvent<Integer> tabIndex, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Values are computed into locals first and written afterwards, and each group is written only
     * when its mask matches, so views outside the dirty groups keep what an earlier pass set.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock. A change that arrives while views are being set
        // raises fresh bits and is handled in the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Read once into a local, so the whole pass uses one model even if setViewModel runs
        // meanwhile.
        EquipmentCalibrationViewModel viewModel = this.viewModel;
        String actionText = null;
        int step1CurrentVisibility = 0;
        int step2CurrentVisibility = 0;
        int step3CurrentVisibility = 0;
        int step1DoneVisibility = 0;
        int step2ContentVisibility = 0;
        int step2DoneVisibility = 0;
        int step3ContentVisibility = 0;
        int step1TextColor = 0;
        int step2TextColor = 0;
        int step3TextColor = 0;
        float step1TextSize = 0.0F;
        float step2TextSize = 0.0F;
        float step3TextSize = 0.0F;
        int resultVisibility = 0;
        int emptyResultVisibility = 0;
        // 0xf covers all four input bits; with none set the pass writes nothing.
        if ((dirtyFlags & 0xfL) != 0L) {
            // 0xd is bits 0, 2 and 3 (currentStep, view model, full rebind), so a change of
            // tabIndex alone skips all step work.
            long stepFlags = dirtyFlags & 0xdL;
            emptyResultVisibility = 8;
            if (stepFlags != 0L) {
                // With no view model this is null, and registering null in slot 0 drops the
                // observer left on an earlier model's LiveData.
                SingleLiveEvent<Integer> currentStep = viewModel != null ? viewModel.currentStep : null;
                // Slot 0 must match localFieldId 0 in onFieldChange, which routes to
                // onChangeCurrentStep.
                this.updateLiveDataRegistration(0, currentStep);
                // safeUnbox turns null into 0. With no view model or no value, every step flag is
                // false and the button shows recalibration.
                int step = ViewDataBinding.safeUnbox(currentStep != null ? currentStep.getValue() : null);
                boolean isStep3 = step == 3;
                boolean isStep2 = step == 2;
                boolean afterStep1 = step > 1;
                boolean isStep1 = step == 1;
                boolean afterStep2 = step > 2;
                // Record which branch each conditional expression took
                if (stepFlags != 0L) {
                    dirtyFlags |= isStep3 ? 0x80L | 0x80000L | 0x800000000L : 0x40L | 0x40000L | 0x400000000L;
                }
                // This is always true here: stepFlags was non-zero, and the ORs only add bits
                // above bit 3, which the view updates below never test.
                if ((dirtyFlags & 0xdL) != 0L) {
                    dirtyFlags |= isStep2 ? 0x20L | 0x20000L | 0x80000000L : 0x10L | 0x10000L | 0x40000000L;
                }
                if ((dirtyFlags & 0xdL) != 0L) {
                    dirtyFlags |= afterStep1 ? 0x200000L | 0x8000000L : 0x100000L | 0x4000000L;
                }
                if ((dirtyFlags & 0xdL) != 0L) {
                    dirtyFlags |= isStep1 ? 0x200L | 0x2000L | 0x8000L | 0x800000L
                            : 0x100L | 0x1000L | 0x4000L | 0x400000L;
                }
                if ((dirtyFlags & 0xdL) != 0L) {
                    dirtyFlags |= afterStep2 ? 0x2000000L | 0x20000000L : 0x1000000L | 0x10000000L;
                }
                // getDimension gives pixels and TextViewBindingAdapter.setTextSize applies them as
                // pixels, so no second density scaling happens. Example for step 3: statusText
                // becomes orange at dp_8, while titleText and messageText stay black at dp_0.
                Resources step3Resources = this.statusText.getResources();
                step3TextSize = isStep3 ? step3Resources.getDimension(R.dimen.dp_8)
                        : step3Resources.getDimension(R.dimen.dp_0);
                step3TextColor = isStep3 ? ViewDataBinding.getColorFromResource(this.statusText, R.color.orange_f19520)
                        : ViewDataBinding.getColorFromResource(this.statusText, R.color.black);
                // Each current-step marker is VISIBLE (0) only at its exact step and GONE (8)
                // otherwise, so at most one shows, and step 0 or a value above 3 shows none.
                step3CurrentVisibility = isStep3 ? 0 : 8;
                step2CurrentVisibility = isStep2 ? 0 : 8;
                step2TextColor = isStep2 ? ViewDataBinding.getColorFromResource(this.messageText, R.color.orange_f19520)
                        : ViewDataBinding.getColorFromResource(this.messageText, R.color.black);
                Resources step2Resources = this.messageText.getResources();
                step2TextSize = isStep2 ? step2Resources.getDimension(R.dimen.dp_8)
                        : step2Resources.getDimension(R.dimen.dp_0);
                // Example for step 2: step 2 content and the step 1 done mark show, the step 2
                // done mark is INVISIBLE (4), and step 3 content is GONE (8).
                step2ContentVisibility = afterStep1 ? 0 : 8;
                // Done marks fall back to INVISIBLE and keep their layout space, while content
                // blocks fall back to GONE.
                step1DoneVisibility = afterStep1 ? 0 : 4;
                step1CurrentVisibility = isStep1 ? 0 : 8;
                step1TextColor = isStep1 ? ViewDataBinding.getColorFromResource(this.titleText, R.color.orange_f19520)
                        : ViewDataBinding.getColorFromResource(this.titleText, R.color.black);
                step1TextSize = isStep1 ? this.titleText.getResources().getDimension(R.dimen.dp_8)
                        : this.titleText.getResources().getDimension(R.dimen.dp_0);
                // Only step 1 shows auto_calibration. Steps 0, 2, 3 and any higher value show
                // recalibration.
                actionText = this.startButton.getResources()
                        .getString(isStep1 ? R.string.auto_calibration : R.string.recalibration);
                // Example for step 1: only the step 1 marker shows, both done marks are INVISIBLE
                // and both content blocks GONE. For step 3 both done marks and the step 3 content
                // show, and the step 2 content stays VISIBLE.
                step3ContentVisibility = afterStep2 ? 0 : 8;
                step2DoneVisibility = afterStep2 ? 0 : 4;
            }
            // 0xe is bits 1, 2 and 3 (tabIndex, view model, full rebind).
            long tabFlags = dirtyFlags & 0xeL;
            if (tabFlags != 0L) {
                // As with currentStep, a missing view model leaves this null and unregisters slot
                // 1, so the index reads as 0 and the empty view shows.
                SingleLiveEvent<Integer> tabIndex = viewModel != null ? viewModel.tabIndex : null;
                // Slot 1 must match localFieldId 1 in onFieldChange.
                this.updateLiveDataRegistration(1, tabIndex);
                int index = ViewDataBinding.safeUnbox(tabIndex != null ? tabIndex.getValue() : null);
                // Example: index 2 makes only isLaterTab true, so stepImage6 and mboundView15
                // become VISIBLE and mboundView16 keeps the GONE set earlier.
                boolean isFirstTab = index == 0;
                boolean isLaterTab = index > 0;
                if (tabFlags != 0L) {
                    dirtyFlags |= isFirstTab ? 0x200000000L : 0x100000000L;
                }
                if ((dirtyFlags & 0xeL) != 0L) {
                    dirtyFlags |= isLaterTab ? 0x800L : 0x400L;
                }
                // emptyResultVisibility starts as GONE. Index 0 shows the empty view and leaves
                // the results INVISIBLE. Index 1 or more shows only the results. A negative index
                // hides both.
                if (isFirstTab) {
                    emptyResultVisibility = 0;
                }
                resultVisibility = isLaterTab ? 0 : 4;
            } else {
                // This branch is reached only when bit 0 alone is dirty. The 0xe test below then
                // fails, so these values are never applied.
                emptyResultVisibility = 0;
                resultVisibility = 0;
            }
        }
        // This is the same 0xd mask as stepFlags, and the branch ORs added only higher bits, so
        // these writes run exactly when the step values were computed.
        if ((dirtyFlags & 0xdL) != 0L) {
            this.startButton.setText(actionText);
            this.contentLayout.setVisibility(step2ContentVisibility);
            this.stepImage1.setVisibility(step1CurrentVisibility);
            this.stepImage2.setVisibility(step2CurrentVisibility);
            this.stepImage3.setVisibility(step3CurrentVisibility);
            this.stepImage4.setVisibility(step1DoneVisibility);
            this.stepImage5.setVisibility(step2DoneVisibility);
            // mboundView10 follows the step 2 done mark, and mboundView4 follows the step 1 done
            // mark.
            this.mboundView10.setVisibility(step2DoneVisibility);
            this.mboundView11.setVisibility(step3ContentVisibility);
            this.mboundView4.setVisibility(step1DoneVisibility);
            this.titleText.setTextColor(step1TextColor);
            TextViewBindingAdapter.setTextSize(this.titleText, step1TextSize);
            this.messageText.setTextColor(step2TextColor);
            TextViewBindingAdapter.setTextSize(this.messageText, step2TextSize);
            this.statusText.setTextColor(step3TextColor);
            TextViewBindingAdapter.setTextSize(this.statusText, step3TextSize);
        }
        // This matches tabFlags in the same way, so the result views always get values from the
        // tab branch.
        if ((dirtyFlags & 0xeL) != 0L) {
            this.stepImage6.setVisibility(resultVisibility);
            this.mboundView15.setVisibility(resultVisibility);
            this.mboundView16.setVisibility(emptyResultVisibility);
        }
    }

    /**
     * Reads the flags under the same lock the setters use, so a bit set on another thread is seen.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs. Bit 3 lies in both 0xd and 0xe, so the next pass
            // recomputes every view.
            this.mDirtyFlags = 8L;
        }
        // requestRebind schedules executeBindings rather than running it here, so several
        // invalidations before the next frame collapse into one pass.
        this.requestRebind();
    }

    @Override
    @SuppressWarnings("unchecked")
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is currentStep and 1 is tabIndex, matching the updateLiveDataRegistration
        // slots. Other ids are ignored.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            }
            return this.onChangeTabIndex((SingleLiveEvent<Integer>) object, fieldId);
        }
        return this.onChangeCurrentStep((SingleLiveEvent<Integer>) object, fieldId);
    }

    @Override
    public final void setViewModel(EquipmentCalibrationViewModel viewModel) {
        // The model is stored first; the flag and requestRebind then make the next pass read it
        // and move both LiveData registrations onto its fields.
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 2 is in both masks, so a new view model re-reads and re-registers both
            // currentStep and tabIndex.
            this.mDirtyFlags |= 4L;
        }
        // Tells observers of this binding's viewModel property that it changed.
        this.notifyPropertyChanged(BR.viewModel);
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false, telling the caller this binding has no such variable.
        if (BR.viewModel == variableId) {
            setViewModel((EquipmentCalibrationViewModel) variable);
            return true;
        }
        return false;
    }

}

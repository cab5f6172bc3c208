/*
 * Drives the mode selection screen from ModeSelectGuideViewModel.mode. A click on either button
 * writes 0 or 1 into that event, the change comes back through onFieldChange as dirty bit 0, and
 * executeBindings then restyles both buttons, both icons and all four labels to match the value.
 * mDirtyFlags is the shared state: setters and change callbacks only set bits under the object
 * lock and request a rebind. executeBindings takes and clears those bits in one step before it
 * touches any view.
 */
package app.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.appcompat.content.res.AppCompatResources;

import com.minevo.pelsatec.BR;
import com.minevo.pelsatec.R;
import com.minevo.pelsatec.ui.guidance.viewmodel.ModeSelectGuideViewModel;

import app.base.SingleLiveEvent;
import callback.ClickListener;

public final class ModeSelectBindingImpl
extends ModeSelectBinding
implements ClickListener.ClickHandler {
    /**
     * Maps the ids of views with no binding expression to slots 9 through 12 of the 13-slot array
     * that mapBindings fills; slots 0 to 8 hold the tagged views cast in the private constructor.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // Bit 0: mode, bit 1: view model, bit 2: full rebind
    public long mDirtyFlags = -1L;
    public final ImageView mboundView2;
    public final ImageView mboundView6;
    /**
     * The callbacks get ids 1 and 2 and are set on btnFirst and btnSecond in executeBindings, so
     * the id passed to onClick tells the two buttons apart.
     */
    public final ClickListener mCallback2;
    public final ClickListener mCallback1;

    static {
        sViewsWithIds.put(R.id.tv_title_select_mode, 9);
        sViewsWithIds.put(R.id.v_placeholder_1, 10);
        sViewsWithIds.put(R.id.v_placeholder_2, 11);
        sViewsWithIds.put(R.id.iv_miniapp_qr_code, 12);
    }

    public ModeSelectBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 13, null, sViewsWithIds));
    }

    private ModeSelectBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot numbers decide which view becomes which field: slots 1 and 5 are the buttons, 3, 4,
        // 7 and 8 the labels in order, and 2 and 6 are the icons kept in this class.
        super(bindingComponent, view, (Button) bindings[1], (Button) bindings[5], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[7], (TextView) bindings[8]);
        this.btnFirst.setTag(null);
        this.btnSecond.setTag(null);
        ((FrameLayout) bindings[0]).setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView6 = (ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.tvFirstLabel.setTag(null);
        this.tvSecondLabel.setTag(null);
        this.tvThirdLabel.setTag(null);
        this.tvFourthLabel.setTag(null);
        // Storing this binding on the root under R.id.dataBinding lets a later lookup from the
        // view find the existing binding.
        view.setTag(R.id.dataBinding, this);
        this.mCallback2 = new ClickListener(this, 2);
        this.mCallback1 = new ClickListener(this, 1);
        // Sets only the full-rebind bit, so the first executeBindings reads and registers the mode
        // and also attaches the click listeners.
        this.invalidateAll();
    }

    // Source 1 selects mode 0, source 2 selects mode 1
    @Override
    public final void onClick(int sourceId) {
        if (sourceId != 1) {
            if (sourceId == 2) {
                ModeSelectGuideViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    Integer mode = 1;
                    viewModel.mode.setValue(mode);
                }
            }
        } else {
            ModeSelectGuideViewModel viewModel = this.viewModel;
            if (viewModel != null) {
                Integer mode = 0;
                viewModel.mode.setValue(mode);
            }
        }
    }

    /**
     * Only field id 0, a change to the whole value, marks bit 0, and true tells the library a
     * rebind is needed; any other id returns false and leaves the flags untouched.
     */
    private boolean onChangeViewModelMode(SingleLiveEvent<Integer> singleLiveEvent, int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L;
            return true;
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshotting and zeroing the flags under the lock means a change that arrives while
            // views are updated sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ModeSelectGuideViewModel viewModel = this.viewModel;
        // Mask 7 covers mode, view model and full rebind, so any one of them recomputes every
        // style below.
        long modeFlags = dirtyFlags & 7L;
        Drawable btnFirstBackground = null;
        int firstLabelColor = 0;
        Drawable firstModeIcon;
        int secondLabelColor;
        Drawable btnSecondBackground;
        int fourthLabelColor;
        Drawable secondModeIcon;
        int thirdLabelColor;
        if (modeFlags != 0L) {
            SingleLiveEvent<Integer> mode = viewModel != null ? viewModel.mode : null;
            // Registering under local id 0 moves observation to the current view model's mode, or
            // to nothing when the view model is null, which is why bit 1 from setViewModel must
            // rerun this block.
            this.updateLiveDataRegistration(0, mode);
            // A missing view model or unset value unboxes to 0, so the first mode shows as
            // selected. Example: value 1 makes secondSelected true, so btnSecond gets
            // sel_rect_10_green_gray and icon_mode_selected and the third and fourth labels turn
            // white, while the first side gets rect_10_e0e0e0, icon_mode_unselected and
            // gray_8f8f8f; a value other than 0 or 1 leaves both sides unselected.
            int modeValue = ViewDataBinding.safeUnbox(mode != null ? mode.getValue() : null);
            boolean firstSelected = modeValue == 0;
            boolean secondSelected = modeValue == 1;
            // Record which branch each conditional expression took
            if (modeFlags != 0L) {
                dirtyFlags |= firstSelected ? 0x40L | 0x400L | 0x4000L | 0x40000L : 0x20L | 0x200L | 0x2000L | 0x20000L;
            }
            if ((dirtyFlags & 7L) != 0L) {
                dirtyFlags |= secondSelected ? 0x10L | 0x100L | 0x1000L | 0x10000L : 0x8L | 0x80L | 0x800L | 0x8000L;
            }
            Context firstIconContext = this.mboundView2.getContext();
            firstModeIcon = firstSelected ? AppCompatResources.getDrawable(firstIconContext, R.drawable.icon_mode_selected)
                    : AppCompatResources.getDrawable(firstIconContext, R.drawable.icon_mode_unselected);
            firstLabelColor = firstSelected ? ViewDataBinding.getColorFromResource(this.tvFirstLabel, R.color.white)
                    : ViewDataBinding.getColorFromResource(this.tvFirstLabel, R.color.gray_8f8f8f);
            secondLabelColor = firstSelected ? ViewDataBinding.getColorFromResource(this.tvSecondLabel, R.color.white)
                    : ViewDataBinding.getColorFromResource(this.tvSecondLabel, R.color.gray_8f8f8f);
            btnFirstBackground = firstSelected ? AppCompatResources.getDrawable(this.btnFirst.getContext(), R.drawable.sel_rect_10_green_gray)
                    : AppCompatResources.getDrawable(this.btnFirst.getContext(), R.drawable.rect_10_e0e0e0);
            fourthLabelColor = secondSelected ? ViewDataBinding.getColorFromResource(this.tvFourthLabel, R.color.white)
                    : ViewDataBinding.getColorFromResource(this.tvFourthLabel, R.color.gray_8f8f8f);
            btnSecondBackground = secondSelected ? AppCompatResources.getDrawable(this.btnSecond.getContext(), R.drawable.sel_rect_10_green_gray)
                    : AppCompatResources.getDrawable(this.btnSecond.getContext(), R.drawable.rect_10_e0e0e0);
            Context secondIconContext = this.mboundView6.getContext();
            secondModeIcon = secondSelected ? AppCompatResources.getDrawable(secondIconContext, R.drawable.icon_mode_selected)
                    : AppCompatResources.getDrawable(secondIconContext, R.drawable.icon_mode_unselected);
            thirdLabelColor = secondSelected ? ViewDataBinding.getColorFromResource(this.tvThirdLabel, R.color.white)
                    : ViewDataBinding.getColorFromResource(this.tvThirdLabel, R.color.gray_8f8f8f);
        } else {
            // These defaults are never applied, because the guard below uses the same mask that
            // skipped the block above.
            firstModeIcon = null;
            btnSecondBackground = null;
            secondModeIcon = null;
            thirdLabelColor = 0;
            fourthLabelColor = 0;
            secondLabelColor = 0;
        }
        if ((7L & dirtyFlags) != 0L) {
            this.btnFirst.setBackground(btnFirstBackground);
            this.btnSecond.setBackground(btnSecondBackground);
            this.mboundView2.setImageDrawable(firstModeIcon);
            this.mboundView6.setImageDrawable(secondModeIcon);
            this.tvFirstLabel.setTextColor(firstLabelColor);
            this.tvSecondLabel.setTextColor(secondLabelColor);
            this.tvThirdLabel.setTextColor(thirdLabelColor);
            this.tvFourthLabel.setTextColor(fourthLabelColor);
        }
        // The listeners do not depend on data, so they are attached only on a full rebind (bit 4)
        // and not on every mode change.
        if ((dirtyFlags & 4L) != 0L) {
            this.btnFirst.setOnClickListener(this.mCallback1);
            this.btnSecond.setOnClickListener(this.mCallback2);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing drops earlier bits, which is harmless because bit 4
            // alone lies inside mask 7 and recomputes everything.
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    @SuppressWarnings("unchecked")
    public final boolean onFieldChange(int n, Object object, int n2) {
        if (n != 0) {
            return false;
        }
        return this.onChangeViewModelMode((SingleLiveEvent<Integer>) object, n2);
    }

    @Override
    public final void setViewModel(ModeSelectGuideViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 1 makes the next executeBindings re-register the mode of the new view model, and
            // notifyPropertyChanged tells observers of this binding that viewModel changed.
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(BR.viewModel);
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((ModeSelectGuideViewModel) variable);
            return true;
        }
        return false;
    }
}

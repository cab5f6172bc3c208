/*
 * Paints a four-step progress indicator from a page index held in a GuidanceViewModel. The
 * constructor collects views through mapBindings, passes the step labels and line views to the
 * base class, keeps two extra labels, and schedules a first full repaint. setViewModel() and
 * pageIndex changes, which arrive through onFieldChange, only set bits in mDirtyFlags and request
 * a rebind. executeBindings() later snapshots and clears those bits, re-registers the observer on
 * the current pageIndex and recolors every view. All access to mDirtyFlags happens under the
 * instance lock, while mViewModel is read and written without it.
 */
package app.binding;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.MutableLiveData;

import com.minevo.pelsatec.BR;
import com.minevo.pelsatec.R;
import com.minevo.pelsatec.ui.guidance.viewmodel.GuidanceViewModel;

/**
 * Binds the guidance step indicator. Rings, lines and labels turn green once the view model's page
 * index passes each step's threshold. The dirty bits in mDirtyFlags decide when executeBindings() repaints them.
 */
public final class GuideProgressBarBindingImpl extends GuideProgressBarBinding {
    /**
     * Maps layout ids to slots 12–19 of the views array. These views are found by id only and are
     * not kept as fields.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Taken from slot 10. Its text turns green once the index passes 1, together with the third
     * ring and the third and fourth lines.
     */
    public final TextView tvPrimary;
    /**
     * Taken from slot 11. It turns green once the index passes 2, together with the fourth ring
     * and the fifth line.
     */
    public final TextView tvSecondary;
    // 1: page index changed, 2: view model set, 4: full rebind requested
    public long mDirtyFlags = -1;

    static {
        // Filled once when the class loads and shared by all instances. mapBindings places each
        // listed id's view at the given slot, while slots 0–11 come from the layout's binding
        // tags.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.v_line_1, 12);
        sViewsWithIds.put(R.id.tv_ring_1, 13);
        sViewsWithIds.put(R.id.v_placeholder_1, 14);
        sViewsWithIds.put(R.id.v_placeholder_2, 15);
        sViewsWithIds.put(R.id.v_placeholder_3, 16);
        sViewsWithIds.put(R.id.v_placeholder_4, 17);
        sViewsWithIds.put(R.id.v_placeholder_5, 18);
        sViewsWithIds.put(R.id.tv_bar_register, 19);
    }

    /**
     * Public constructor that builds the views array once and delegates to the private one.
     */
    public GuideProgressBarBindingImpl(DataBindingComponent bindingComponent, View view) {
        // The array holds 20 slots, 0–19. That is just enough for the highest slot (19) in
        // sViewsWithIds.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 20, null, sViewsWithIds));
    }

    private GuideProgressBarBindingImpl(DataBindingComponent bindingComponent, View view, Object[] views) {
        // The slot indices must match the views' positions in the layout. A wrong index hands over
        // the wrong view or fails the TextView cast with a ClassCastException.
        super(bindingComponent, view, (TextView) views[9], (TextView) views[3], (TextView) views[6], (TextView) views[8], (View) views[1], (View) views[2], (View) views[4], (View) views[5], (View) views[7]);
        ((ConstraintLayout) views[0]).setTag((Object) null);
        tvPrimary = (TextView) views[10];
        // Each setTag(null) clears the tag the layout gave the view, so the tag is free for the
        // app's own use after binding.
        tvPrimary.setTag((Object) null);
        tvSecondary = (TextView) views[11];
        tvSecondary.setTag((Object) null);
        this.tvStep1.setTag((Object) null);
        this.tvStep2.setTag((Object) null);
        this.tvStep3.setTag((Object) null);
        this.tvStep4.setTag((Object) null);
        this.viewLine1.setTag((Object) null);
        this.viewLine2.setTag((Object) null);
        this.viewLine3.setTag((Object) null);
        this.viewLine4.setTag((Object) null);
        this.viewLine5.setTag((Object) null);
        // Stores this binding on the root under R.id.dataBinding, so a lookup of the binding from
        // the root view returns this instance instead of building another.
        view.setTag(R.id.dataBinding, this);
        // This replaces the initial -1 with bit 4 alone, so the first executeBindings() still repaints
        // everything.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // The snapshot and the reset happen together under the lock. A change that arrives while
        // views are being painted sets new bits on the now-zero field and triggers another pass
        // instead of being lost.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Read once without the lock. A setViewModel() racing with this pass is picked up on the
        // pass that its own bit 2 triggers.
        GuidanceViewModel guidanceViewModel = this.mViewModel;
        Drawable step2Background = null;
        int primaryColor = 0;
        int step1Color;
        int line2Color;
        int line1Color;
        int secondaryColor;
        Drawable step4Background;
        int line5Color;
        int line3Color;
        Drawable step3Background;
        int line4Color;
        // Mask 7 covers bits 1, 2 and 4. Any page change, new view model or full rebind recomputes
        // every color and ring.
        if ((dirtyFlags & 7) != 0) {
            // A null view model yields a null LiveData, which makes the registration below drop
            // any earlier observer.
            MutableLiveData<Integer> pageIndex = guidanceViewModel != null ? guidanceViewModel.pageIndex : null;
            // Slot 0 is the observed slot that onFieldChange() checks. Registering the current
            // pageIndex replaces the observer on a previous view model's LiveData, so switching
            // models stops updates from the old one.
            updateLiveDataRegistration(0, pageIndex);
            // safeUnbox turns a null value, or a missing view model, into 0, and the indicator
            // then shows every step gray.
            int index = ViewDataBinding.safeUnbox(pageIndex != null ? pageIndex.getValue() : null);
            boolean pastFirst = index > 0;
            boolean pastThird = index > 2;
            boolean pastSecond = index > 1;
            long extraFlags;
            if ((dirtyFlags & 7) != 0) {
                if (pastFirst) {
                    dirtyFlags |= 16 | 256 | 1024;
                    extraFlags = 1048576;
                } else {
                    dirtyFlags |= 8 | 128 | 512;
                    extraFlags = 524288;
                }
                dirtyFlags |= extraFlags;
            }
            if ((dirtyFlags & 7) != 0) {
                if (pastThird) {
                    dirtyFlags |= 64 | 4096;
                    extraFlags = 262144;
                } else {
                    dirtyFlags |= 32 | 2048;
                    extraFlags = 131072;
                }
                dirtyFlags |= extraFlags;
            }
            if ((dirtyFlags & 7) != 0) {
                if (pastSecond) {
                    dirtyFlags |= 16384 | 65536 | 4194304;
                    extraFlags = 16777216;
                } else {
                    dirtyFlags |= 8192 | 32768 | 2097152;
                    extraFlags = 8388608;
                }
                dirtyFlags |= extraFlags;
            }
            // Labels not yet passed use gray_8f8f8f, lines not yet passed use gray_c6c6c6, and
            // everything passed shares green_008e75.
            step1Color = pastFirst ? ViewDataBinding.getColorFromResource(this.tvStep1, R.color.green_008e75)
                    : ViewDataBinding.getColorFromResource(this.tvStep1, R.color.gray_8f8f8f);
            line2Color = pastFirst ? ViewDataBinding.getColorFromResource(this.viewLine2, R.color.green_008e75)
                    : ViewDataBinding.getColorFromResource(this.viewLine2, R.color.gray_c6c6c6);
            // Ring drawables are loaded through AppCompatResources with the view's own context,
            // which also resolves vector drawables on older platform versions.
            Context step2Context = this.tvStep2.getContext();
            step2Background = pastFirst ? AppCompatResources.getDrawable(step2Context, R.drawable.ring_green_36)
                    : AppCompatResources.getDrawable(step2Context, R.drawable.ring_gray_36);
            line1Color = pastFirst ? ViewDataBinding.getColorFromResource(this.viewLine1, R.color.green_008e75)
                    : ViewDataBinding.getColorFromResource(this.viewLine1, R.color.gray_c6c6c6);
            secondaryColor = pastThird ? ViewDataBinding.getColorFromResource(this.tvSecondary, R.color.green_008e75)
                    : ViewDataBinding.getColorFromResource(this.tvSecondary, R.color.gray_8f8f8f);
            Context step4Context = this.tvStep4.getContext();
            step4Background = pastThird ? AppCompatResources.getDrawable(step4Context, R.drawable.ring_green_36)
                    : AppCompatResources.getDrawable(step4Context, R.drawable.ring_gray_36);
            line5Color = pastThird ? ViewDataBinding.getColorFromResource(this.viewLine5, R.color.green_008e75)
                    : ViewDataBinding.getColorFromResource(this.viewLine5, R.color.gray_c6c6c6);
            primaryColor = pastSecond ? ViewDataBinding.getColorFromResource(this.tvPrimary, R.color.green_008e75)
                    : ViewDataBinding.getColorFromResource(this.tvPrimary, R.color.gray_8f8f8f);
            line3Color = pastSecond ? ViewDataBinding.getColorFromResource(this.viewLine3, R.color.green_008e75)
                    : ViewDataBinding.getColorFromResource(this.viewLine3, R.color.gray_c6c6c6);
            step3Background = AppCompatResources.getDrawable(this.tvStep3.getContext(),
                    pastSecond ? R.drawable.ring_green_36 : R.drawable.ring_gray_36);
            line4Color = pastSecond ? ViewDataBinding.getColorFromResource(this.viewLine4, R.color.green_008e75)
                    : ViewDataBinding.getColorFromResource(this.viewLine4, R.color.gray_c6c6c6);
        } else {
            // No repaint is needed here; these zero and null defaults only make the variables
            // definitely assigned.
            step3Background = null;
            step4Background = null;
            step1Color = 0;
            line4Color = 0;
            secondaryColor = 0;
            line3Color = 0;
            line1Color = 0;
            line5Color = 0;
            line2Color = 0;
        }
        // The views are written under the same mask as the computation above. So the zero defaults
        // in the else branch never reach a view.
        if ((dirtyFlags & 7) != 0) {
            // A new GuidanceViewModel with the same page index still repaints, since bit 2 is
            // inside the mask.
            this.tvPrimary.setTextColor(primaryColor);
            this.tvSecondary.setTextColor(secondaryColor);
            this.tvStep1.setTextColor(step1Color);
            // Steps 2 to 4 show progress through their ring background, while step 1 shows it only
            // through its text color.
            this.tvStep2.setBackground(step2Background);
            this.tvStep3.setBackground(step3Background);
            this.tvStep4.setBackground(step4Background);
            // A new ColorDrawable is created for each line on every repaint.
            this.viewLine1.setBackground(new ColorDrawable(line1Color));
            this.viewLine2.setBackground(new ColorDrawable(line2Color));
            this.viewLine3.setBackground(new ColorDrawable(line3Color));
            this.viewLine4.setBackground(new ColorDrawable(line4Color));
            this.viewLine5.setBackground(new ColorDrawable(line5Color));
        }
    }

    /**
     * Also true right after invalidateAll() or setViewModel(), before the scheduled pass has run
     * and cleared the field.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Assigns rather than ORs, because bit 4 alone already falls inside mask 7 and earlier bits
     * add nothing.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    /**
     * Only local field 0, the pageIndex registered in executeBindings(), is handled. Returning
     * true tells the base class the binding is dirty and needs a rebind.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModelPageIndex((MutableLiveData) object, fieldId);
    }

    private boolean onChangeViewModelPageIndex(MutableLiveData<Integer> pageIndex, int fieldId) {
        // Only fieldId 0 sets bit 1. Other ids return false without marking anything dirty.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public final void setViewModel(GuidanceViewModel guidanceViewModel) {
        // The model is stored before bit 2 is set, so the next executeBindings() reads the new model. It is
        // stored outside the lock.
        this.mViewModel = guidanceViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        // Tells observers of this binding's own properties that viewModel changed; this is
        // separate from the repaint requested next.
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    /**
     * Returns false for any other id, so the caller knows the variable does not belong to this
     * layout. A value that is not a GuidanceViewModel fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((GuidanceViewModel) variable);
            return true;
        }
        return false;
    }
}

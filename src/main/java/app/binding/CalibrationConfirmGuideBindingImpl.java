/*
 * Binds the calibration confirmation guide layout. The constructor maps the layout's views into an
 * array, assigns the two crop views and a text view, and marks everything for a full rebind.
 * onFieldChange reports changes by setting per-slot dirty bits. executeBindings later takes and
 * clears those bits under the lock and re-applies only what they call for. Every access to
 * mDirtyFlags is synchronized on the binding, so a notification and a rebind on different threads
 * cannot lose bits.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.MutableLiveData;

import com.minevo.pelsatec.R;
import com.minevo.pelsatec.view.CropView;

import callback.ClickListener;

public final class CalibrationConfirmGuideBindingImpl extends CalibrationConfirmGuideBinding implements ClickListener.ClickHandler {
    /**
     * Maps ids of views with no binding expressions to array indices 4 to 10. These follow slots 0
     * to 3 for the views this binding touches, giving the 11 slots passed to mapBindings.
     */
    public static final SparseIntArray sViewsWithIds;
    public final TextView mboundView3;
    public final ClickListener mCallback1;
    // 1, 2, 4: observed fields changed, 16: full rebind requested
    public long mDirtyFlags = -1;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.tv_calibration_confirmation, 4);
        sViewsWithIds.put(R.id.icon_step_1, 5);
        sViewsWithIds.put(R.id.icon_step_2, 6);
        sViewsWithIds.put(R.id.icon_step_3, 7);
        sViewsWithIds.put(R.id.tv_desc_1, 8);
        sViewsWithIds.put(R.id.tv_desc_2, 9);
        sViewsWithIds.put(R.id.tv_desc_3, 10);
    }

    public CalibrationConfirmGuideBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 11, null, sViewsWithIds));
    }

    private CalibrationConfirmGuideBindingImpl(DataBindingComponent bindingComponent, View view, Object[] views) {
        // Index 2 becomes cropFirst and index 1 becomes cropSecond, so the array order is not the
        // field order.
        super(bindingComponent, view, (CropView) views[2], (CropView) views[1]);
        TextView textView = (TextView) views[3];
        ((FrameLayout) views[0]).setTag((Object) null);
        this.mboundView3 = textView;
        textView.setTag((Object) null);
        this.cropFirst.setTag((Object) null);
        this.cropSecond.setTag((Object) null);
        // Storing the binding on the root under R.id.dataBinding lets later lookups from that view
        // return this instance instead of binding again.
        view.setTag(R.id.dataBinding, this);
        this.mCallback1 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are copied and cleared in one locked step. A change reported while bindings
            // run therefore sets fresh bits for the next pass instead of being wiped.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Each updateLiveDataRegistration() call runs when bit 16 (full rebind) or that slot's own change bit is set. 25,
        // 26 and 28 each pair bit 16 with bit 1, 2 or 4 respectively.
        if ((dirtyFlags & 31) != 0) {
            if ((dirtyFlags & 25) != 0) {
                updateLiveDataRegistration(0, null);
            }
            if ((dirtyFlags & 26) != 0) {
                updateLiveDataRegistration(1, null);
            }
            if ((dirtyFlags & 28) != 0) {
                updateLiveDataRegistration(2, null);
            }
        }
        // The click listener is attached only on a full rebind. A field change alone sets bits 1,
        // 2 or 4, which never reach this check.
        if ((dirtyFlags & 16) != 0) {
            this.mboundView3.setOnClickListener(this.mCallback1);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            MutableLiveData liveData = (MutableLiveData) object;
            // Only fieldId 0, the whole-object change that LiveData reports, marks the slot dirty.
            // Returning true asks the framework to schedule a rebind; returning false ignores the
            // event.
            if (fieldId != 0) {
                return false;
            }
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        if (localFieldId == 1) {
            MutableLiveData liveData = (MutableLiveData) object;
            if (fieldId != 0) {
                return false;
            }
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        if (localFieldId != 2) {
            return false;
        }
        MutableLiveData liveData = (MutableLiveData) object;
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    @Override
    public final void onClick(int sourceId) {
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}

/*
 * Fills the crop-area guide views from a CropAreaGuideViewModel and routes taps on the hint images
 * back to it. Each change source sets a bit in mDirtyFlags: 1 for settingData, 2 for cropBitmap, 4
 * for a new view model and 8 for a full invalidate. The change then requests a rebind.
 * executeBindings takes and clears those bits under the object lock, then updates only the views
 * whose mask matches. Mask 13 (1|4|8) covers the crop rectangle, mask 14 (2|4|8) covers the
 * bitmap, and bit 8 alone covers the guide image and click listeners.
 */
package app.binding;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.minevo.common.model.PosSetting;
import com.minevo.pelsatec.BR;
import com.minevo.pelsatec.R;
import com.minevo.pelsatec.ui.guidance.viewmodel.CropAreaGuideViewModel;
import com.minevo.pelsatec.view.CropView;

import callback.ClickListener;
import settings.AppSettings;

public final class CropAreaGuideBindingImpl extends CropAreaGuideBinding implements ClickListener.ClickHandler {
    /**
     * Maps view IDs that have no binding tag to their index in the bindings array that mapBindings
     * fills; index 9 becomes presetSpinner.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Each listener carries a source ID (13 → 1, 14 → 2, 15 → 3) that onClick uses to tell which
     * hint was tapped.
     */
    public final ClickListener mCallback13;
    public final ClickListener mCallback14;
    public final ClickListener mCallback15;
    /**
     * Bit set read and written only inside synchronized blocks, so change callbacks and the
     * binding pass do not lose updates.
     */
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.v_placeholder_1, 7);
        sViewsWithIds.put(R.id.gl_v_50, 6);
        sViewsWithIds.put(R.id.tv_preset_template, 8);
        sViewsWithIds.put(R.id.spinner_preset_template, 9);
    }

    public CropAreaGuideBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Collects 10 views from the layout into an array ordered by their binding index.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, null, sViewsWithIds));
    }

    private CropAreaGuideBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view,
                (ImageView) bindings[1],
                (ImageView) bindings[3],
                (ImageView) bindings[4],
                (ImageView) bindings[5],
                (CropView) bindings[2],
                (AppCompatSpinner) bindings[9]);
        // All bits set, but invalidateAll at the end of the constructor replaces this with 8.
        this.mDirtyFlags = -1;
        // Clears the tags that were used to locate these views during mapping.
        this.guideImage.setTag(null);
        this.sampleHint.setTag(null);
        this.regionTooLargeHint.setTag(null);
        this.frameReachHint.setTag(null);
        ((FrameLayout) bindings[0]).setTag(null);
        this.cropView.setTag(null);
        // Stores this binding on the root view so later lookups of the binding for that view find
        // this instance.
        view.setTag(R.id.dataBinding, this);
        this.mCallback14 = new ClickListener(this, 2);
        this.mCallback15 = new ClickListener(this, 3);
        this.mCallback13 = new ClickListener(this, 1);
        invalidateAll();
    }

    // Applies the dirty view-model values to the views.
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        Bitmap bitmap = null;
        PosSetting posSetting = null;
        synchronized (this) {
            // Taking and clearing the flags in one locked step means any change that arrives
            // during this pass sets fresh bits and triggers another pass, rather than being wiped
            // out.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        CropAreaGuideViewModel cropAreaGuideViewModel = this.viewModel;
        if ((dirtyFlags & 8) != 0) {
            dirtyFlags |= AppSettings.getInstance().getLanguage() == 0 ? 32 : 16;
        }
        if ((15 & dirtyFlags) != 0) {
            if ((dirtyFlags & 13) != 0) {
                // updateLiveDataRegistration moves the observer in slot 0 to the current model's
                // LiveData, or drops it when the model is null. Later value changes then reach
                // onFieldChange.
                androidx.lifecycle.MutableLiveData<PosSetting> settingLiveData = cropAreaGuideViewModel != null
                        ? cropAreaGuideViewModel.settingData : null;
                updateLiveDataRegistration(0, settingLiveData);
                posSetting = settingLiveData != null ? settingLiveData.getValue() : null;
            }
            if ((dirtyFlags & 14) != 0) {
                androidx.lifecycle.MutableLiveData<Bitmap> bitmapLiveData = cropAreaGuideViewModel != null
                        ? cropAreaGuideViewModel.cropBitmap : null;
                updateLiveDataRegistration(1, bitmapLiveData);
                bitmap = bitmapLiveData != null ? bitmapLiveData.getValue() : null;
            }
        }
        if ((dirtyFlags & 8) != 0) {
            // Language 0 selects the default guide image; any other value selects the _en variant.
            int img = AppSettings.getInstance().getLanguage() == 0 ?
                    R.drawable.img_guide_crop_area :
                    R.drawable.img_guide_crop_area_en;
            this.guideImage.setImageResource(img);

            // Listeners are attached only on a full invalidate, since the callbacks never change.
            this.sampleHint.setOnClickListener(this.mCallback13);
            this.regionTooLargeHint.setOnClickListener(this.mCallback14);
            this.frameReachHint.setOnClickListener(this.mCallback15);
        }
        // A null or recycled bitmap leaves the image the view already shows.
        if ((14 & dirtyFlags) != 0
                && bitmap != null
                && !bitmap.isRecycled()) {
            this.cropView.setImageBitmap(bitmap);
        }
        if ((dirtyFlags & 13) != 0 && posSetting != null) {
            // PosSetting gives an origin plus a size, while Rect wants edges. For example, left
            // 10, top 20, width 100 and height 50 give Rect(10, 20, 110, 70).
            int left = posSetting.getLeft();
            int top = posSetting.getTop();
            int rightCoords = posSetting.getWidth();
            rightCoords += posSetting.getLeft();
            int bottomCoords = posSetting.getHeight();
            bottomCoords += posSetting.getTop();
            this.cropView.setPresetCropCoordinate(new Rect(left, top, rightCoords, bottomCoords));
            this.cropView.offsetCrop(0, 0);
            // Requests a redraw so the new crop rectangle appears.
            this.cropView.invalidate();
        }
    }

    // True while some binding is still dirty.
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    // Marks every binding dirty and schedules a rebind.
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 8 alone is enough because it lies in both 13 and 14, so executeBindings() refreshes every view.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    // Marks the changed LiveData's flag dirty.
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the slot passed with the same value in executeBindings(): 0 for settingData, 1
        // for cropBitmap. Any other slot reports no change.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            }
            return onChangeViewModelBitmapData((androidx.lifecycle.MutableLiveData<Bitmap>) object, fieldId);
        }
        return onChangeViewModelSettingData((androidx.lifecycle.MutableLiveData<PosSetting>) object, fieldId);
    }

    private boolean onChangeViewModelSettingData(androidx.lifecycle.MutableLiveData<PosSetting> liveData, int fieldId) {
        // Only fieldId 0, which stands for the whole LiveData value, marks the slot dirty; other
        // IDs return false and cause no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelBitmapData(androidx.lifecycle.MutableLiveData<Bitmap> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(CropAreaGuideViewModel cropAreaGuideViewModel) {
        this.viewModel = cropAreaGuideViewModel;
        synchronized (this) {
            // Bit 4 makes the next executeBindings() re-read both values from the new model, which may be null.
            this.mDirtyFlags |= 4L;
        }
        // Tells observers of this binding that the viewModel variable changed, then schedules the
        // pass that reads the new values.
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any other variable ID so the caller knows it was not handled.
        if (BR.viewModel == variableId) {
            setViewModel((CropAreaGuideViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void onClick(int sourceId) {
        // Each source ID passes a different drawable resource ID to setPageIndex: 1 passes the
        // correct-sample image, 2 passes the region-too-large image and 3 passes the frame-reach
        // image. A tap while the model is null does nothing.
        int imageRes;
        if (sourceId == 1) {
            CropAreaGuideViewModel viewModel = CropAreaGuideBindingImpl.this.viewModel;
            if ((viewModel != null ? 1 : 0) != 0) {
                imageRes = R.drawable.img_guide_correct_sample;
                viewModel.setPageIndex(imageRes);
            }
        } else if (sourceId == 2) {
            CropAreaGuideViewModel viewModel2 = CropAreaGuideBindingImpl.this.viewModel;
            if ((viewModel2 != null ? 1 : 0) != 0) {
                imageRes = R.drawable.img_region_too_large;
                viewModel2.setPageIndex(imageRes);
            }
        } else if (sourceId == 3) {
            CropAreaGuideViewModel viewModel3 = CropAreaGuideBindingImpl.this.viewModel;
            if ((viewModel3 != null ? 1 : 0) != 0) {
                imageRes = R.drawable.img_frame_reach_screen;
                viewModel3.setPageIndex(imageRes);
            }
        }
    }
}

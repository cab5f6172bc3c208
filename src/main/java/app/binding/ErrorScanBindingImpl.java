/*
 * Keeps the error-scan screen in step with its view model through a bitmask of dirty bits. Change
 * callbacks from the bitmap field, the score field and the admin-operate event each set one bit,
 * setViewModel and invalidateAll set others, and each setter then asks for a rebind.
 * executeBindings takes and clears the mask under the lock and re-reads only the sources whose
 * bits are set. It re-registers those sources so later changes are heard, then pushes the results
 * into the image, the message text and three visibility states.
 */
package app.binding;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.base.SingleLiveEvent;
import com.minevo.pelsatec.BR;
import com.minevo.pelsatec.R;
import com.minevo.pelsatec.ui.window.viewmodel.ErrorScanViewModel;

public final class ErrorScanBindingImpl extends ErrorScanBinding  {

    /**
     * Maps layout view ids to their slots in the array built by mapBindings; the constructor reads
     * slots 0 to 5.
     */
    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
    static {
        VIEW_ID_MAP.put(R.id.gl_v_50, 6);
        VIEW_ID_MAP.put(R.id.img_example, 7);
        VIEW_ID_MAP.put(R.id.tv_message, 8);
    }
    // state, dirty flag
    public long mDirtyFlags = -1L;

    /**
     * 初始化布局文件中的所有控件和变量
     * @param bindingComponent 数据绑定组件
     * @param root 布局文件根控件
     */
    public ErrorScanBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Nine is the size of the bindings array; slots 6 to 8 are filled through VIEW_ID_MAP.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, VIEW_ID_MAP));
    }
    private ErrorScanBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (TextView) bindings[4]
            , (ImageView) bindings[1]
            , (TextView) bindings[5]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        // Clears the binding tags on the mapped views once they are held in fields.
        this.tvErrorWarning.setTag(null);
        this.imgExample.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.tvScanStatusIcon.setTag(null);
        this.tvMessage.setTag(null);
        this.tvLoading.setTag(null);
        // Stores this binding on the root view under the dataBinding id, so it can be found again
        // from the view.
        root.setTag(R.id.dataBinding, this);
        // Marks everything dirty so the first pass fills every view, even before a view model is
        // set.
        invalidateAll();
    }

    /**
     * 根据脏标记刷新图片、分数文本和各控件的可见性
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the mask in one locked step means a change flagged during the pass is
        // kept for the next pass, not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ErrorScanViewModel viewModel = this.viewModel;
        int hiddenWhenAdmin;
        java.lang.String viewModelScoreLiveDataGetValue;
        int visibleWhenAdmin;
        Bitmap androidxDatabindingObservableFieldsBitmapGetValue;

        // 0x1f covers all five bits. Each inner mask pairs one source bit with the view-model and
        // invalidate bits, e.g. 0x19 = 0x1 | 0x8 | 0x10.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                // read viewModel.bitmapLiveData
                androidx.databinding.ObservableField viewModelBitmapLiveData;
                if (viewModel != null) {
                    viewModelBitmapLiveData = viewModel.bitmapLiveData;
                } else {
                    viewModelBitmapLiveData = null;
                }
                // Registering in slot 0 moves the listener to the current field, or drops it when
                // the view model is null, so onFieldChange id 0 refers to this field.
                updateRegistration(0, viewModelBitmapLiveData);
                if (viewModelBitmapLiveData != null) {
                    androidxDatabindingObservableFieldsBitmapGetValue = (Bitmap) viewModelBitmapLiveData.get();
                } else {
                    androidxDatabindingObservableFieldsBitmapGetValue = null;
                }
            } else {
                androidxDatabindingObservableFieldsBitmapGetValue = null;
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                // read viewModel.scoreLiveData
                androidx.databinding.ObservableField viewModelScoreLiveData;
                if (viewModel != null) {
                    viewModelScoreLiveData = viewModel.scoreLiveData;
                } else {
                    viewModelScoreLiveData = null;
                }
                updateRegistration(1, viewModelScoreLiveData);
                if (viewModelScoreLiveData != null) {
                    viewModelScoreLiveDataGetValue = (String) viewModelScoreLiveData.get();
                } else {
                    viewModelScoreLiveDataGetValue = null;
                }
            } else {
                viewModelScoreLiveDataGetValue = null;
            }
            long adminOperateDirtyFlags = dirtyFlags & 0x1cL;
            if (adminOperateDirtyFlags != 0) {
                // read viewModel.adminOperateLiveData
                SingleLiveEvent<Boolean> viewModelAdminOperateLiveData;
                if (viewModel != null) {
                    viewModelAdminOperateLiveData = viewModel.adminOperateLiveData;
                } else {
                    viewModelAdminOperateLiveData = null;
                }
                // LiveData sources go through updateLiveDataRegistration, which observes them only
                // while the binding has a lifecycle owner.
                updateLiveDataRegistration(2, viewModelAdminOperateLiveData);
                Boolean androidxLifecycleMutableLiveDataBooleanGetValue;
                if (viewModelAdminOperateLiveData != null) {
                    androidxLifecycleMutableLiveDataBooleanGetValue = viewModelAdminOperateLiveData.getValue();
                } else {
                    androidxLifecycleMutableLiveDataBooleanGetValue = null;
                }
                // viewModel.adminOperateLiveData.getValue() != null ? viewModel.adminOperateLiveData.getValue() : false
                boolean androidxLifecycleMutableLiveDataBooleanGetValueBoolean;
                // A missing value counts as false, so with no view model the admin-only views are
                // hidden and the status icon shows.
                if (androidxLifecycleMutableLiveDataBooleanGetValue == null) {
                    androidxLifecycleMutableLiveDataBooleanGetValueBoolean = false;
                } else {
                    androidxLifecycleMutableLiveDataBooleanGetValueBoolean = androidxLifecycleMutableLiveDataBooleanGetValue;
                }
                if (adminOperateDirtyFlags != 0) {
                    if (androidxLifecycleMutableLiveDataBooleanGetValueBoolean) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                    }
                }
                // Example: a value of true gives hiddenWhenAdmin INVISIBLE and visibleWhenAdmin
                // VISIBLE, so the warning and loading texts appear and the status icon is hidden;
                // false swaps the two.
                hiddenWhenAdmin = androidxLifecycleMutableLiveDataBooleanGetValueBoolean ? View.INVISIBLE : View.VISIBLE;
                visibleWhenAdmin = androidxLifecycleMutableLiveDataBooleanGetValueBoolean ? View.VISIBLE : View.INVISIBLE;
            } else {
                // Zero equals View.VISIBLE, but these values are applied only when a 0x1c bit is
                // set, which always takes the branch above.
                visibleWhenAdmin = 0;
                hiddenWhenAdmin = 0;
            }
        } else {
            viewModelScoreLiveDataGetValue = null;
            androidxDatabindingObservableFieldsBitmapGetValue = null;
            visibleWhenAdmin = 0;
            hiddenWhenAdmin = 0;
        }
        // Uses the same mask that computed the two visibility values, so the zero defaults from
        // the outer else are never applied.
        if ((dirtyFlags & 0x1cL) != 0) {
            this.tvErrorWarning.setVisibility(visibleWhenAdmin);
            this.tvScanStatusIcon.setVisibility(hiddenWhenAdmin);
            this.tvLoading.setVisibility(visibleWhenAdmin);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            ImageView imageView = this.imgExample;
            // The fallback drawable is loaded on every pass through this block, whether or not a
            // bitmap ends up shown.
            Drawable drawable = AppCompatResources.getDrawable(imageView.getContext(), R.drawable.img_error_scan_barcode);
            // 没有可用的位图时显示默认图片
            if (androidxDatabindingObservableFieldsBitmapGetValue != null && !androidxDatabindingObservableFieldsBitmapGetValue.isRecycled()) {
                imageView.setImageBitmap(androidxDatabindingObservableFieldsBitmapGetValue);
            } else {
                imageView.setImageDrawable(drawable);
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // A null score sets null text, which leaves the message empty.
            this.tvMessage.setText(viewModelScoreLiveDataGetValue);
        }
    }

    /**
     * 监听数据源字段，在变化时由db框架调用
     * @param localFieldId 被改变的字段id
     * @param object data 源
     * @param fieldId 刷新的源数据的字段值，通常是BR中的值
     * @return 是否标记了脏数据
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to the registration calls in executeBindings: 0 bitmap,
        // 1 score, 2 admin flag. An unknown id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBitmapLiveData((androidx.databinding.ObservableField) object, fieldId);
            case 1 :
                return onChangeViewModelScoreLiveData((androidx.databinding.ObservableField) object, fieldId);
            case 2 :
                return onChangeViewModelAdminOperateLiveData((SingleLiveEvent<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * 字段改变时，此方法被调用并设置bit为脏数据
     */
    private boolean onChangeViewModelBitmapLiveData(androidx.databinding.ObservableField ViewModelBitmapLiveData, int fieldId) {
        // fieldId 为 0 表示所有属性都变化了
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * 字段改变时，此方法被调用并设置bit为脏数据
     */
    private boolean onChangeViewModelScoreLiveData(androidx.databinding.ObservableField ViewModelScoreLiveData, int fieldId) {
        // Same rule as the bitmap handler: only fieldId 0 sets score bit 0x2 and reports a change.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * 字段改变时，此方法被调用并设置bit为脏数据
     */
    private boolean onChangeViewModelAdminOperateLiveData(SingleLiveEvent<java.lang.Boolean> ViewModelAdminOperateLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        // True while any bit is set, including the -1 start value.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs: pending source bits are replaced by 0x10, which already
            // selects every block in executeBindings.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public final void setViewModel(ErrorScanViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is in every source mask, so a new view model makes the next pass re-read and
            // re-register all three sources.
            mDirtyFlags |= 0x8L;
        }
        // Notifies observers of this binding's own viewModel property before the rebind is
        // requested.
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel variable is accepted; any other id returns false so the caller knows
        // it was not handled.
        if (BR.viewModel == variableId) {
            setViewModel((ErrorScanViewModel) variable);
            return true;
        }
        return false;
    }
}

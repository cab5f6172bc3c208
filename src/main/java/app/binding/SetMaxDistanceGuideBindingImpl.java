/*
 * Fills the max-distance guide screen without any bound variable: setVariable accepts no id, and
 * every observable slot is registered with null. executeBindings takes and clears the dirty mask
 * under the lock, then applies fixed results. Both text views get the string of safeUnbox(null),
 * and the crop view gets a null picture with cropping and rect moving turned off. The first pass
 * after invalidateAll also attaches three click listeners. Change handlers for slots 0 to 5 set
 * their bits when fieldId is 0.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callback.ClickListener;
import com.minevo.pelsatec.R;
import com.minevo.pelsatec.view.CropView;

public final class SetMaxDistanceGuideBindingImpl extends SetMaxDistanceGuideBinding implements ClickListener.ClickHandler {

    /**
     * Slots 7 to 17 of the bindings array are filled by view id; the constructor reads the tagged
     * slots 0 to 6.
     */
    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
    static {
        VIEW_ID_MAP.put(R.id.tv_title_reference_distance, 7);
        VIEW_ID_MAP.put(R.id.tv_title_max_distance, 8);
        VIEW_ID_MAP.put(R.id.btn_confirm, 9);
        VIEW_ID_MAP.put(R.id.tv_operation_guidance, 10);
        VIEW_ID_MAP.put(R.id.icon_step_1, 11);
        VIEW_ID_MAP.put(R.id.icon_step_2, 12);
        VIEW_ID_MAP.put(R.id.icon_step_3, 13);
        VIEW_ID_MAP.put(R.id.tv_desc_1, 14);
        VIEW_ID_MAP.put(R.id.tv_desc_2, 15);
        VIEW_ID_MAP.put(R.id.tv_desc_3, 16);
        VIEW_ID_MAP.put(R.id.v_placeholder, 17);
    }
    // listeners
    public final ClickListener clickListener;
    /**
     * ClickListener ids set in the constructor: 1 for clickListener2 on the confirm button, 2 for
     * clickListener1 on the reduce icon, 3 for clickListener on the increase icon.
     */
    public final ClickListener clickListener2;
    public final ClickListener clickListener1;
    // state, dirty flag
    public long mDirtyFlags = -1L;

    /**
     * 初始化布局文件中的所有控件和变量
     * @param bindingComponent 数据绑定组件
     * @param root 布局文件根控件
     */
    public SetMaxDistanceGuideBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eighteen is the size of the bindings array built from the layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, null, VIEW_ID_MAP));
    }
    private SetMaxDistanceGuideBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (Button) bindings[4]
            , (EditText) bindings[3]
            , (ImageView) bindings[6]
            , (ImageView) bindings[5]
            , (CropView) bindings[1]
            , (TextView) bindings[2]
            );
        // 初始化控件，并添加点击监听
        this.btnConfirm.setTag(null);
        this.etMaxDistance.setTag(null);
        this.imgIncreaseDistance.setTag(null);
        this.imgReduceDistance.setTag(null);
        ((FrameLayout) bindings[0]).setTag(null);
        this.cropView.setTag(null);
        this.tvOperationGuidance.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // listeners
        this.clickListener1 = new ClickListener(this, 2);
        this.clickListener = new ClickListener(this, 3);
        this.clickListener2 = new ClickListener(this, 1);
        // Marks the binding fully dirty so the first pass runs every block in executeBindings.
        invalidateAll();
    }

    /**
     * 根据脏标记刷新控件
     */
    @Override
    public final void executeBindings() {
        // Bits 0x1 to 0x20 belong to slots 0 to 5 and 0x80 is the full invalidate. The -1 start
        // value keeps hasPendingBindings true until invalidateAll assigns 0x80.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String distanceText;
        java.lang.String guidanceText;

        // 0xff covers every bit. Each inner mask pairs one slot bit with 0xc0, so a full
        // invalidate (0x80) enters all of them.
        if ((dirtyFlags & 0xffL) != 0) {
            if ((dirtyFlags & 0xc1L) != 0) {
                // Passing null leaves slot 0 with no observed field.
                updateRegistration(0, (androidx.databinding.ObservableField) null);
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                updateRegistration(1, (androidx.databinding.ObservableField) null);
                // safeUnbox turns the null Integer into 0, so distanceText is "0"; guidanceText
                // below gets the same value.
                distanceText = String.valueOf(ViewDataBinding.safeUnbox((Integer) null));
            } else {
                distanceText = null;
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                updateRegistration(2, (androidx.databinding.ObservableField) null);
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                updateRegistration(3, (androidx.databinding.ObservableField) null);
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                updateRegistration(4, (androidx.databinding.ObservableField) null);
                guidanceText = String.valueOf(ViewDataBinding.safeUnbox((Integer) null));
            } else {
                guidanceText = null;
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                updateRegistration(5, (androidx.databinding.ObservableField) null);
            }
        } else {
            distanceText = null;
            guidanceText = null;
        }
        // Only the invalidate bit 0x80 attaches the listeners, so they are set on the first pass
        // and not on later field changes.
        if ((dirtyFlags & 0x80L) != 0) {
            this.btnConfirm.setOnClickListener(this.clickListener2);
            this.imgIncreaseDistance.setOnClickListener(this.clickListener);
            this.imgReduceDistance.setOnClickListener(this.clickListener1);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            // Example: after invalidateAll the field shows "0", since 0x80 is inside 0xc2.
            this.etMaxDistance.setText(distanceText);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            // No view model is bound, so slot 2, the crop view's picture, is null.
            this.cropView.setImageBitmap(null);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            // Cropping is switched off when bit 0x1 or a full pass runs; the value is fixed, not
            // read from a source.
            this.cropView.setCropEnabled(false);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            // Rect moving is likewise fixed to false, under bit 0x20 or a full pass.
            this.cropView.setMoveCropRect(false);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            // Shows "0" after a full pass, from the unboxed null computed above.
            this.tvOperationGuidance.setText(guidanceText);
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
        // Each case sets one bit from 0x1 to 0x20 for slots 0 to 5; an unknown id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelWdCamera((androidx.databinding.ObservableField) object, fieldId);
            case 1 :
                return onChangeViewModelScreenshotRatio((androidx.databinding.ObservableField) object, fieldId);
            case 2 :
                return onChangeViewModelRefDistanceCm((androidx.databinding.ObservableField) object, fieldId);
            case 3 :
                return onChangeViewModelSetReferDistanceFlagLiveData((androidx.databinding.ObservableField) object, fieldId);
            case 4 :
                return onChangeViewModelOperationGuidance((androidx.databinding.ObservableField) object, fieldId);
            case 5 :
                return onChangeViewModelRefDistanceCm1((androidx.databinding.ObservableField) object, fieldId);
        }
        return false;
    }
    /**
     * 字段改变时，此方法被调用并设置bit为脏数据
     */
    private boolean onChangeViewModelWdCamera(androidx.databinding.ObservableField ViewModelWdCamera, int fieldId) {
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
    private boolean onChangeViewModelScreenshotRatio(androidx.databinding.ObservableField ViewModelScreenshotRatio, int fieldId) {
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
    private boolean onChangeViewModelRefDistanceCm(androidx.databinding.ObservableField ViewModelRefDistanceCm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * 字段改变时，此方法被调用并设置bit为脏数据
     */
    private boolean onChangeViewModelSetReferDistanceFlagLiveData(androidx.databinding.ObservableField ViewModelSetReferDistanceFlagLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * 字段改变时，此方法被调用并设置bit为脏数据
     */
    private boolean onChangeViewModelOperationGuidance(androidx.databinding.ObservableField ViewModelOperationGuidance, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * 字段改变时，此方法被调用并设置bit为脏数据
     */
    private boolean onChangeViewModelRefDistanceCm1(androidx.databinding.ObservableField ViewModelRefDistanceCm1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    // Listener Stub Implementations
    @Override
    public final void onClick(int type) {}

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted, so setting the view model or any other variable on this
        // binding returns false and changes nothing.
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
            // Assigns rather than ORs: 0x80 replaces any pending slot bits and already selects
            // every block.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

}

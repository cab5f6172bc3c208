/*
 * Binds the register-guide form to the view model's registerInfo event in both directions. When
 * registerInfo changes or the view model is replaced, executeBindings copies the info's pos id,
 * serial number, store code and code into four edit fields. Four inverse listeners copy each
 * field's text back into the same info object as the user types. A click on the submit view runs a
 * register-info query through ServerRequests, hands its result and error to the DataRepository
 * singleton, and keeps the subscription in the view model's compositeDisposable.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.base.SingleLiveEvent;
import callback.ClickListener;
import remote.ServerRequests;
import app.repository.DataRepository;
import io.reactivex.rxjava3.disposables.Disposable;
import com.minevo.pelsatec.BR;
import com.minevo.pelsatec.R;
import com.minevo.pelsatec.ui.guidance.viewmodel.RegisterGuideViewModel;
import com.minevo.network.bean.response.ResponsePosRegisterInfo;

public final class RegisterGuideBindingImpl extends RegisterGuideBinding implements ClickListener.ClickHandler {

    /**
     * Slots 6 to 9 of the bindings array are filled by view id; the constructor reads the tagged
     * slots 0 to 5.
     */
    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
    static {
        VIEW_ID_MAP.put(R.id.tv_store_no, 6);
        VIEW_ID_MAP.put(R.id.tv_device_no, 7);
        VIEW_ID_MAP.put(R.id.tv_sn_code, 8);
        VIEW_ID_MAP.put(R.id.tv_tenant_code, 9);
    }
    // listeners
    public final ClickListener clickListener;
    /**
     * One inverse listener per edit field; each writes its field's text into the matching setter
     * of the current info object.
     */
    public final InverseBindingListener posIdWatcher = new PosIdWatcher();
    public final InverseBindingListener snWatcher = new SnWatcher();
    public final InverseBindingListener storeCodeWatcher = new StoreCodeWatcher();
    public final InverseBindingListener codeWatcher = new CodeWatcher();
    // state, dirty flag
    public long mDirtyFlags = -1L;

    /**
     * 初始化布局文件中的所有控件和变量
     * @param bindingComponent 数据绑定组件
     * @param root 布局文件根控件
     */
    public RegisterGuideBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Ten is the size of the bindings array built from the layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, VIEW_ID_MAP));
    }
    private RegisterGuideBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (EditText) bindings[2]
            , (EditText) bindings[3]
            , (EditText) bindings[1]
            , (EditText) bindings[4]
            , (TextView) bindings[5]
            );
        // 初始化控件，并添加点击监听
        this.posCodeInput.setTag(null);
        this.snCodeInput.setTag(null);
        this.storeCodeInput.setTag(null);
        this.tenantCodeInput.setTag(null);
        ((FrameLayout) bindings[0]).setTag(null);
        this.submitView.setTag(null);
        // Stores this binding on the root view under the dataBinding id so it can be looked up
        // from the view.
        root.setTag(R.id.dataBinding, this);
        // listeners
        this.clickListener = new ClickListener(this, 1);
        // Marks the binding fully dirty so the first pass fills the fields and attaches the
        // watchers and the click listener.
        invalidateAll();
    }

    /**
     * 根据脏标记把注册信息刷新到控件上
     */
    @Override
    public final void executeBindings() {
        // Bits: 0x1 registerInfo changed, 0x2 view model replaced, 0x4 full invalidate. The -1
        // start value keeps hasPendingBindings true until invalidateAll sets 0x4.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RegisterGuideViewModel viewModel = this.viewModel;
        // 0x7 covers all three bits, so any change, a new view model or a full invalidate re-reads
        // registerInfo.
        long registerInfoDirtyFlags = dirtyFlags & 0x7L;
        // The pos id starts as null here and is not reset in the else branches, so it stays null
        // whenever no info value is read.
        java.lang.String viewModelRegisterInfoPosId = null;
        java.lang.String registerInfoStoreCode;
        java.lang.String registerInfoSn;
        java.lang.String registerInfoCode;

        if (registerInfoDirtyFlags != 0) {
            // read viewModel.registerInfo
            SingleLiveEvent<ResponsePosRegisterInfo> viewModelRegisterInfo;
            if (viewModel != null) {
                viewModelRegisterInfo = viewModel.registerInfo;
            } else {
                viewModelRegisterInfo = null;
            }
            // Slot 0 is re-registered on the current event, or unregistered when there is no view
            // model.
            updateLiveDataRegistration(0, viewModelRegisterInfo);
            // read viewModel.registerInfo.getValue()
            ResponsePosRegisterInfo registerInfoValue;
            if (viewModelRegisterInfo != null) {
                registerInfoValue = viewModelRegisterInfo.getValue();
            } else {
                registerInfoValue = null;
            }
            // With no info value every field is given null text, which clears it.
            if (registerInfoValue != null) {
                registerInfoSn = registerInfoValue.getSn();
                registerInfoCode = registerInfoValue.getCode();
                viewModelRegisterInfoPosId = registerInfoValue.getPosId();
                registerInfoStoreCode = registerInfoValue.getStoreCode();
            } else {
                registerInfoSn = null;
                registerInfoStoreCode = null;
                registerInfoCode = null;
            }
        } else {
            registerInfoSn = null;
            registerInfoStoreCode = null;
            registerInfoCode = null;
        }
        // On later passes the text watchers are already attached, so each setText reports the new
        // text through the inverse listeners, which write the same value back into the info
        // object.
        if (registerInfoDirtyFlags != 0) {
            this.posCodeInput.setText(viewModelRegisterInfoPosId);
            this.snCodeInput.setText(registerInfoSn);
            this.storeCodeInput.setText(registerInfoStoreCode);
            this.tenantCodeInput.setText(registerInfoCode);
        }
        // Only bit 0x4 attaches the watchers and click listener, so they are set on the first pass
        // after invalidateAll and not again on data changes.
        if ((dirtyFlags & 0x4L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.posCodeInput, null, null, null, posIdWatcher);
            TextViewBindingAdapter.setTextWatcher(this.snCodeInput, null, null, null, snWatcher);
            TextViewBindingAdapter.setTextWatcher(this.storeCodeInput, null, null, null, storeCodeWatcher);
            TextViewBindingAdapter.setTextWatcher(this.tenantCodeInput, null, null, null, codeWatcher);
            this.submitView.setOnClickListener(this.clickListener);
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
        // Slot 0 is the only observed source; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRegisterInfo((SingleLiveEvent<ResponsePosRegisterInfo>) object, fieldId);
        }
        return false;
    }
    /**
     * 字段改变时，此方法被调用并设置bit为脏数据
     */
    private boolean onChangeViewModelRegisterInfo(SingleLiveEvent<ResponsePosRegisterInfo> ViewModelRegisterInfo, int fieldId) {
        // fieldId 为 0 表示所有属性都变化了
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private class CodeWatcher implements InverseBindingListener {

        @Override
        public final void onChange() {
            // 获取当前输入的值
            String selectedValue = tenantCodeInput.getText().toString();
            //内部类内部引用外部的动态绑定变量，使用外部动态绑定变量的引用，而不是自己重新获取的
            RegisterGuideViewModel viewModel = RegisterGuideBindingImpl.this.viewModel;

            // Each null step stops the write: no view model, no event or no current value leaves
            // the typed text unrecorded. The value object is changed in place, so the event is not
            // posted again and its observers are not told.
            if ((viewModel != null ? 1 : 0) != 0) {
                LiveData registerInfo = viewModel.registerInfo;
                boolean javaLangObjectNull = (registerInfo != null ? 1 : 0) != 0;
                if (javaLangObjectNull) {
                    ResponsePosRegisterInfo registerInfoValue = (ResponsePosRegisterInfo) registerInfo.getValue();
                    if ((registerInfoValue == null ? 0 : 1) != 0) {
                        registerInfoValue.setCode(selectedValue);
                    }
                }
            }
        }
    }

    /**
     * Same chain as CodeWatcher, storing the pos id field through setPosId.
     */
    private class PosIdWatcher implements InverseBindingListener {

        @Override
        public final void onChange() {
            // 获取当前输入的值
            String selectedValue = posCodeInput.getText().toString();
            //内部类内部引用外部的动态绑定变量，使用外部动态绑定变量的引用，而不是自己重新获取的
            RegisterGuideViewModel viewModel = RegisterGuideBindingImpl.this.viewModel;

            if ((viewModel != null ? 1 : 0) != 0) {
                LiveData registerInfo = viewModel.registerInfo;
                boolean javaLangObjectNull = (registerInfo != null ? 1 : 0) != 0;
                if (javaLangObjectNull) {
                    ResponsePosRegisterInfo registerInfoValue = (ResponsePosRegisterInfo) registerInfo.getValue();
                    if ((registerInfoValue == null ? 0 : 1) != 0) {
                        registerInfoValue.setPosId(selectedValue);
                    }
                }
            }
        }
    }

    /**
     * Same chain as CodeWatcher, storing the serial number field through setSn.
     */
    private class SnWatcher implements InverseBindingListener {

        @Override
        public final void onChange() {
            // 获取当前输入的值
            String selectedValue = snCodeInput.getText().toString();
            //内部类内部引用外部的动态绑定变量，使用外部动态绑定变量的引用，而不是自己重新获取的
            RegisterGuideViewModel viewModel = RegisterGuideBindingImpl.this.viewModel;

            if ((viewModel != null ? 1 : 0) != 0) {
                LiveData registerInfo = viewModel.registerInfo;
                boolean javaLangObjectNull = (registerInfo != null ? 1 : 0) != 0;
                if (javaLangObjectNull) {
                    ResponsePosRegisterInfo registerInfoValue = (ResponsePosRegisterInfo) registerInfo.getValue();
                    if ((registerInfoValue == null ? 0 : 1) != 0) {
                        registerInfoValue.setSn(selectedValue);
                    }
                }
            }
        }
    }

    /**
     * Same chain as CodeWatcher, storing the store code field through setStoreCode.
     */
    private class StoreCodeWatcher implements InverseBindingListener {

        @Override
        public final void onChange() {
            // 获取当前输入的值
            String selectedValue = storeCodeInput.getText().toString();
            //内部类内部引用外部的动态绑定变量，使用外部动态绑定变量的引用，而不是自己重新获取的
            RegisterGuideViewModel viewModel = RegisterGuideBindingImpl.this.viewModel;

            if ((viewModel != null ? 1 : 0) != 0) {
                LiveData registerInfo = viewModel.registerInfo;
                boolean javaLangObjectNull = (registerInfo != null ? 1 : 0) != 0;
                if (javaLangObjectNull) {
                    ResponsePosRegisterInfo registerInfoValue = (ResponsePosRegisterInfo) registerInfo.getValue();
                    if ((registerInfoValue == null ? 0 : 1) != 0) {
                        registerInfoValue.setStoreCode(selectedValue);
                    }
                }
            }
        }
    }

    // Listener Stub Implementations
    @Override
    public final void onClick(int type) {
        // type is not read, so any click routed here starts the same query.
        RegisterGuideViewModel viewModel = RegisterGuideBindingImpl.this.viewModel;
        // Without a view model the click does nothing, as there is no container to hold the
        // subscription.
        if ((viewModel != null ? 1 : 0) != 0) {
            DataRepository dataRepository = DataRepository.getInstance();
            // Success and error go to the repository's onQueryResult and onQueryError through
            // method references; the edited field values are not passed to this call.
            Disposable observer = ServerRequests.queryRegisterInfo().subscribe(dataRepository::onQueryResult, dataRepository::onQueryError);
            // Adding the subscription to the view model's container ties its disposal to that
            // container.
            viewModel.compositeDisposable.add(observer);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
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
            // Assigns 0x4, which selects both the data block and the listener block in
            // executeBindings.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final void setViewModel(RegisterGuideViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 is inside the 0x7 mask, so the new view model's registerInfo is read and
            // observed on the next pass without re-attaching the listeners.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel variable is accepted; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((RegisterGuideViewModel) variable);
            return true;
        }
        return false;
    }
}

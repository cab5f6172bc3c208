/*
 * Base activity that joins a data-binding layout to a ViewModel. onCreate gets the ViewModel from
 * a ViewModelProvider scoped to this activity, inflates the layout from getLayoutId as the content
 * view, and registers the ViewModel as a lifecycle observer. It then calls the subclass hooks in a
 * fixed order: initBindingVariables, initView, initData. onDestroy unbinds the layout and removes
 * the observer.
 */
package app.base;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.minevo.common.base.BaseActivity;
import com.minevo.common.base.mvvm.BaseViewModel;

public abstract class BaseMvvmActivity<VM extends BaseViewModel, DB extends ViewDataBinding>
    extends BaseActivity {

    public DB binding;
    public VM viewModel;

    public abstract int getLayoutId();

    public abstract Class<VM> getViewModelClass();

    public abstract void initBindingVariables();

    public abstract void initView();

    public abstract void initData();

    @Override
    public final View getParentView() {
        // Valid only between setContentView in onCreate and onDestroy, because binding is null
        // before it is assigned and after it is cleared.
        return binding.getRoot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(getViewModelClass());
        int layoutId = getLayoutId();
        binding = DataBindingUtil.setContentView(this, layoutId);
        getLifecycle().addObserver(viewModel);
        // With the activity as lifecycle owner, LiveData used in the layout updates the views only
        // while the activity is at least started.
        binding.setLifecycleOwner(this);
        initBindingVariables();
        initView();
        initData();
        closeInputWindow();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding.unbind();
        binding = null;
        getLifecycle().removeObserver(viewModel);
    }
}

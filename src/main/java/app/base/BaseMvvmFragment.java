/*
 * Base fragment that joins a data-binding layout to a ViewModel scoped to the fragment.
 * onCreateView inflates the layout from getLayoutId. onViewCreated then gets the ViewModel,
 * registers it on the fragment lifecycle, and calls initBindingVariables, initView, initData and
 * initListener in that order. onDestroyView unbinds and drops the binding and removes the
 * observer, so each view creation pairs one add with one remove.
 */
package app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.minevo.common.base.BaseFragment;
import com.minevo.common.base.mvvm.BaseViewModel;

public abstract class BaseMvvmFragment<VM extends BaseViewModel, DB extends ViewDataBinding> extends BaseFragment {

    public VM viewModel;
    public DB binding;

    public abstract int getLayoutId();

    public abstract Class<VM> getViewModelClass();

    public abstract void initListener();

    public abstract void initBindingVariables();

    public abstract void initView();

    public abstract void initData();

    @Override
    public final View getParentView() {
        return binding.getRoot();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return binding.getRoot();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(this).get(getViewModelClass());
        getLifecycle().addObserver(viewModel);
        // The view lifecycle owner is used so bound LiveData stops driving the views after
        // onDestroyView, even while the fragment instance lives on.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        initBindingVariables();
        initView();
        initData();
        initListener();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        binding.unbind();
        // From here until the next onCreateView, binding is null, so getParentView and any binding
        // access would fail.
        binding = null;
        getLifecycle().removeObserver(viewModel);
    }
}

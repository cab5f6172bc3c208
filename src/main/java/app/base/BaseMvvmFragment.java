package app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.g_2;
import androidx.databinding.n_2;
import androidx.lifecycle.f0_2;

import com.minevo.common.base.BaseFragment;
import com.minevo.common.base.mvvm.BaseViewModel;

/**
 * Fragment version of the activity base. The binding is created in onCreateView and dropped in
 * onDestroyView, so it lives only as long as the view.
 */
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
        return binding.e;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = g_2.c(inflater, getLayoutId(), container, false, null);
        return binding.e;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new f0_2(this).a(getViewModelClass());
        getLifecycle().a(viewModel);
        // The view lifecycle owner is passed rather than the fragment, which matches the
        // view-scoped binding.
        binding.t(getViewLifecycleOwner());
        initBindingVariables();
        initView();
        initData();
        // Listeners are attached last, after views and data are set up.
        initListener();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        for (n_2 dataBinding : binding.d) {
            if (dataBinding != null) {
                dataBinding.b();
            }
        }
        // The fragment can outlive its view, so getParentView must not be called until
        // onCreateView runs again.
        binding = null;
        getLifecycle().c(viewModel);
    }
}

package app.base;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.g_2;
import androidx.databinding.n_2;
import androidx.lifecycle.f0_2;

import com.minevo.common.base.BaseActivity;
import com.minevo.common.base.mvvm.BaseViewModel;

/**
 * Base screen that creates the view model and binding first, then calls the subclass hooks in a
 * fixed order.
 */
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
        return binding.e;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new f0_2(this).a(getViewModelClass());
        int layoutId = getLayoutId();
        DataBinderMapperImpl mapper = g_2.a;
        // The layout must be set before the content root is passed on below, or that root would
        // still be empty.
        setContentView(layoutId);
        binding = g_2.b(null, getWindow().getDecorView().findViewById(android.R.id.content), 0, layoutId);
        getLifecycle().a(viewModel);
        binding.t(this);
        // The hooks run after the binding and view model exist: variables, then views, then data.
        initBindingVariables();
        initView();
        initData();
        closeInputWindow();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (n_2 dataBinding : binding.d) {
            if (dataBinding != null) {
                dataBinding.b();
            }
        }
        // The binding is null from here on, so getParentView must not be called after destroy.
        binding = null;
        getLifecycle().c(viewModel);
    }
}

/*
 * Activity base that gets a ViewBinding in onCreate, sets its root as the content view, then calls
 * initView, initData and initListener in that order and finally hides the soft keyboard.
 */
package com.minevo.common.base.mvc;

import android.os.Bundle;
import android.view.View;

import com.minevo.common.base.BaseActivity;

import androidx.viewbinding.ViewBinding;

public abstract class BaseViewBindingActivity<VB extends ViewBinding> extends BaseActivity {
    protected VB mViewBinding;

    @Override
    public View getParentView() {
        // mViewBinding is null until onCreate assigns it, so calling this earlier throws
        // NullPointerException.
        return mViewBinding.getRoot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewBinding = getViewBinding();
        setContentView(mViewBinding.getRoot());
        initView();
        initData();
        initListener();
        closeInputWindow();
    }

    /**
     * 获取 ViewBinding
     */
    public abstract VB getViewBinding();

    /**
     * 初始化 View
     */
    public abstract void initView();

    /**
     * 初始化逻辑代码
     */
    public abstract void initData();

    /**
     * 初始化点击事件
     */
    public abstract void initListener();
}

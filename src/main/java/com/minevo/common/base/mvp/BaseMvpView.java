package com.minevo.common.base.mvp;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import autodispose2.androidx.lifecycle.LifecycleEventsObservable;

public abstract class BaseMvpView<T extends BasePresenter> implements MvpView {
    protected T mPresenter;
    protected LifecycleOwner mLifecycleOwner;

    /**
     * Must be called before bindAutoDispose, which reads mLifecycleOwner.
     */
    public void bindLifecycleOwner(LifecycleOwner lifecycleOwner) {
        mLifecycleOwner = lifecycleOwner;
        bindAutoDispose();
    }

    /**
     * This method's own T hides the class's T.
     */
    public <T> i2.b_2<T> bindAutoDispose() {
        Lifecycle lifecycle = mLifecycleOwner.getLifecycle();
        new LifecycleEventsObservable(lifecycle);
        new z8.a_2();
        return (i2.b_2<T>) new i2.a_2();
    }

    public LifecycleOwner getmLifecycleOwner() {
        return mLifecycleOwner;
    }

    /**
     * Does nothing when no presenter was set.
     */
    public void destroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}

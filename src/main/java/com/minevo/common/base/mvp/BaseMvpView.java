/*
 * Base for MVP views holding a presenter and a LifecycleOwner; bindAutoDispose builds a converter
 * that disposes subscriptions by that owner's lifecycle, so bindLifecycleOwner must run before it,
 * and destroy detaches the presenter when one is set.
 */
package com.minevo.common.base.mvp;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import autodispose2.AutoDispose;
import autodispose2.AutoDisposeConverter;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

public abstract class BaseMvpView<T extends BasePresenter> implements MvpView {
    protected T mPresenter;
    protected LifecycleOwner mLifecycleOwner;

    public void bindLifecycleOwner(LifecycleOwner lifecycleOwner) {
        mLifecycleOwner = lifecycleOwner;
        // The converter built here is not kept; callers get their own from bindAutoDispose.
        bindAutoDispose();
    }

    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        Lifecycle lifecycle = mLifecycleOwner.getLifecycle();
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle));
    }

    public LifecycleOwner getmLifecycleOwner() {
        return mLifecycleOwner;
    }

    public void destroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}

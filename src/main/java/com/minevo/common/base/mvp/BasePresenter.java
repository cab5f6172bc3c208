/*
 * mView is null before attachView and after detachView, so subclasses see null outside that span.
 */
package com.minevo.common.base.mvp;

/**
 * Presenter side of the MVP pair: holds the view it was attached to until it is detached.
 */
public abstract class BasePresenter<V extends MvpView> {
    protected V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }
}

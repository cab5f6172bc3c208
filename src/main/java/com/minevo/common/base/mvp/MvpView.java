/*
 * Empty marker interface that BaseMvpView implements.
 */
package com.minevo.common.base.mvp;

public interface MvpView {
}

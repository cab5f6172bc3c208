/*
 * AndroidViewModel base that also observes a lifecycle through empty callbacks declared final, so
 * subclasses cannot hook them; subscriptions added to compositeDisposable are disposed in
 * onCleared.
 */
package com.minevo.common.base.mvvm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import app.base.SingleLiveEvent;

public class BaseViewModel extends AndroidViewModel implements DefaultLifecycleObserver {

    /**
     * Never assigned here, so it stays null until a subclass sets it.
     */
    public SingleLiveEvent<String> toastMessage;
    /**
     * After onCleared disposes it, anything later added is disposed at once instead of being kept.
     */
    public final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public final void onCreate(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onCleared() {
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }

    @Override
    public final void onDestroy(@NonNull LifecycleOwner owner) {

    }

    @Override
    public final void onPause(@NonNull LifecycleOwner owner) {

    }

    @Override
    public final void onResume(@NonNull LifecycleOwner owner) {

    }

    @Override
    public final void onStart(@NonNull LifecycleOwner owner) {

    }

    @Override
    public final void onStop(@NonNull LifecycleOwner owner) {

    }
}

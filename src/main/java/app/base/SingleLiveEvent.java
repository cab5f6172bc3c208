/*
 * LiveData that delivers each set or posted value at most once. setValue and postValue raise the
 * shared pending flag. Each observer is wrapped so that it forwards a change only if it can
 * atomically clear that flag, so a value is not delivered again when an observer re-attaches. With
 * several observers, only the first to see a change is notified, which is what the warning in
 * observe refers to.
 */
package app.base;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SingleLiveEvent<T> extends MutableLiveData<T> {
    public final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public final void observe(LifecycleOwner owner, Observer<? super T> observer) {
        if (hasActiveObservers()) {
            Log.w("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.");
        }

        // Observe the internal LiveData
        super.observe(owner, new Observer<T>() {
            @Override
            public final void onChanged(T t) {
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        });
    }

    @Override
    public final void setValue(T value) {
        pending.set(true);
        super.setValue(value);
    }

    @Override
    public final void postValue(T value) {
        pending.set(true);
        super.postValue(value);
    }
}

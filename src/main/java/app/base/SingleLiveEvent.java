package app.base;

import android.util.Log;

import androidx.lifecycle.l_2;
import androidx.lifecycle.r_2;
import androidx.lifecycle.s_2;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Delivers each set value at most once. Every set raises the pending flag, and the first observer
 * callback that sees it clears it.
 */
public final class SingleLiveEvent<T> extends r_2<T> {
    public final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public final void e(l_2 owner, s_2<? super T> observer) {
        if (c > 0) {
            Log.w("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.");
        }

        // Observe the internal LiveData
        super.e(owner, new s_2<T>() {
            @Override
            public final void d(T t) {
                // compareAndSet lets only one wrapped observer take a value even when several are
                // registered.
                if (pending.compareAndSet(true, false)) {
                    observer.d(t);
                }
            }
        });
    }

    @Override
    public final void j(T value) {
        pending.set(true);
        super.j(value);
    }

    @Override
    public final void k(T value) {
        pending.set(true);
        super.k(value);
    }
}

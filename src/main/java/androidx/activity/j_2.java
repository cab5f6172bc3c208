package androidx.activity;

import android.content.res.Configuration;

import androidx.fragment.app.c0_2;

import compat.VersionCheck;

import consumer.ValueConsumer;

/**
 * Consumer picked by tag a. Tag 0 expects an OnBackPressedDispatcher target and a Boolean value.
 * Other tags expect a c0_2 target and a Configuration value.
 */
public final class j_2 implements ValueConsumer {
    public final int a;
    public final Object b;

    public j_2(int i, Object obj) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.a;
        Object target = this.b;
        switch (i) {
            case 0:
                OnBackPressedDispatcher dispatcher = (OnBackPressedDispatcher) target;
                Boolean enabled = (Boolean) obj;
                // The Boolean is not read. The dispatcher is touched only on Tiramisu or later; on
                // earlier releases this is a no-op.
                if (VersionCheck.isTiramisuOrLater()) {
                    dispatcher.c();
                    return;
                }
                return;
            default:
                c0_2 fragmentManager = (c0_2) target;
                Configuration config = (Configuration) obj;
                // The configuration is forwarded only while L() reports true.
                if (fragmentManager.L()) {
                    fragmentManager.i(false, config);
                    return;
                }
                return;
        }
    }
}

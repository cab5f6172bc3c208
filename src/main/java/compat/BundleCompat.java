/*
 * Thin static wrappers that store an IBinder in a Bundle under a key and read it back, passing
 * straight through to Bundle.
 */
package compat;

import android.os.Bundle;
import android.os.IBinder;

public final class BundleCompat {

    public static void putBinder(Bundle bundle, String key, IBinder binder) {
        bundle.putBinder(key, binder);
    }

    public static IBinder getBinder(Bundle bundle, String key) {
        return bundle.getBinder(key);
    }

}

/*
 * A public static instance slot, null until assigned, holding the Context it was built with.
 */
package device;

import android.content.Context;

/** The device singleton created at start. */
public class DeviceManager {
    public static volatile DeviceManager instance;
    public final Context context;

    public DeviceManager(Context context) {
        this.context = context;
    }
}

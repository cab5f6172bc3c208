package standin;

import com.minevo.common.security.AccessValue;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Shadow for AccessValue, whose native keystore (the maker's library) cannot be had: it hands the
 * credentials of the local stand-ins (cloud-storage key id and secret, crash-report app id).
 */
@Implements(AccessValue.class)
public class ShadowAccessValue {
    /**
     * Empty, so under Robolectric AccessValue's own static initializer never runs.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    public static String[] getAllAccessValue() {
        return new String[]{"standin-oss-key-id", "standin-oss-key-secret", "standin-crash-app-id"};
    }
}

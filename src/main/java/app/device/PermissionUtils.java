/*
 * Checks whether every permission in a list is granted. All-files storage and overlay drawing use
 * their special-access checks instead of the runtime permission check.
 */
package app.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import java.util.Arrays;
import java.util.List;

import app.common.Permissions;

public final class PermissionUtils {

    public static boolean hasAllPermissions(Context context, List<String> permissions) {
        // An empty or null list counts as not granted.
        if (permissions == null || permissions.isEmpty()) {
            return false;
        } else {
            for (String permission : permissions) {
                boolean ret;
                if ("android.permission.MANAGE_EXTERNAL_STORAGE".equals(permission)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        ret = Environment.isExternalStorageManager();
                    } else {
                        // Below Android 11 the storage permission array is checked instead,
                        // recursively; this ends only if that array does not itself contain
                        // MANAGE_EXTERNAL_STORAGE.
                        ret = hasAllPermissions(context, Arrays.asList(Permissions.STORAGE_PERMISSIONS));
                    }
                } else if ("android.permission.SYSTEM_ALERT_WINDOW".equals(permission)) {
                    ret = Settings.canDrawOverlays(context);
                } else {
                    ret = context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
                }

                if (!ret) {
                    return false;
                }
            }
            return true;
        }
    }
}

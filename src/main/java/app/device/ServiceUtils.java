/*
 * Reports whether VideoCaptureService appears among the services the system lists as running,
 * matched by fully qualified class name; since Android 8, that list holds only the caller's own
 * services.
 */
package app.device;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

import com.minevo.pelsatec.service.VideoCaptureService;

public final class ServiceUtils {
    public static boolean isVideoCaptureServiceRunning(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo serviceInfo : services) {
            if (VideoCaptureService.class.getName().equals(serviceInfo.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}

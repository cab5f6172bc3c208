/*
 * Only static slots plus two instance flags. tag defaults to WmService, the Logger's tag too,
 * while versionInfo and callback stay null until assigned.
 */
package crash;

import android.app.Application;

/** Crash-report settings: the app's version and the application, filled at start. */
public class CrashReporter {
    public static String tag = "WmService";
    public static String versionInfo;
    public static Callback callback;
    public boolean enabled, debug;

    public static class Callback {
        public final Application application;

        public Callback(Application application) {
            this.application = application;
        }
    }
}

/*
 * Every method funnels into log, which formats once and dispatches to XLog's static methods by
 * level; the aliases differ only in the level they pass. ensureInitialized and prepare build a
 * tagged logger into printer and instance just once, but log writes through XLog's statics, not
 * through that logger.
 */
package logging;

import android.util.Log;

import com.elvishew.xlog.XLog;

/**
 * The app's logging facade over XLog (initialised in MyApplication.onCreate). Each method takes a
 * format and its arguments; a message without arguments is logged as it is.
 */
public final class Logger {

    /** A logger for callers that pass the level themselves: log(level, format, args). */
    public static com.elvishew.xlog.Logger printer, instance;

    public static void ensureInitialized() {
        // Built only on the first call; later calls keep the existing logger.
        if (printer == null) {
            printer = instance = XLog.tag("WmService").build();
        }
    }

    public static void prepare() {
        ensureInitialized();
    }

    public static void log(int level, String format, Object... args) {
        // Skipping String.format when there are no arguments keeps a stray percent sign from being
        // parsed: i("100%") logs 100%, while i("%d items", 3) logs 3 items.
        String message = args.length == 0 ? format : String.format(format, args);
        // VERBOSE, DEBUG, INFO and WARN map one to one, while ERROR, ASSERT and any other value
        // log as errors.
        switch (level) {
            case Log.VERBOSE -> XLog.v(message);
            case Log.DEBUG -> XLog.d(message);
            case Log.INFO -> XLog.i(message);
            case Log.WARN -> XLog.w(message);
            default -> XLog.e(message);
        }
    }

    public static void v(String format, Object... args) { log(Log.VERBOSE, format, args); }

    public static void d(String format, Object... args) { log(Log.DEBUG, format, args); }

    public static void debug(String format, Object... args) { log(Log.DEBUG, format, args); }

    public static void debugFormat(String format, Object... args) { log(Log.DEBUG, format, args); }

    public static void i(String format, Object... args) { log(Log.INFO, format, args); }

    public static void info(String format, Object... args) { log(Log.INFO, format, args); }

    public static void infoFormat(String format, Object... args) { log(Log.INFO, format, args); }

    public static void print(String format, Object... args) { log(Log.INFO, format, args); }

    public static void printf(String format, Object... args) { log(Log.INFO, format, args); }

    public static void format(String format, Object... args) { log(Log.INFO, format, args); }

    public static void logFormat(String format, Object... args) { log(Log.INFO, format, args); }

    public static void w(String format, Object... args) { log(Log.WARN, format, args); }

    public static void warn(String format, Object... args) { log(Log.WARN, format, args); }

    /** Warns with no message. */
    public static void warn() { log(Log.WARN, ""); }

    public static void e(String format, Object... args) { log(Log.ERROR, format, args); }

    public static void error(String format, Object... args) { log(Log.ERROR, format, args); }

    /** Logs where it is called from. */
    public static void trace() { log(Log.DEBUG, Log.getStackTraceString(new Throwable())); }
}

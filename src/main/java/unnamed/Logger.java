/*
 * Routes printf-style messages to logcat at debug, info, warn or error priority, switched on and
 * off by one static flag.
 */
package unnamed;

import android.util.Log;

/** printf-style logging to logcat; nothing is written while {@link #enabled} is false. */
public class Logger {
    public static boolean enabled = true;

    public static void log(String tag, String format, Object... args) {
        print(Log.DEBUG, tag, format, args);
    }

    public static void info(String tag, String format, Object... args) {
        print(Log.INFO, tag, format, args);
    }

    public static void w(String tag, String format, Object... args) {
        print(Log.WARN, tag, format, args);
    }

    public static void error(String tag, String format, Object... args) {
        print(Log.ERROR, tag, format, args);
    }

    private static void print(int priority, String tag, String format, Object... args) {
        if (enabled) {
            // With no arguments the format is logged as is, so a stray % is not parsed; with
            // arguments, log("T", "%d items", 3) writes "3 items".
            Log.println(priority, tag, args.length == 0 ? format : String.format(format, args));
        }
    }
}

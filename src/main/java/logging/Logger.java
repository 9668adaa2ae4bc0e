package logging;

import android.util.Log;

/**
 * printf-style logging through android.util.Log; the method name says the level.
 */
public final class Logger {

    /**
     * A warning, formatted from fmt and args.
     */
    public static void logWarning(String tag, String fmt, Object... args) {
        // Throws when fmt and args disagree. The text is formatted whatever the log level.
        Log.w(tag, String.format(fmt, args));
    }

    /**
     * Something that should not have happened, logged as an error.
     */
    public static void logUnexpected(String tag, String fmt, Object... args) {
        Log.e(tag, String.format(fmt, args));
    }

    /**
     * A verbose message tagged with the class's simple name.
     */
    public static void log(Class<?> cls, String fmt, Object... args) {
        // Anonymous classes have an empty simple name, so their tag is empty.
        Log.v(cls.getSimpleName(), String.format(fmt, args));
    }

    /**
     * A verbose message that formats one int.
     */
    public static void logValue(Class<?> cls, int value, String fmt) {
        // fmt must hold exactly one int conversion, such as %d or %x.
        Log.v(cls.getSimpleName(), String.format(fmt, value));
    }
}

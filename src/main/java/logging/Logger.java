/*
 * Keeps one shared instance that writes debug logs through android.util.Log; tag builds tags that
 * fit Android's length limit.
 */
package logging;

import android.util.Log;

public final class Logger {
    private static final String TAG_PREFIX = "WM-";
    /** Android rejects longer tags on older releases. */
    private static final int MAX_TAG_LENGTH = 23;
    private static final Logger INSTANCE = new Logger();

    /**
     * Prefixes the name, cut to fit within MAX_TAG_LENGTH.
     */
    public static String tag(String name) {
        String tag = TAG_PREFIX + name;
        // For example, WM-ConstraintTrackerHelper, at 26 characters, is cut to
        // WM-ConstraintTrackerHel.
        return tag.length() <= MAX_TAG_LENGTH ? tag : tag.substring(0, MAX_TAG_LENGTH);
    }

    public static Logger get() {
        return INSTANCE;
    }

    public void log(String tag, String message) {
        Log.d(tag, message);
    }
}

package at.zalrizo.radiofm4.stream.util;

import android.util.Log;

/**
 * Logs under one fixed tag. Any exception thrown by Log is swallowed, so logging can never break
 * playback code; for example, the android.util.Log stubs throw in plain JVM tests.
 */
@SuppressWarnings("JavadocReference")
public class StreamLogger {
    private static final String tag = "StreamLog";

    /**
     * @see Log#e(String, String)
     */
    public static void e(String text) {
        try {
            Log.e(tag, text);
        } catch (Exception exception) {
            // logging failures are ignored
        }
    }

    /**
     * @see Log#e(String, String, Throwable)
     */
    public static void e(String text, Throwable tr) {
        try {
            Log.e(tag, text, tr);
        } catch (Exception exception) {
            // logging failures are ignored
        }
    }

    /**
     * @see Log#d(String, String)
     */
    public static void d(String text) {
        try {
            Log.d(tag, text);
        } catch (Exception e) {
            // logging failures are ignored
        }
    }
}

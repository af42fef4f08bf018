/*
 * Wraps a main-looper Handler: schedule posts with a delay, and cancel removes by the same
 * Runnable instance, so callers must keep that instance to cancel it.
 */
package timing;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work after a delay on the main looper.
 */
public final class WorkTimer {
    public final Handler handler = new Handler(Looper.getMainLooper());

    public void schedule(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    /** Drops the runnable if it has not run yet. */
    public void cancel(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }
}

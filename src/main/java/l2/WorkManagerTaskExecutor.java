/*
 * Provides one executor that hands every Runnable to a Handler on the main looper.
 */
package l2;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class WorkManagerTaskExecutor implements TaskExecutor {
    /** Posts each task to the main looper, so it runs on the main thread. */
    public final Executor mainThreadExecutor;

    public WorkManagerTaskExecutor() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Tasks are always queued, never run inline, even when submitted from the main thread, and
        // they run in the order they were posted.
        this.mainThreadExecutor = command -> mainHandler.post(command);
    }
}

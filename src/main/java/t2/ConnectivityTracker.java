/*
 * Adds nothing to StateTracker but the type; subclasses still supply the intent filter and handle
 * the broadcasts.
 */
package t2;

import android.content.Context;

import l2.TaskExecutor;

/**
 * A StateTracker for the device's network or storage; Trackers tells these apart from the battery
 * trackers by this type.
 */
public abstract class ConnectivityTracker<T> extends StateTracker<T> {
    public ConnectivityTracker(Context context, TaskExecutor taskExecutor) {
        super(context, taskExecutor);
    }
}

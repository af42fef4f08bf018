/*
 * Keeps a ConstraintTracker current from broadcasts. startTracking seeds the state from getState
 * and registers receiver with getIntentFilter. Every non-null Intent goes to onBroadcastReceive,
 * and stopTracking unregisters. Calls must pair, since unregistering a receiver that is not
 * registered throws IllegalArgumentException.
 */
package t2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.constraint.ConstraintTracker;
import l2.TaskExecutor;

/**
 * A ConstraintTracker kept current by a broadcast while it is tracking.
 */
public abstract class StateTracker<T> extends ConstraintTracker<T> {
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                onBroadcastReceive(intent);
            }
        }
    };

    public StateTracker(Context context, TaskExecutor taskExecutor) {
        super(context, taskExecutor);
    }

    /** The broadcasts that tell of a change. */
    public abstract IntentFilter getIntentFilter();

    /** Updates the state from one of the filter's broadcasts. */
    public abstract void onBroadcastReceive(Intent intent);

    @Override
    public void startTracking() {
        // Seeding before registering gives listeners a current value even if no broadcast ever
        // arrives.
        setState(getState());
        appContext.registerReceiver(receiver, getIntentFilter());
    }

    @Override
    public void stopTracking() {
        appContext.unregisterReceiver(receiver);
    }
}

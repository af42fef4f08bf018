/*
 * Reports true unless device storage is low. The sticky storage OK/LOW broadcasts serve both the
 * first read and later updates, and getState reuses the same filter the receiver listens with.
 */
package app.constraint;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import l2.TaskExecutor;
import t2.ConnectivityTracker;

/**
 * Tracks whether the device's storage is not low.
 */
public final class StorageNotLowTracker extends ConnectivityTracker<Boolean> {
    public StorageNotLowTracker(Context context, TaskExecutor taskExecutor) {
        super(context, taskExecutor);
    }

    /** Storage counts as low only while the sticky low broadcast stands. */
    @Override
    public Boolean getState() {
        Intent storage = appContext.registerReceiver(null, getIntentFilter());
        // With no sticky intent, storage counts as not low. A sticky OK intent also gives true, so
        // only a standing LOW intent yields false.
        return storage == null || !Intent.ACTION_DEVICE_STORAGE_LOW.equals(storage.getAction());
    }

    @Override
    public IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_DEVICE_STORAGE_OK);
        filter.addAction(Intent.ACTION_DEVICE_STORAGE_LOW);
        return filter;
    }

    @Override
    public void onBroadcastReceive(Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_DEVICE_STORAGE_OK.equals(action)) {
            setState(true);
        } else if (Intent.ACTION_DEVICE_STORAGE_LOW.equals(action)) {
            setState(false);
        }
    }
}

/*
 * Reports true while the battery is charging, is full, or is plugged into any power source.
 * getState reads the value on demand from the sticky battery broadcast. getIntentFilter and
 * onBroadcastReceive let the StateTracker base follow power connect and disconnect events and pass
 * the new value to setState.
 */
package app.constraint;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import l2.TaskExecutor;
import t2.StateTracker;

/**
 * Tracks whether the device is charging: charging, full, or plugged in.
 */
public final class BatteryChargingTracker extends StateTracker<Boolean> {
    public BatteryChargingTracker(Context context, TaskExecutor taskExecutor) {
        super(context, taskExecutor);
    }

    /** Reads the sticky battery intent; without one, the device counts as not charging. */
    @Override
    public Boolean getState() {
        // Registering a null receiver registers nothing and only returns the last sticky
        // ACTION_BATTERY_CHANGED intent, or null if none has been sent.
        Intent battery = appContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return false;
        }
        // When an extra is missing, the defaults -1 and 0 are used, and neither counts as
        // charging. Any nonzero plug type counts, so a plugged device that reports discharging
        // still reads as charging.
        int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        int plugged = battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        return status == BatteryManager.BATTERY_STATUS_CHARGING
                || status == BatteryManager.BATTERY_STATUS_FULL
                || plugged != 0;
    }

    @Override
    public IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        return filter;
    }

    @Override
    public void onBroadcastReceive(Intent intent) {
        String action = intent.getAction();
        // Only the two filtered actions change the state; any other action leaves it as it was.
        if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
            setState(true);
        } else if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
            setState(false);
        }
    }
}

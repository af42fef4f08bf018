/*
 * Reports true while the battery level is above LOW_PERCENT of its scale. getState computes the
 * value from the sticky battery intent, and afterwards the OKAY and LOW broadcasts set it through
 * setState.
 */
package app.constraint;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import l2.TaskExecutor;
import t2.StateTracker;

/**
 * Tracks whether the battery is above the low level.
 */
public final class BatteryNotLowTracker extends StateTracker<Boolean> {
    /** The percentage at or below which the system warns of a low battery. */
    public static final int LOW_PERCENT = 15;

    public BatteryNotLowTracker(Context context, TaskExecutor taskExecutor) {
        super(context, taskExecutor);
    }

    /** Reads the level from the sticky battery intent; an unknown level counts as not low. */
    @Override
    public Boolean getState() {
        Intent battery = appContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return true;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // A missing level or scale defaults to -1, so both cases count as not low, and a zero
        // scale is never used in the comparison.
        if (level < 0 || scale <= 0) {
            return true;
        }
        // Compares level/scale with LOW_PERCENT/100 by cross-multiplying, which needs no integer
        // division. Level 15 of scale 100 gives 1500 > 1500, false (low); level 16 gives 1600 >
        // 1500, true.
        return level * 100 > scale * LOW_PERCENT;
    }

    @Override
    public IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_OKAY);
        filter.addAction(Intent.ACTION_BATTERY_LOW);
        return filter;
    }

    @Override
    public void onBroadcastReceive(Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_BATTERY_OKAY.equals(action)) {
            setState(true);
        } else if (Intent.ACTION_BATTERY_LOW.equals(action)) {
            setState(false);
        }
    }
}

package app.work;

import java.util.HashMap;

import timing.WorkTimer;

import logging.Logger;

/**
 * Bundles the scheduler and timer that delayed work uses; pendingWork starts empty per tracker.
 */
public final class DelayedWorkTracker {
    public static final String TAG;
    public final WorkScheduler scheduler;
    public final WorkTimer timer;
    public final HashMap pendingWork;

    static {
        TAG = Logger.tag("DelayedWorkTracker");
    }

    public DelayedWorkTracker(WorkScheduler scheduler, WorkTimer timer) {
        this.scheduler = scheduler;
        this.timer = timer;
        this.pendingWork = new HashMap();
    }
}

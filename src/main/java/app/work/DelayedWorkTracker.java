package app.work;

import java.util.HashMap;

import timing.WorkTimer;
import workdata.WorkSpec;

import logging.Logger;

/**
 * Bundles the scheduler and timer that delayed work uses; pendingWork starts empty per tracker.
 */
public final class DelayedWorkTracker {
    public static final String TAG = Logger.tag("DelayedWorkTracker");
    public final WorkScheduler scheduler;
    public final WorkTimer timer;
    public final HashMap pendingWork;

    public DelayedWorkTracker(WorkScheduler scheduler, WorkTimer timer) {
        this.scheduler = scheduler;
        this.timer = timer;
        this.pendingWork = new HashMap();
    }

    /**
     * Hands the work to the scheduler after delayMillis on the timer. Work already pending under
     * the same id is cancelled, so only the newest runs.
     */
    public void schedule(WorkSpec workSpec, long delayMillis) {
        WorkScheduleRunnable older = (WorkScheduleRunnable) pendingWork.remove(workSpec.id);
        if (older != null) {
            timer.cancel(older);
        }
        WorkScheduleRunnable runnable = new WorkScheduleRunnable(this, workSpec);
        pendingWork.put(workSpec.id, runnable);
        timer.schedule(runnable, delayMillis);
    }
}

/*
 * Runs when the delay on DelayedWorkTracker's timer runs out: it logs the work id and hands the
 * spec to the tracker's scheduler. It leaves the tracker's pendingWork entry in place.
 */
package app.work;

import workdata.WorkSpec;

import logging.Logger;

/**
 * Hands one {@link WorkSpec} to the {@link WorkScheduler}.
 */
public final class WorkScheduleRunnable implements Runnable {
    public final DelayedWorkTracker tracker;
    public final WorkSpec workSpec;



    public WorkScheduleRunnable(DelayedWorkTracker tracker, WorkSpec workSpec) {
        this.tracker = tracker;
        this.workSpec = workSpec;
    }

    @Override
    public final void run() {
        Logger.get().log(DelayedWorkTracker.TAG, String.format("Scheduling work %s", workSpec.id));
        tracker.scheduler.schedule(workSpec);
    }
}

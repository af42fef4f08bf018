/*
 * A single-method sink that receives a WorkSpec to schedule.
 */
package app.work;

import workdata.WorkSpec;

/**
 * Takes work that is due to be scheduled.
 */
public interface WorkScheduler {
    void schedule(WorkSpec workSpec);
}

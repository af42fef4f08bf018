/*
 * Checks that scheduling a second WorkSpec built from the same string replaces the pending run
 * instead of adding one. The tracker hands work to the list-adding callback only after its delay,
 * and Robolectric's paused main looper moves that clock forward.
 */
package app.work;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import timing.WorkTimer;
import workdata.WorkSpec;

@RunWith(RobolectricTestRunner.class)
public class DelayedWorkTrackerTest {
    @Test
    public void workScheduledTwiceRunsOnceAfterTheNewerDelay() {
        List<WorkSpec> scheduled = new ArrayList<>();
        DelayedWorkTracker tracker = new DelayedWorkTracker(scheduled::add, new WorkTimer());
        WorkSpec newer = new WorkSpec("sync");

        tracker.schedule(new WorkSpec("sync"), 1000);
        // At 500 ms the first run is still pending. Rescheduling here restarts the full 1000 ms,
        // so nothing may arrive before 1500 ms in total.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        tracker.schedule(newer, 1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertEquals(List.of(), scheduled);
        // The last millisecond reaches the newer deadline, and the list then holds only newer,
        // which shows the first run was dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));

        assertEquals(List.of(newer), scheduled);
        assertEquals("Scheduling work sync", ShadowLog.getLogsForTag(DelayedWorkTracker.TAG).get(0).msg);
        // Exactly one entry under the tag, so the replaced schedule left no second log line.
        assertEquals(1, ShadowLog.getLogsForTag(DelayedWorkTracker.TAG).size());
    }
}

/*
 * Robolectric tests of Trackers against the real test application. One checks that getInstance
 * hands back a single shared object, and that a tracker's setState reaches listeners only through
 * the main looper and skips an unchanged value. Another seeds battery and network state and sends
 * broadcasts to move all four trackers. The last uses a Trackers(2) graph, whose fields hold a
 * map, a list and a set, to test visit's order and its cycle check.
 */
package app.constraint;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Looper;

import androidx.collection.SimpleArrayMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import e2.ConstraintListener;
import l2.WorkManagerTaskExecutor;

@RunWith(RobolectricTestRunner.class)
public class TrackersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void forgetInstance() {
        // instance is static, so without clearing it the next test's getInstance would return
        // trackers tied to an earlier application.
        Trackers.instance = null;
    }

    @Test
    public void oneInstanceWhoseTrackerTellsListenersOnTheMainThread() throws Exception {
        Trackers trackers = Trackers.getInstance(context, new WorkManagerTaskExecutor());
        // A second call with a new executor still returns the first object.
        assertSame(trackers, Trackers.getInstance(context, new WorkManagerTaskExecutor()));
        BatteryNotLowTracker tracker = (BatteryNotLowTracker) trackers.batteryNotLowTracker;
        tracker.startTracking();
        List<String> heard = new ArrayList<>();
        tracker.listeners.add((ConstraintListener<Boolean>) state ->
                heard.add(state + (Looper.myLooper() == Looper.getMainLooper() ? " on main" : " elsewhere")));

        // Set from another thread: after join nothing has been heard, because delivery waits for
        // the main looper to run.
        Thread background = new Thread(() -> tracker.setState(false));
        background.start();
        background.join();
        assertEquals(List.of(), heard);
        shadowOf(Looper.getMainLooper()).idle();
        tracker.setState(true);
        // The repeated true adds no entry, so an unchanged state notifies nobody.
        tracker.setState(true);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("false on main", "true on main"), heard);
    }

    @Test
    public void eachTrackerReadsTheSystemAndFollowsItsBroadcasts() {
        // Sticky, so the battery trackers can read it back when they start; a level of 10 on a
        // scale of 100 is ten percent.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC)
                .putExtra(BatteryManager.EXTRA_LEVEL, 10)
                .putExtra(BatteryManager.EXTRA_SCALE, 100));
        Trackers trackers = Trackers.getInstance(context, new WorkManagerTaskExecutor());
        List<ConstraintTracker<Boolean>> all = Arrays.asList(
                (BatteryChargingTracker) trackers.batteryChargingTracker,
                (BatteryNotLowTracker) trackers.batteryNotLowTracker,
                (NetworkStateTracker) trackers.networkStateTracker,
                (StorageNotLowTracker) trackers.storageNotLowTracker);
        all.forEach(ConstraintTracker::startTracking);
        // Plugged in, battery at 10%, the default network connected, no low storage.
        assertEquals(List.of(true, false, true, true), states(all));

        // The network is changed before its broadcast because that broadcast carries no extras,
        // which leaves the tracker to query ConnectivityManager.
        setNetwork(NetworkInfo.State.DISCONNECTED);
        // Each action flips its tracker: charging and network go to false, battery-not-low goes to
        // true despite the sticky 10 percent, and storage goes to false.
        broadcast(Intent.ACTION_POWER_DISCONNECTED, Intent.ACTION_BATTERY_OKAY,
                ConnectivityManager.CONNECTIVITY_ACTION, Intent.ACTION_DEVICE_STORAGE_LOW);
        assertEquals(List.of(false, true, false, false), states(all));

        setNetwork(NetworkInfo.State.CONNECTED);
        broadcast(Intent.ACTION_POWER_CONNECTED, Intent.ACTION_BATTERY_LOW,
                ConnectivityManager.CONNECTIVITY_ACTION, Intent.ACTION_DEVICE_STORAGE_OK);
        assertEquals(List.of(true, false, true, true), states(all));
    }

    @Test
    public void visitPutsEachNodeAfterItsEdgesAndThrowsOnACycle() {
        // Trackers(2) builds the graph form: batteryNotLowTracker holds the edge map,
        // networkStateTracker the result list and storageNotLowTracker a set, reached here through
        // casts.
        Trackers graph = new Trackers(2);
        SimpleArrayMap<String, ArrayList<String>> edges = (SimpleArrayMap) graph.batteryNotLowTracker;
        edges.put("a", new ArrayList<>(List.of("b", "c")));
        edges.put("b", new ArrayList<>(List.of("c")));
        ArrayList sorted = (ArrayList) graph.networkStateTracker;
        // From a, b is followed first and its edge c is placed, then b itself. c is already placed
        // when reached from a, so a closes the order as c, b, a.
        graph.visit("a", sorted, (HashSet) graph.storageNotLowTracker);
        assertEquals(List.of("c", "b", "a"), sorted);

        // c now points back to a, closing the loop a, b, c, a; with a fresh list and set, visit
        // reaches a again and throws.
        edges.put("c", new ArrayList<>(List.of("a")));
        assertThrows(RuntimeException.class, () -> graph.visit("a", new ArrayList(), new HashSet()));
    }

    private static List<Boolean> states(List<ConstraintTracker<Boolean>> trackers) {
        List<Boolean> states = new ArrayList<>();
        trackers.forEach(tracker -> states.add(tracker.currentState));
        return states;
    }

    private void setNetwork(NetworkInfo.State state) {
        // Only CONNECTED maps to a connected detailed state; any other state is treated as
        // disconnected.
        NetworkInfo.DetailedState detailed = state == NetworkInfo.State.CONNECTED
                ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(detailed, ConnectivityManager.TYPE_WIFI, 0, true, state));
    }

    private void broadcast(String... actions) {
        for (String action : actions) {
            context.sendBroadcast(new Intent(action));
        }
        // Idling runs the receivers queued by the broadcasts before anything is asserted.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

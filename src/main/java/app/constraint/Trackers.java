/*
 * Groups four tracker objects behind a lazily created shared instance, and also serves as a small
 * dependency graph. getInstance builds the four concrete trackers from the application context
 * once. The other constructors fill the same four fields with caller-given trackers or with
 * generic containers. visit performs a depth-first topological sort whose edge lists come from the
 * map in batteryNotLowTracker, so it needs an instance built with Trackers(2).
 */
package app.constraint;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;

import androidx.collection.SimpleArrayMap;
import androidx.core.util.Pools;

import l2.TaskExecutor;
import t2.ConnectivityTracker;
import t2.StateTracker;

public final class Trackers {
   /**
    * The shared instance, created by the first getInstance call and kept afterwards.
    */
   public static Trackers instance;
   public Object batteryChargingTracker;
   public Object batteryNotLowTracker;
   public Object networkStateTracker;
   public Object storageNotLowTracker;

   public Trackers(StateTracker batteryChargingTracker, StateTracker batteryNotLowTracker, ConnectivityTracker networkState, ConnectivityTracker storageNotLow) {
      this.batteryChargingTracker = batteryChargingTracker;
      this.batteryNotLowTracker = batteryNotLowTracker;
      this.networkStateTracker = networkState;
      this.storageNotLowTracker = storageNotLow;
   }

   public Trackers(Context context, TaskExecutor taskExecutor) {
      // Every tracker is built from the application context rather than from the context passed
      // in.
      context = context.getApplicationContext();
      this.batteryChargingTracker = new BatteryChargingTracker(context, taskExecutor);
      this.batteryNotLowTracker = new BatteryNotLowTracker(context, taskExecutor);
      this.networkStateTracker = new NetworkStateTracker(context, taskExecutor);
      this.storageNotLowTracker = new StorageNotLowTracker(context, taskExecutor);
   }

   public Trackers(int size) {
      // Any size other than 2 takes this branch; the argument is only compared with 2 and does not
      // set the array length below.
      if(size != 2) {
         this.batteryChargingTracker = new s.d_2(0);
         this.batteryNotLowTracker = new s.d_2(0);
         this.networkStateTracker = new s.d_2(0);
         this.storageNotLowTracker = new s.g_2[32];
      } else {
         this.batteryChargingTracker = new Pools.SimplePool(10);
         this.batteryNotLowTracker = new SimpleArrayMap();
         this.networkStateTracker = new ArrayList();
         this.storageNotLowTracker = new HashSet();
      }
   }

   /**
    * Synchronized so that concurrent first calls create a single instance; the arguments of later
    * calls are ignored once it exists.
    */
   public static synchronized Trackers getInstance(Context context, TaskExecutor taskExecutor) {
      if(Trackers.instance == null) {
         Trackers.instance = new Trackers(context, taskExecutor);
      }

      return Trackers.instance;
   }

   /**
    * Appends node to sortedResult after every node reachable through its edge list, so
    * dependencies come before dependents, while visited holds only the current recursion path.
    * Example: with edges A→[B] and B→[C], visit(A) yields [C, B, A]. With A→[B] and B→[A], the
    * second visit of A finds A in visited and throws.
    */
   public final void visit(Object node, ArrayList sortedResult, HashSet visited) {
      // Nodes already finished are skipped, so a shared dependency appears in the result once.
      if(sortedResult.contains(node)) {
         return;
      } else if(visited.contains(node)) {
         throw new RuntimeException("This graph contains cyclic dependencies");
      } else {
         visited.add(node);
         SimpleArrayMap nodeMap = (SimpleArrayMap)this.batteryNotLowTracker;
         // A node without an entry has no edges and is appended directly.
         ArrayList edges = (ArrayList)nodeMap.getOrDefault(node, null);
         if(edges != null) {
            int i = 0;

            for(int size = edges.size(); i < size; ++i) {
               this.visit(edges.get(i), sortedResult, visited);
            }
         }

         // Leaving the path before appending lets another branch reach this node later without a
         // false cycle report; that visit stops at the sortedResult check instead.
         visited.remove(node);
         sortedResult.add(node);
      }
   }
}

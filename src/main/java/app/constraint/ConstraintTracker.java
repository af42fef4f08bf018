/*
 * Holds the last known value of a tracked constraint and tells registered listeners when it
 * changes. Subclasses supply getState, startTracking and stopTracking. setState updates
 * currentState under the lock and posts the notification to the task executor's main-thread
 * executor.
 */
package app.constraint;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;

import e2.ConstraintListener;
import l2.TaskExecutor;
import l2.WorkManagerTaskExecutor;
import logging.Logger;

public abstract class ConstraintTracker<T> {
   public static final String TAG = Logger.tag("ConstraintTracker");
   public final Context appContext;
   public T currentState;
   public final TaskExecutor taskExecutor;
   /**
    * Guards currentState and the listener set during setState, so the listener copy is taken
    * consistently.
    */
   public final Object lock = new Object();
   public final LinkedHashSet listeners = new LinkedHashSet();

   public ConstraintTracker(Context context, TaskExecutor taskExecutor) {
      this.appContext = context.getApplicationContext();
      this.taskExecutor = taskExecutor;
   }

   public abstract T getState();

   public final void setState(T newState) {
       synchronized(this.lock) {
          T oldState = this.currentState;
          // Equal values are skipped: the same reference, or equals returning true, as when a
          // fresh Boolean(true) replaces Boolean.TRUE. A null old value with a non-null new one
          // counts as a change.
          if(oldState != newState && (oldState == null || !oldState.equals(newState))) {
             this.currentState = newState;
             // A snapshot of the listeners taken under the lock, so the posted runnable iterates a
             // copy that later add or remove calls do not touch.
             ArrayList listenersCopy = new ArrayList(this.listeners);
             // The task executor must be a WorkManagerTaskExecutor; any other type fails this
             // cast.
             WorkManagerTaskExecutor workManagerTaskExecutor = (WorkManagerTaskExecutor)this.taskExecutor;
             Runnable listenerRunnable = new Runnable() {
                public void run() {
                   Iterator iterator = listenersCopy.iterator();

                   // Reads currentState when the runnable runs, not newState, so if another
                   // setState happens before it runs, a queued runnable delivers the newer value.
                   while(iterator.hasNext()) {
                      ((ConstraintListener)iterator.next()).onConstraintChanged(currentState);
                   }

                }
             };
             workManagerTaskExecutor.mainThreadExecutor.execute(listenerRunnable);
          }

       }
   }

   public abstract void startTracking();

   public abstract void stopTracking();
   }

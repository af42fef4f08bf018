/*
 * A single-method callback, so a lambda can be registered as a listener.
 */
package e2;

/**
 * Hears a ConstraintTracker's new value each time it changes.
 */
public interface ConstraintListener<T> {
    void onConstraintChanged(T state);
}

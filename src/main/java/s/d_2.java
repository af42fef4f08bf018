// Placeholder for a library type that Trackers(int) builds when size != 2; nothing reads it.
package s;

/**
 * The constructor ignores capacity, and the class holds no state.
 */
public final class d_2 {
    public d_2(int capacity) {
    }
}

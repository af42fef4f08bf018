// Placeholder for a library type whose array Trackers(int) builds when size != 2; nothing reads it.
package s;

/**
 * Has no members, so an instance carries no data.
 */
public final class g_2 {
}

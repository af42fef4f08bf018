/*
 * A single-method hook that MAccessibilityService implements so it can act after a group's intent
 * is sent.
 */
package callbacks;

import f3.NotificationData;

/**
 * Told when a group's content intent has been sent from the island.
 */
public interface ActionCallback {

    void onActionSent(NotificationData group);
}

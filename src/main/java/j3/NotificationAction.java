/*
 * An immutable holder for one Notification.Action: its label, the PendingIntent it carries and its
 * reply inputs, as filled in by NotificationData.
 */
package j3;

import android.app.PendingIntent;
import android.app.RemoteInput;

/**
 * One action button of a notification.
 */
public final class NotificationAction {

    public final CharSequence title;
    public final PendingIntent intent;
    // The action's remote inputs; null when the action takes no reply.
    public final RemoteInput[] remoteInputKeys;

    public NotificationAction(CharSequence title, PendingIntent intent, RemoteInput[] remoteInputKeys) {
        this.title = title;
        this.intent = intent;
        this.remoteInputKeys = remoteInputKeys;
    }
}

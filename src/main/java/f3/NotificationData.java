/*
 * Reads a posted android Notification into plain fields, or, through the one-argument constructor,
 * starts an empty group for a package. The entry constructor takes title, text and template from
 * the extras, and the intents, flag and actions from the Notification itself. Absent text values
 * become empty strings, so readers need no null checks on them. Only contentIntent and autoCancel
 * stay mutable, so a group can take them over from each newly added entry while every other field
 * is fixed at construction.
 */
package f3;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.os.Bundle;

import j3.NotificationAction;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Either one posted notification (an entry) or an app's group of them. A group holds its entries
 * in notifications and carries the newest entry's contentIntent and autoCancel.
 */
public final class NotificationData {

    public final String packageName;
    public final CharSequence title;
    // Never null: empty when the notification has no text.
    public final CharSequence summary;
    // The template's short name, for example MediaStyle; empty when there is none.
    public final String style;
    public final String category;
    public PendingIntent contentIntent;
    public final PendingIntent deleteIntent;
    public boolean autoCancel;
    // Null when the notification has no actions.
    public final ArrayList<NotificationAction> actions;
    // The group's entries by key, in arrival order; empty for an entry.
    public final LinkedHashMap<String, NotificationData> notifications = new LinkedHashMap<>();

    /**
     * A group for packageName, still without entries.
     */
    public NotificationData(String packageName) {
        // A group starts with empty strings and no actions. contentIntent keeps its default null
        // and autoCancel its default false until an entry supplies them.
        this.packageName = packageName;
        this.title = "";
        this.summary = "";
        this.style = "";
        this.category = "";
        this.deleteIntent = null;
        this.actions = null;
    }

    /**
     * An entry read from a notification that packageName posted.
     */
    public NotificationData(String packageName, Notification notification) {
        Bundle extras = notification.extras;
        // The expanded text is preferred, and the short EXTRA_TEXT is the fallback when no big
        // text was set.
        CharSequence text = extras.getCharSequence(Notification.EXTRA_BIG_TEXT);
        if (text == null) {
            text = extras.getCharSequence(Notification.EXTRA_TEXT);
        }
        CharSequence title = extras.getCharSequence(Notification.EXTRA_TITLE);
        // A template with no '.' or '$' keeps its whole name, since max(-1, -1) + 1 is 0.
        String template = extras.getString(Notification.EXTRA_TEMPLATE);
        this.packageName = packageName;
        this.title = title == null ? "" : title;
        this.summary = text == null ? "" : text;
        // For example android.app.Notification$MediaStyle becomes MediaStyle.
        this.style = template == null ? "" : template.substring(Math.max(template.lastIndexOf('$'), template.lastIndexOf('.')) + 1);
        this.category = notification.category == null ? "" : notification.category;
        this.contentIntent = notification.contentIntent;
        this.deleteIntent = notification.deleteIntent;
        this.autoCancel = (notification.flags & Notification.FLAG_AUTO_CANCEL) != 0;
        // An empty actions array becomes null too, so readers test only for null.
        if (notification.actions == null || notification.actions.length == 0) {
            this.actions = null;
        } else {
            this.actions = new ArrayList<>();
            for (Notification.Action action : notification.actions) {
                RemoteInput[] inputs = action.getRemoteInputs();
                // An empty RemoteInput array is likewise stored as null, so a non-null value
                // always has at least one input.
                this.actions.add(new NotificationAction(action.title, action.actionIntent, inputs == null || inputs.length == 0 ? null : inputs));
            }
        }
    }
}

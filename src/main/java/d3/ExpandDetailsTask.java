/*
 * Fills an expanded notification's details layout with its action views. ExpandClickListener posts
 * this task through a Handler, so it runs after that click returns.
 */
package d3;

import android.widget.LinearLayout;

import f3.NotificationData;
import k3.DisplayUtils;

import java.util.Objects;

public final class ExpandDetailsTask implements Runnable {

    public final AppsManager owner;
    public final LinearLayout layout;
    public final NotificationData notification;
    public final String key;

    public ExpandDetailsTask(AppsManager manager, LinearLayout layout, NotificationData notification, String str) {
        this.owner = manager;
        this.layout = layout;
        this.notification = notification;
        this.key = str;
    }

    @Override
    public void run() {
        AppsManager manager = this.owner;
        LinearLayout linearLayout = this.layout;
        NotificationData notification = this.notification;
        // The 10 dp top and 5 dp bottom padding are converted to pixels with the manager's
        // context, so the gap scales with screen density.
        linearLayout.setPadding(0, (int) DisplayUtils.dpToPx(10.0f, manager.context), 0, (int) DisplayUtils.dpToPx(5.0f, manager.context));
        String str = this.key;
        NotificationData notificationItem = notification.notifications.get(str);
        Objects.requireNonNull(notificationItem);
        manager.showActions(notificationItem, linearLayout);

    }
}

/*
 * Dismisses one notification entry when its row is clicked. The entry is looked up by key in the
 * parent NotificationData map and its delete intent is fired. Then the clicked view is removed
 * from its container and the entry is removed from the map.
 */
package d3;

import android.app.PendingIntent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import f3.NotificationData;

import java.util.Objects;

public final class DismissClickListener implements View.OnClickListener {

    public final NotificationData notification;
    public final String key;
    public final LinearLayout container;

    public DismissClickListener(LinearLayout container, NotificationData entry, String str) {
        this.notification = entry;
        this.key = str;
        this.container = container;
    }

    @Override
    public void onClick(View view) {
        NotificationData entry = this.notification;
        String str = this.key;
        ViewGroup viewGroup = container;
        try {
            NotificationData notificationItem = entry.notifications.get(str);

            // A missing key throws here and lands in the outer catch, which only prints the trace,
            // so nothing is removed.
            Objects.requireNonNull(notificationItem);
            // Entries without a delete intent stay in place, and the click does nothing for them.
            if (notificationItem.deleteIntent != null) {
                notificationItem = entry.notifications.get(str);
                Objects.requireNonNull(notificationItem);
                try {
                    notificationItem.deleteIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    // Already cancelled: the notification is gone, so the view and entry go too.
                    e.printStackTrace();
                }
                viewGroup.removeView(view);
                entry.notifications.remove(str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Toggles the expanded state of a notification row. Collapsing hides the details and the row
 * container, turns the arrow down and restores the title. Expanding shows the summary in place of
 * the title and clears the details layout. When the entry has actions, it also posts an
 * ExpandDetailsTask that fills the layout through AppsManager.showActions.
 */
package d3;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appsnetic.ios.dynamic.island.R;

import f3.NotificationData;

import java.util.Objects;

public final class ExpandClickListener implements View.OnClickListener {

    public final AppsManager owner;
    public final LinearLayout detailsLayout;
    public final ImageView arrowIcon;
    public final RelativeLayout rowContainer;
    public final TextView titleView;
    public final NotificationData notification;
    public final String key;

    public ExpandClickListener(AppsManager manager, LinearLayout linearLayout, ImageView imageView, RelativeLayout rowContainer, TextView textView, NotificationData entry, String str) {
        this.owner = manager;
        this.detailsLayout = linearLayout;
        this.arrowIcon = imageView;
        this.rowContainer = rowContainer;
        this.titleView = textView;
        this.notification = entry;
        this.key = str;
    }

    @Override
    public void onClick(View view) {
        AppsManager manager = this.owner;
        LinearLayout linearLayout = this.detailsLayout;
        ImageView imageView = this.arrowIcon;
        View view2 = this.rowContainer;
        TextView textView = this.titleView;
        NotificationData entry = this.notification;
        String str = this.key;
        manager.getClass();
        // The details layout's visibility is the only state used to choose between collapse and
        // expand.
        if (linearLayout.getVisibility() == View.VISIBLE) {
            imageView.setImageResource(R.drawable.arrow_down);
            linearLayout.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);

            NotificationData notificationItem = entry.notifications.get(str);

            Objects.requireNonNull(notificationItem);
            textView.setText(notificationItem.title.toString());
            return;
        }

        NotificationData notificationItem = entry.notifications.get(str);

        Objects.requireNonNull(notificationItem);

        // An empty summary leaves the current title text in place.
        if (!notificationItem.summary.toString().isEmpty()) {
            notificationItem = entry.notifications.get(str);
            Objects.requireNonNull(notificationItem);
            textView.setText(notificationItem.summary.toString());
        }
        imageView.setImageResource(R.drawable.arrow_up);
        linearLayout.setVisibility(View.VISIBLE);
        // Old children are removed first, so expanding again does not stack a second set of action
        // views.
        linearLayout.removeAllViews();
        notificationItem = entry.notifications.get(str);
        Objects.requireNonNull(notificationItem);
        if (notificationItem.actions != null) {
            // Filling in the actions is posted to this thread's looper, so it runs after this
            // click handler returns.
            new Handler().post(new ExpandDetailsTask(manager, linearLayout, entry, str));
            return;
        }
        // With no actions, the details layout stays empty and its padding is set to zero.
        linearLayout.setPadding(0, 0, 0, 0);
    }
}

/*
 * Handles a click on one notification action by posting a ReplyVisibilityTask for that action's
 * index; the task either opens the reply row or fires the action.
 */
package d3;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import f3.NotificationData;

public final class ReplyClickListener implements View.OnClickListener {

    public final AppsManager owner;
    public final NotificationData entry;
    public final int position;
    public final LinearLayout layout;

    public ReplyClickListener(AppsManager manager, NotificationData entry, int i, LinearLayout linearLayout) {
        this.owner = manager;
        this.entry = entry;
        this.position = i;
        this.layout = linearLayout;
    }

    @Override
    public void onClick(View view) {
        AppsManager manager = this.owner;
        NotificationData notificationItem = this.entry;
        int i = this.position;
        LinearLayout linearLayout = this.layout;
        manager.getClass();
        // The Handler is created on the thread that handles the click, so the task runs on that
        // thread's looper after the click returns.
        new Handler().post(new ReplyVisibilityTask(manager, notificationItem, i, linearLayout));
    }
}

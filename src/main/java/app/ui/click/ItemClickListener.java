/*
 * Handles three kinds of tap, with target and extra cast to types that depend on type. Type 0
 * replays an animation on an image. Type 1 fires the content intent of a notification group's
 * first entry and collapses the accessibility service's panel. Any other type works on one
 * expanded row: it sends the row's intent and reports it to the adapter's callback, removes the
 * row if it auto-cancels, collapses the panel, and then always closes the row's action area.
 */
package app.ui.click;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.appsnetic.ios.dynamic.island.R;
import com.appsnetic.services.MAccessibilityService;

import d3.AppsManager;

import f3.NotificationData;

import callbacks.ActionCallback;

import java.util.ArrayList;

public final class ItemClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;
    public final Object extra;

    public ItemClickListener(int type, Object target, Object extra) {
        this.type = type;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                ImageView imageView = (ImageView) this.target;
                Animation animation = (Animation) extra;
                imageView.startAnimation(animation);
                return;
            case 1:
                AppsManager adapter = (AppsManager) this.target;
                // notifications is a map, so the map's iteration order decides which entry is
                // first; next() is called again for the send, each time on a fresh iterator.
                NotificationData data = (NotificationData) extra;
                // Only the first entry's intent is sent. An empty group throws here, outside
                // the try, so collapse is skipped.
                if (data.notifications.values().iterator().next().contentIntent != null) {
                    try {
                        data.notifications.values().iterator().next().contentIntent.send();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                ((MAccessibilityService) adapter.context).collapse();
                return;
            default:
                AppsManager.ViewHolder viewHolder = (AppsManager.ViewHolder) this.target;
                ArrayList<NotificationData> arrayList = (ArrayList) extra;

                // Any exception in this block, such as a canceled PendingIntent or a position
                // outside the list, skips the remaining steps, collapse included, and is only
                // printed.
                try {
                    if (arrayList.get(viewHolder.holder.getPosition()).contentIntent != null) {
                        arrayList.get(viewHolder.holder.getPosition()).contentIntent.send();
                        ActionCallback callback = viewHolder.outer.actionCallback;
                        NotificationData notificationData = arrayList.get(viewHolder.holder.getPosition());
                        // Only rows whose intent was actually sent reach the callback; the
                        // auto-cancel check below runs whether or not an intent existed.
                        callback.onActionSent(notificationData);
                    }
                    if (arrayList.get(viewHolder.holder.getPosition()).autoCancel) {
                        // The row's position is read again here, after the send; refresh then
                        // redraws from the shortened list.
                        arrayList.remove(viewHolder.holder.getPosition());
                        viewHolder.outer.refresh();
                    }
                    MAccessibilityService accessibilityService = (MAccessibilityService) viewHolder.outer.context;
                    accessibilityService.collapse();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                // Runs whether or not the try block failed, so the row always closes.
                viewHolder.holder.arrowIcon.setImageResource(R.drawable.arrow_down);
                viewHolder.holder.actionsLayout.setVisibility(View.GONE);
                return;
        }

    }


}

/*
 * Carries out a tap on one notification action. An action with remote input keys opens an inline
 * reply row, which is the first child of the actions layout's parent. That row's send button and
 * keyboard get listeners bound to the action. Any other action has its intent fired, and the
 * details collapse unless the notification uses MediaStyle.
 */
package d3;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.appsnetic.ios.dynamic.island.R;
import com.appsnetic.services.MAccessibilityService;

import f3.NotificationData;
import j3.NotificationAction;

import java.util.ArrayList;

public final class ReplyVisibilityTask implements Runnable {
    public final AppsManager owner;
    public final NotificationData entry;
    public final int position;
    public final LinearLayout layout;

    public ReplyVisibilityTask(AppsManager manager, NotificationData entry, int i, LinearLayout linearLayout) {
        this.owner = manager;
        this.entry = entry;
        this.position = i;
        this.layout = linearLayout;
    }

    @Override
    public void run() {
        AppsManager manager = this.owner;
        NotificationData notificationItem = this.entry;
        int i = this.position;
        LinearLayout linearLayout = this.layout;
        manager.getClass();
        // A non-null keys array marks a reply action; in this branch no intent is sent until the
        // user submits text.
        if (notificationItem.actions.get(i).remoteInputKeys != null) {
            ArrayList<NotificationAction> arrayList = notificationItem.actions;
            LinearLayout linearLayout2 = (LinearLayout) linearLayout.getParent();
            View childAt = linearLayout2.getChildAt(0);
            // If the parent has no first child, there is no reply row to show and the tap does
            // nothing.
            if (childAt != null) {
                childAt.setVisibility(View.VISIBLE);
                childAt.findViewById(R.id.iv_send_reply).setVisibility(View.VISIBLE);
                childAt.findViewById(R.id.iv_send_reply).setOnClickListener(new SendReplyClickListener(manager, arrayList, i, childAt));
                ((EditText) childAt.findViewById(R.id.ed_reply)).setOnEditorActionListener(new ReplyEditorActionListener(manager, arrayList, i, childAt, linearLayout));
                return;
            }
            return;
        }

        try {
            if (notificationItem.actions.get(i).intent != null) {
                notificationItem.actions.get(i).intent.send();
            }
            if (!notificationItem.style.equals("MediaStyle")) {
                // The arrow sits two levels up, in the RelativeLayout that holds the actions
                // layout's parent.
                ImageView imageView = ((RelativeLayout) layout.getParent().getParent()).findViewById(R.id.arrow_iv);
                imageView.setImageResource(R.drawable.arrow_down);
                linearLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This check is outside the try, so call notifications still trigger the service's
        // onCallAction even when sending the intent threw.
        if (notificationItem.category.equalsIgnoreCase("call")) {
            ((MAccessibilityService) manager.context).onCallAction();
        }
    }
}

/*
 * Sends the reply text from a notification's reply row when its send icon is clicked. It uses the
 * chosen action's intent and the first of its remote input keys, then clears the text field.
 */
package d3;

import android.view.View;
import android.widget.EditText;

import com.appsnetic.ios.dynamic.island.R;

import j3.NotificationAction;

import java.util.ArrayList;

public final class SendReplyClickListener implements View.OnClickListener {

    public final AppsManager owner;
    public final ArrayList actions;
    public final int position;
    public final View replyView;

    public SendReplyClickListener(AppsManager manager, ArrayList arrayList, int i, View view) {
        this.owner = manager;
        this.actions = arrayList;
        this.position = i;
        this.replyView = view;
    }


    @Override
    public void onClick(View view) {
        AppsManager manager = this.owner;
        ArrayList arrayList = this.actions;
        int i = this.position;
        View view2 = this.replyView;
        manager.getClass();
        manager.sendReply(((NotificationAction) arrayList.get(i)).intent, ((NotificationAction) arrayList.get(i)).remoteInputKeys, ((NotificationAction) arrayList.get(i)).remoteInputKeys[0], ((EditText) view2.findViewById(R.id.ed_reply)).getText().toString());
        ((EditText) view2.findViewById(R.id.ed_reply)).setText("");
        // Unlike the keyboard path, this hides the reply row and the clicked send icon, not the
        // actions layout.
        view2.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
    }
}

/*
 * Sends the reply typed in a notification's reply box when the keyboard's send action is pressed.
 * It then clears the box and hides both the reply row and the actions layout.
 */
package d3;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appsnetic.ios.dynamic.island.R;

import j3.NotificationAction;

import java.util.ArrayList;

public final class ReplyEditorActionListener implements TextView.OnEditorActionListener {
    public final AppsManager owner;
    public final ArrayList actions;
    public final int position;
    public final View replyView;
    public final View detailsView;

    public ReplyEditorActionListener(AppsManager manager, ArrayList arrayList, int i, View view, LinearLayout linearLayout) {
        this.owner = manager;
        this.actions = arrayList;
        this.position = i;
        this.replyView = view;
        this.detailsView = linearLayout;
    }



    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        AppsManager manager = this.owner;
        ArrayList arrayList = this.actions;
        int i2 = this.position;
        View view = this.replyView;
        View view2 = this.detailsView;
        manager.getClass();
        // Only IME_ACTION_SEND is handled here; returning false for any other action lets the
        // EditText apply its default behavior.
        if (i == EditorInfo.IME_ACTION_SEND) {
            // The action at the stored index supplies the pending intent and its remote input
            // keys. The first key is also passed on its own, so the keys array must hold at least
            // one entry.
            manager.sendReply(((NotificationAction) arrayList.get(i2)).intent, ((NotificationAction) arrayList.get(i2)).remoteInputKeys, ((NotificationAction) arrayList.get(i2)).remoteInputKeys[0], ((EditText) view.findViewById(R.id.ed_reply)).getText().toString());
            ((EditText) view.findViewById(R.id.ed_reply)).setText("");
            view.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
            return true;
        }
        return false;
    }
}

/*
 * Binds the service's shared list of app groups to island rows. Each row shows the app's icon and
 * label from the package manager and inflates one entry view per notification in the group. Taps
 * go to listener classes that receive this adapter, the group and the entry key, so they can act
 * on the shared data. Replies are built by showActions and sendReply, which put a RemoteInput
 * result into the action's PendingIntent.
 */
package d3;

import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.appsnetic.ios.dynamic.island.R;

import app.ui.click.ItemClickListener;
import callbacks.ActionCallback;
import f3.NotificationData;

import java.util.ArrayList;
import java.util.Map;

/**
 * The island's list: one row per app group, newest first, with a view per notification of the
 * group. The list is kept by reference, so the service and the row listeners share it.
 */
public final class AppsManager extends RecyclerView.Adapter<AppsManager.ViewHolder> {

    // The service that shows the island; the row listeners cast it to MAccessibilityService.
    public final Context context;
    public final ActionCallback actionCallback;
    /**
     * This is the service's own list instance and is never copied, so the service's changes appear
     * after refresh.
     */
    public final ArrayList<NotificationData> groups;
    public final LayoutInflater inflater;

    public AppsManager(Context context, ArrayList<NotificationData> groups, ActionCallback actionCallback) {
        this.context = context;
        this.groups = groups;
        this.actionCallback = actionCallback;
        this.inflater = LayoutInflater.from(context);
    }

    public void refresh() {
        // Rebinds every row, because the service moves groups and adds entries without saying
        // which positions changed.
        notifyDataSetChanged();
    }

    /**
     * Adds one button per action of entry; a tap goes through ReplyClickListener.
     */
    public void showActions(NotificationData entry, LinearLayout layout) {
        for (int i = 0; i < entry.actions.size(); i++) {
            Button button = new Button(context);
            button.setText(entry.actions.get(i).title);
            button.setAllCaps(false);
            button.setOnClickListener(new ReplyClickListener(this, entry, i, layout));
            // Width 0 with weight 1 shares the row equally, so three actions each take a third.
            layout.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        }
    }

    /**
     * Sends text as remoteInput's result through the action's intent. A failed send is only
     * printed.
     */
    public void sendReply(PendingIntent intent, RemoteInput[] remoteInputs, RemoteInput remoteInput, String text) {
        Intent fillIn = new Intent();
        Bundle results = new Bundle();
        // The text goes under this input's result key, then addResultsToIntent packs the bundle
        // into fillIn for all the given inputs.
        results.putCharSequence(remoteInput.getResultKey(), text);
        RemoteInput.addResultsToIntent(remoteInputs, fillIn, results);
        try {
            // fillIn is merged into the action's intent when it is sent with code 0.
            intent.send(context, 0, fillIn);
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.island_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        NotificationData group = groups.get(position);
        PackageManager packageManager = context.getPackageManager();
        try {
            // A package that is not installed throws NameNotFoundException, and the row then shows
            // the default activity icon and the raw package name.
            viewHolder.appIcon.setImageDrawable(packageManager.getApplicationIcon(group.packageName));
            viewHolder.appName.setText(packageManager.getApplicationLabel(packageManager.getApplicationInfo(group.packageName, 0)));
        } catch (PackageManager.NameNotFoundException e) {
            viewHolder.appIcon.setImageDrawable(packageManager.getDefaultActivityIcon());
            viewHolder.appName.setText(group.packageName);
        }
        // Scales the icon to 120% around its centre over 150 ms, then back again through one
        // REVERSE repeat.
        Animation bounce = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        bounce.setDuration(150);
        bounce.setRepeatCount(1);
        bounce.setRepeatMode(Animation.REVERSE);
        viewHolder.appIcon.setOnClickListener(new ItemClickListener(0, viewHolder.appIcon, bounce));
        viewHolder.appName.setOnClickListener(new ItemClickListener(1, this, group));

        // Row views are recycled, so the previous group's entry views are cleared before this
        // group's entries are added.
        viewHolder.entries.removeAllViews();
        boolean first = true;
        for (Map.Entry<String, NotificationData> item : group.notifications.entrySet()) {
            View entryView = inflater.inflate(R.layout.island_entry, viewHolder.entries, false);
            TextView title = entryView.findViewById(R.id.island_entry_title);
            ImageView arrow = entryView.findViewById(R.id.arrow_iv);
            LinearLayout actionsLayout = entryView.findViewById(R.id.island_entry_actions);
            RelativeLayout replyRow = entryView.findViewById(R.id.island_reply_row);
            title.setText(item.getValue().title);
            // The listeners are bound to the entry's key, not its position, so they still point at
            // the right entry after the list moves.
            ExpandClickListener expand = new ExpandClickListener(this, actionsLayout, arrow, replyRow, title, group, item.getKey());
            title.setOnClickListener(expand);
            arrow.setOnClickListener(expand);
            // A tap on the entry's background goes to DismissClickListener with the entries
            // layout, the group and the key.
            entryView.setOnClickListener(new DismissClickListener(viewHolder.entries, group, item.getKey()));
            viewHolder.entries.addView(entryView);
            // Only the first entry's arrow and actions layout are kept on the holder.
            if (first) {
                viewHolder.arrowIcon = arrow;
                viewHolder.actionsLayout = actionsLayout;
                first = false;
            }
        }
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * holder points back at this object and outer at the adapter, so listeners given the
         * holder can reach both.
         */
        public final ViewHolder holder;
        public final AppsManager outer;
        public final ImageView appIcon;
        public final TextView appName;
        public final LinearLayout entries;
        // The arrow and actions layout of the group's first entry, set on each bind.
        public ImageView arrowIcon;
        public LinearLayout actionsLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            this.holder = this;
            this.outer = AppsManager.this;
            this.appIcon = itemView.findViewById(R.id.island_app_icon);
            this.appName = itemView.findViewById(R.id.island_app_name);
            this.entries = itemView.findViewById(R.id.island_entries);
            // The row's own click listener is set once, when the holder is created, and receives
            // the whole groups list rather than one group.
            itemView.setOnClickListener(new ItemClickListener(2, this, groups));
        }
    }
}

/*
 * Shows a RecyclerView list of apps, one row per NotificationItem, with a name, a checkbox and an
 * icon. The constructor builds an image loader that has an added request handler holding the icon
 * map. Each bind asks that loader for a URI built from the item's fields and attaches an
 * AppCheckedListener, so checkbox changes flow back into the shared items list.
 */
package d3;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.appsnetic.ios.dynamic.island.R;
import com.squareup.picasso.Picasso;

import f3.NotificationItem;
import h3.AppIconRequestHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class AppsListAdapter extends RecyclerView.Adapter {

    public Picasso imageLoader;
    public Picasso.Builder requestHandlerBuilder;

    public final List<NotificationItem> items;
    public final LayoutInflater inflater;

    /**
     * The items list is kept by reference, so checkbox changes made through this adapter show up
     * in the caller's list.
     */
    public AppsListAdapter(Activity context, ArrayList<NotificationItem> items, HashMap icons) {
        inflater = LayoutInflater.from(context);
        this.items = items;

        // Both fields are still null inside the constructor, so each adapter builds its own
        // builder and loader here, once.
        if (requestHandlerBuilder == null) {
            requestHandlerBuilder = new Picasso.Builder(context);
            AppIconRequestHandler iconRequestHandler = new AppIconRequestHandler(context, icons);
            requestHandlerBuilder.addRequestHandler(iconRequestHandler);
        }

        if (imageLoader == null) {
            // build() fills in defaults for every part the builder has not been given
            imageLoader = requestHandlerBuilder.build();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new AppViewHolder(inflater.inflate(R.layout.apps_list_item_entry, viewGroup, false));

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

        AppViewHolder holder = (AppViewHolder) viewHolder;

        holder.checkBox.setOnCheckedChangeListener(new AppCheckedListener(this, holder));
        holder.checkBox.setChecked(items.get(position).checked);

        // Load the image
        imageLoader.load(
                Uri.fromParts("app-icon",
                        items.get(position).appName +
                                items.get(position).packageName +
                                items.get(position).key,
                        null)
        )
                .into(holder.iconView);

        holder.appNameView.setText(items.get(position).appName);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so an item's id changes whenever items shift.
        return i;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final TextView appNameView;
        public final ImageView iconView;
        public final CheckBox checkBox;


        /**
         * Looks up the name, icon and checkbox views in the inflated apps_list_item_entry row;
         * onBindViewHolder fills them in later.
         */
        public AppViewHolder(@NonNull View view) {
            super(view);
            appNameView = view.findViewById(R.id.tv_app_name);
            iconView = view.findViewById(R.id.iv_icon);
            checkBox = view.findViewById(R.id.cb_apps);

            appNameView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

        }


    }

}

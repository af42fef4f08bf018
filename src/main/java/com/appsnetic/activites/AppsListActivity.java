/*
 * Queries the package manager for every launcher activity and builds one list item per result.
 * Each item's icon goes into a map keyed by a string made from the item's fields.
 * AppsFilterListActivity uses the same loader. The adapter receives both the items and the icon
 * map, and onDestroy shuts down its image loader.
 */
package com.appsnetic.activites;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appsnetic.ios.dynamic.island.R;

import d3.AppsListAdapter;
import f3.NotificationItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Lists the installed launcher apps with their names and icons.
 */
public class AppsListActivity extends Activity {

    public AppsListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apps_list);
        HashMap<String, Drawable> icons = new HashMap<>();
        RecyclerView list = findViewById(R.id.rv_apps);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Java evaluates arguments left to right, so loadLauncherApps fills icons before the
        // adapter's constructor receives the map.
        adapter = new AppsListAdapter(this, loadLauncherApps(this, icons), icons);
        list.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        // Each adapter has its own Picasso, whose threads would otherwise outlive the screen.
        adapter.imageLoader.shutdown();
        super.onDestroy();
    }

    /**
     * One unchecked item per launcher activity, sorted by name. Each icon goes into icons under
     * appName + packageName + key, the string that AppsListAdapter puts in its icon Uri.
     */
    public static ArrayList<NotificationItem> loadLauncherApps(Context context, HashMap<String, Drawable> icons) {
        PackageManager packageManager = context.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ArrayList<NotificationItem> apps = new ArrayList<>();
        // Flag 0 returns every matching activity, so an app with two launcher activities yields
        // two items with the same packageName.
        for (ResolveInfo info : packageManager.queryIntentActivities(launcher, 0)) {
            NotificationItem item = new NotificationItem(info.loadLabel(packageManager).toString(),
                    info.activityInfo.packageName, info.activityInfo.name);
            apps.add(item);
            // The parts are joined with no separator: appName "Mail", packageName "a.b" and key
            // "c" give "Maila.bc".
            icons.put(item.appName + item.packageName + item.key, info.loadIcon(packageManager));
        }
        // The comparison ignores case, so "apple" sorts before "Banana".
        Collections.sort(apps, (a, b) -> a.appName.compareToIgnoreCase(b.appName));
        return apps;
    }
}

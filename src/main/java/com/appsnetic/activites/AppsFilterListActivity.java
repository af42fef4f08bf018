/*
 * Loads every launcher app with its icon and checks the ones named in the saved FILTER_PKG JSON.
 * It then shows them in a list whose checkboxes edit the same items. The saved choices are applied
 * before the adapter is built, so the first bind already shows them. The save and back buttons go
 * to listeners chosen by numeric code, and onDestroy stops the adapter's image loader.
 */
package com.appsnetic.activites;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appsnetic.ios.dynamic.island.R;
import com.google.gson.Gson;

import app.ui.click.ActionClickListener;
import app.ui.click.NavClickListener;
import d3.AppsListAdapter;
import f3.NotificationItem;
import models.AppFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Lets the user check the apps of the filter. Save stores the checked ones under FILTER_PKG and
 * closes; back closes without saving.
 */
public class AppsFilterListActivity extends Activity {

    public ArrayList<NotificationItem> apps;
    public AppsListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apps_filter);
        HashMap<String, Drawable> icons = new HashMap<>();
        apps = AppsListActivity.loadLauncherApps(this, icons);
        checkSavedApps();
        RecyclerView list = findViewById(R.id.rv_apps);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter shares apps, so its checkboxes write the flags that the save button reads.
        adapter = new AppsListAdapter(this, apps, icons);
        list.setAdapter(adapter);
        findViewById(R.id.btn_save).setOnClickListener(new ActionClickListener(2, this));
        findViewById(R.id.btn_back).setOnClickListener(new NavClickListener(this, 1));
    }

    @Override
    protected void onDestroy() {
        adapter.imageLoader.shutdown();
        super.onDestroy();
    }

    /**
     * Checks every app whose package the last save named. Matching is by package, as the filter
     * is applied to packages.
     */
    private void checkSavedApps() {
        // A missing key means nothing has been saved, so every app stays as loadLauncherApps left
        // it.
        String saved = PreferenceManager.getDefaultSharedPreferences(this).getString("FILTER_PKG", null);
        if (saved == null) {
            return;
        }
        HashSet<String> packages = new HashSet<>();
        // Gson turns the stored AppFilter JSON back into items, and only their package names are
        // kept. An app with several launcher activities therefore matches on each of its items.
        for (NotificationItem item : new Gson().fromJson(saved, AppFilter.class).apps) {
            packages.add(item.packageName);
        }
        for (NotificationItem item : apps) {
            // The flag is assigned rather than only set to true, so every item ends checked or
            // unchecked according to this save alone.
            item.checked = packages.contains(item.packageName);
        }
    }
}

/*
 * Collects notification events from the accessibility stream into per-app groups held in one
 * shared list. AppsManager renders that list inside a TYPE_ACCESSIBILITY_OVERLAY window. onCreate
 * must run before onServiceConnected, because showIsland needs both prefs and the manager. Each
 * new notification moves its app's group to the front, is stored under a fresh counter key, and is
 * followed by a refresh of the manager. The window switches between a non-focusable pill and a
 * focusable full-width panel, and start commands can hide or show it.
 */
package com.appsnetic.services;

import android.accessibilityservice.AccessibilityService;
import android.app.Notification;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appsnetic.ios.dynamic.island.R;
import com.google.gson.Gson;

import app.ui.click.NavClickListener;
import callbacks.ActionCallback;
import d3.AppsManager;
import f3.NotificationData;
import f3.NotificationItem;
import k3.DisplayUtils;
import models.AppFilter;

import java.util.ArrayList;

/**
 * Shows the island in an accessibility overlay: a pill that expands into the notifications,
 * grouped by app with the newest group first.
 */
public class MAccessibilityService extends AccessibilityService implements ActionCallback {

    /**
     * Read by onStartCommand; any other value, or a missing extra, leaves the island unchanged.
     */
    private static final String EXTRA_MESSAGE = "com.control.center.intent.MESSAGE";

    /**
     * The newest group sits at index 0. AppsManager holds this same list, and every change made
     * here is followed by manager.refresh.
     */
    public final ArrayList<NotificationData> groups = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SharedPreferences prefs;
    private AppsManager manager;
    private WindowManager windowManager;
    public WindowManager.LayoutParams params;
    // The island's root view, null until it is first shown.
    public View islandView;
    // Entry keys, unique within the service.
    private int counter;

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The manager gets the shared groups list and this service as its ActionCallback.
        manager = new AppsManager(this, groups, this);
    }

    @Override
    public void onServiceConnected() {
        super.onServiceConnected();
        // CONTROL_GESTURE defaults to true, so the island shows on connect unless the setting was
        // turned off.
        if (prefs.getBoolean("CONTROL_GESTURE", true)) {
            showIsland();
        }
    }

    /**
     * MESSAGE 0 hides the island and 1 shows it, adding it first if it was never shown.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int message = intent == null ? -1 : intent.getIntExtra(EXTRA_MESSAGE, -1);
        if (message == 0 && islandView != null) {
            collapse();
            islandView.setVisibility(View.GONE);
        } else if (message == 1) {
            // A show request before the island exists creates it here; a hide request with no
            // island does nothing.
            if (islandView == null) {
                showIsland();
            }
            islandView.setVisibility(View.VISIBLE);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        // Toasts raise the same event type without a Notification.
        if (event.getEventType() != AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED || !(event.getParcelableData() instanceof Notification) || event.getPackageName() == null) {
            return;
        }
        String packageName = event.getPackageName().toString();
        // FILTER_PKG is read again on every event, so a newly saved filter applies without
        // restarting the service.
        if (isFiltered(packageName)) {
            return;
        }
        NotificationData entry = new NotificationData(packageName, (Notification) event.getParcelableData());
        NotificationData group = null;
        // The linear search keeps at most one group per package: a second notification from the
        // same app finds its group instead of making a new one.
        for (NotificationData candidate : groups) {
            if (candidate.packageName.equals(packageName)) {
                group = candidate;
                break;
            }
        }
        if (group == null) {
            group = new NotificationData(packageName);
        } else {
            // The group is removed and re-added at index 0 so the latest app rises to the top; a
            // new group is simply inserted there.
            groups.remove(group);
        }
        groups.add(0, group);
        // Each entry gets the next counter value ("1", "2", ...) across all groups, so a group
        // keeps every notification instead of overwriting one.
        counter++;
        group.notifications.put(String.valueOf(counter), entry);
        // The group's intent and auto-cancel flag always follow its latest notification.
        group.contentIntent = entry.contentIntent;
        group.autoCancel = entry.autoCancel;
        manager.refresh();
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public void onDestroy() {
        if (islandView != null) {
            // The window is removed before the service goes, and the null makes any later collapse
            // call a no-op.
            windowManager.removeView(islandView);
            islandView = null;
        }
        super.onDestroy();
    }

    /**
     * With AUTO_CLOSE_NOTI on, the group leaves the island. The removal is posted, by identity,
     * so the list does not shift under the click that is still using positions.
     */
    @Override
    public void onActionSent(NotificationData group) {
        if (prefs.getBoolean("AUTO_CLOSE_NOTI", false)) {
            handler.post(() -> {
                // remove returns false if the group is already gone, which skips an unneeded
                // refresh.
                if (groups.remove(group)) {
                    manager.refresh();
                }
            });
        }
    }

    public void onCallAction() {
        // collapse returns at once if the island has not been shown yet.
        collapse();
    }

    /**
     * Back to the pill, which takes no focus so that touches and keys go to the app below.
     */
    public void collapse() {
        if (islandView == null) {
            return;
        }
        islandView.findViewById(R.id.island_pill).setVisibility(View.VISIBLE);
        islandView.findViewById(R.id.island_panel).setVisibility(View.GONE);
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        // |= keeps the other window flags set in showIsland.
        params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        windowManager.updateViewLayout(islandView, params);
    }

    /**
     * Opens the list of groups; the window takes focus so that the reply field can take text.
     */
    private void expand() {
        // Called only from the pill's click listener, so islandView and params already exist.
        islandView.findViewById(R.id.island_pill).setVisibility(View.GONE);
        islandView.findViewById(R.id.island_panel).setVisibility(View.VISIBLE);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Only the not-focusable bit is cleared. FLAG_NOT_TOUCH_MODAL stays set, so touches
        // outside the window still reach the app below.
        params.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        windowManager.updateViewLayout(islandView, params);
    }

    private boolean isFiltered(String packageName) {
        // The JSON is parsed again on every call; a null result or a missing apps list means no
        // filter.
        AppFilter filter = new Gson().fromJson(prefs.getString("FILTER_PKG", ""), AppFilter.class);
        if (filter == null || filter.apps == null) {
            return false;
        }
        for (NotificationItem app : filter.apps) {
            if (packageName.equals(app.packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds the island window: Y_POS dp from the top, on the side CAM_POS picks (1 left, 2 centre,
     * 3 right), collapsed to the pill.
     */
    private void showIsland() {
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        islandView = LayoutInflater.from(this).inflate(R.layout.island_view, null);
        int height = (int) DisplayUtils.dpToPx(prefs.getInt("Y_HEIGHT", 30), this);
        // The radius is half the height, so both ends are fully round. If height comes to 60 px,
        // the pill is 240 px wide with a radius of 30.
        float radius = height / 2.0f;
        GradientDrawable pillShape = new GradientDrawable();
        pillShape.setColor(Color.BLACK);
        pillShape.setCornerRadius(radius);
        GradientDrawable panelShape = new GradientDrawable();
        panelShape.setColor(Color.BLACK);
        panelShape.setCornerRadius(radius);
        View pill = islandView.findViewById(R.id.island_pill);
        // The pill is four times as wide as it is high.
        pill.getLayoutParams().height = height;
        pill.getLayoutParams().width = height * 4;
        pill.setBackground(pillShape);
        pill.setOnClickListener(view -> expand());
        islandView.findViewById(R.id.island_panel).setBackground(panelShape);
        islandView.findViewById(R.id.island_close).setOnClickListener(new NavClickListener(this, 2));
        RecyclerView list = islandView.findViewById(R.id.island_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(manager);

        int camPos = prefs.getInt("CAM_POS", 2);
        // The window starts at WRAP_CONTENT and not focusable; collapse and expand later edit this
        // same params object. FLAG_LAYOUT_IN_SCREEN lets y count from the top of the screen.
        params = new WindowManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
        // Any CAM_POS other than 1 or 3, including the default 2, centres the island.
        params.gravity = Gravity.TOP | (camPos == 1 ? Gravity.LEFT : camPos == 3 ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL);
        params.y = (int) DisplayUtils.dpToPx(prefs.getInt("Y_POS", 5), this);
        // Lets the island sit beside a camera cutout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        windowManager.addView(islandView, params);
        // collapse also shows the pill and hides the panel, so the island always starts in its
        // pill form.
        collapse();
    }
}

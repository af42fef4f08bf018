/*
 * Installs fake launcher apps through Robolectric's shadow package manager and checks two screens.
 * AppsListActivity shows each app's label and icon and keeps a row's checkbox in step with its
 * item. AppsFilterListActivity stores the ticked packages as Gson JSON under FILTER_PKG in default
 * preferences. Preferences and installed apps last for the whole test, so each filter call starts
 * from what the previous one stored.
 */
package com.appsnetic.activites;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.*;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import com.appsnetic.ios.dynamic.island.R;
import com.google.gson.Gson;
import d3.AppsListAdapter;
import models.AppFilter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;
import java.util.Set;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppsListTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Adds launcher app org.label; returns its icon. */
    private Bitmap install(String label) {
        // The bitmap is returned so the test can check by identity that the list shows this exact
        // image.
        var bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        var activity = new ActivityInfo();
        // Package and activity share one name, so the component is org.<label>/org.<label>.
        activity.packageName = activity.name = "org." + label;
        activity.nonLocalizedLabel = label;
        // Icon resource 1 is the id that addDrawableResolution below maps to the bitmap for this
        // package.
        activity.icon = 1;
        var packageManager = Shadows.shadowOf(context.getPackageManager());
        packageManager.addOrUpdateActivity(activity);
        // The filter makes the activity resolve for MAIN/LAUNCHER queries.
        var filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(new ComponentName(activity.packageName, activity.name), filter);
        packageManager.addDrawableResolution(activity.packageName, 1, new BitmapDrawable(context.getResources(), bitmap));
        return bitmap;
    }

    /**
     * Drains the main looper so pending binds are laid out, then scans positions from 0 upward for
     * the label. The loop has no bound: a label that is absent ends in a NullPointerException once
     * findViewHolderForAdapterPosition returns null.
     */
    private static AppsListAdapter.AppViewHolder row(Activity activity, String label) {
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(R.id.rv_apps);
        for (int i = 0; ; i++) {
            var row = (AppsListAdapter.AppViewHolder) list.findViewHolderForAdapterPosition(i);
            if (label.contentEquals(row.appNameView.getText())) {
                return row;
            }
        }
    }

    /** A new filter screen: taps labels, then button; returns the saved packages. */
    private Set<String> filter(int button, String... labels) {
        var activity = Robolectric.buildActivity(AppsFilterListActivity.class).setup().get();
        for (var label : labels) {
            row(activity, label).checkBox.performClick();
        }
        activity.findViewById(button).performClick();
        assertTrue(activity.isFinishing());
        // Set.copyOf ignores order, so any saved order passes. If nothing was ever saved,
        // getString gives null and parsing fails.
        return Set.copyOf(new Gson().fromJson(PreferenceManager.getDefaultSharedPreferences(context).getString("FILTER_PKG", null), AppFilter.class).apps.stream().map(app -> app.packageName).toList());
    }

    @Test
    public void appsListShowsNameAndIconAndKeepsCheckboxInItem() throws InterruptedException {
        var icon = install("Alpha");
        install("Beta");
        var activity = Robolectric.buildActivity(AppsListActivity.class).setup().get();
        var alpha = row(activity, "Alpha");
        // Thread.sleep gives work on other threads real time to finish, and idling the looper runs
        // what they post back. The loop gives up after 100 rounds, about 2 s of sleep.
        for (int i = 0; i < 100 && alpha.iconView.getDrawable() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        }
        assertSame(icon, ((BitmapDrawable) alpha.iconView.getDrawable()).getBitmap());
        alpha.checkBox.performClick();
        // Rebinding every row and fetching the holder again checks that the checked state comes
        // from the item, not from a reused view.
        activity.adapter.notifyDataSetChanged();
        alpha = row(activity, "Alpha");
        assertTrue(alpha.checkBox.isChecked() && activity.adapter.items.get(alpha.getAdapterPosition()).checked && !row(activity, "Beta").checkBox.isChecked());
    }

    @Test
    public void filterSavesAndRestoresCheckedAppsBackDoesNotSave() {
        install("Alpha");
        install("Beta");
        install("Gamma");
        // Saving stores Alpha and Gamma, and a reopened screen shows both ticked. Back after
        // ticking Beta keeps the stored set. Ticking Alpha and Gamma again unticks them, so saving
        // then gives an empty set.
        assertEquals(Set.of("org.Alpha", "org.Gamma"), filter(R.id.btn_save, "Alpha", "Gamma"));
        var reopened = Robolectric.buildActivity(AppsFilterListActivity.class).setup().get();
        assertTrue(row(reopened, "Alpha").checkBox.isChecked() && row(reopened, "Gamma").checkBox.isChecked());
        assertEquals(Set.of("org.Alpha", "org.Gamma"), filter(R.id.btn_back, "Beta"));
        assertEquals(Set.of(), filter(R.id.btn_save, "Alpha", "Gamma"));
    }
}

/*
 * Turns one click into one of five actions, chosen by the type code given at construction, with
 * target cast to whatever class that action expects. Type 0 opens a web page from the splash
 * screen, and 1 dismisses a dialog. Type 2 saves the checked apps as JSON under FILTER_PKG and
 * closes the filter list, and 3 closes the help screen. Any other value sends the permissions
 * screen on to the home screen with a slide animation.
 */
package app.ui.click;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import com.appsnetic.SplashLaunchActivity;
import com.appsnetic.activites.AppsFilterListActivity;
import com.appsnetic.activites.HelpActivity;
import com.appsnetic.activites.HomeActivity;
import com.appsnetic.activites.PermissionsActivity;
import com.appsnetic.ios.dynamic.island.R;

import java.util.ArrayList;

import models.AppFilter;
import android.preference.PreferenceManager;
import com.google.gson.Gson;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Picks the branch in onClick: 0 to 3 are matched exactly, and every other value, negatives
     * included, runs the permissions branch.
     */
    public final int type;
    /**
     * Cast only when clicked, so a type paired with the wrong kind of target fails with
     * ClassCastException at click time, not here.
     */
    public final Object target;

    public ActionClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0: {
                SplashLaunchActivity activity = (SplashLaunchActivity) target;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://docs.example/document/d/placeholder/edit"));
                // Pins the view intent to one browser package; if that package is absent,
                // startActivity throws ActivityNotFoundException instead of offering another
                // handler.
                intent.setPackage("com.android.chrome");
                activity.startActivity(intent);
                return;
            }

            case 1: {
                Dialog dialog = (Dialog) target;
                dialog.dismiss();
                return;
            }

            case 2: {
                AppsFilterListActivity activity = (AppsFilterListActivity) target;
                AppFilter filter = new AppFilter();
                // Only checked apps are copied; with none checked, an empty list is still saved
                // rather than the key being cleared.
                filter.apps = new ArrayList<>();
                for (int i = 0; i < activity.apps.size(); i++) {
                    if (activity.apps.get(i).checked) {
                        filter.apps.add(activity.apps.get(i));
                    }
                }
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit();
                // Gson writes the whole AppFilter object, so whatever reads FILTER_PKG must parse
                // that same shape. apply() saves in the background, so finish() does not wait for
                // the write.
                editor.putString("FILTER_PKG", new Gson().toJson(filter));
                editor.apply();
                activity.finish();
                return;
            }

            case 3: {
                HelpActivity activity = (HelpActivity) target;
                activity.finish();
                return;
            }

            default: {
                PermissionsActivity activity = (PermissionsActivity) target;
                activity.startActivity(new Intent(activity.context, HomeActivity.class));
                // Given right after startActivity so it animates that transition; finish() then
                // drops the permissions screen so back does not return to it.
                activity.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_right_out);
                activity.finish();
            }
        }
    }



}

/*
 * Shares the HomeActivity among the rating listeners, which use it for toasts, the store Intent
 * and markShown.
 */
package k3;

import android.preference.PreferenceManager;

import com.appsnetic.activites.HomeActivity;

/**
 * Holds the activity that the rating prompt is shown on.
 */
public final class RatingDialogBuilder {
    public final HomeActivity context;

    public RatingDialogBuilder(HomeActivity context) {
        this.context = context;
    }

    /** Stores that the prompt was answered, so it is not shown again. */
    void markShown() {
        // Writing false is what stops the prompt; putting true back under this key makes it show
        // again.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("RATING_DIALOUGE_ONETIME", false).apply();
    }
}

/*
 * Holds the default SharedPreferences of the activity's application, fetched once when
 * constructed, so every reader of that default file sees the same values.
 */
package helpers;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

/**
 * The settings screen's store: the app's default SharedPreferences, where the island reads them.
 */
public final class CameraConfig {
    public final SharedPreferences sharedPreferences;

    public CameraConfig(FragmentActivity activity) {
        this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
    }
}

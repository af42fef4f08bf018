/*
 * Saves the camera count chosen in a radio group as CAM_COUNT in the settings fragment's
 * preferences: 1, 2 or 3 for the one, two or three camera buttons, while any other checked id
 * leaves the stored value unchanged.
 */
package app.settings;

import android.widget.RadioGroup;

import com.appsnetic.ios.dynamic.island.R;

public final class CameraCountListener implements RadioGroup.OnCheckedChangeListener {

    public final SettingsFragment settings;

    public CameraCountListener(SettingsFragment settings) {
        this.settings = settings;
    }

    @Override public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        if(i == R.id.one_camera) {
            // apply updates the in-memory preferences at once and writes to disk asynchronously.
            settings.prefs.sharedPreferences.edit().putInt("CAM_COUNT", 1).apply();
        } else if(i == R.id.two_camera) {
            settings.prefs.sharedPreferences.edit().putInt("CAM_COUNT", 2).apply();
        } else if(i == R.id.three_camera) {
            settings.prefs.sharedPreferences.edit().putInt("CAM_COUNT", 3).apply();
        }
    }
}

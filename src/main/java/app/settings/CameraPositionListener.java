/*
 * Saves the camera position chosen in a radio group as CAM_POS: 1 for left, 2 for center and 3 for
 * right, while a checked id matching none of these writes nothing.
 */
package app.settings;

import android.widget.RadioGroup;

import com.appsnetic.ios.dynamic.island.R;

public final class CameraPositionListener implements RadioGroup.OnCheckedChangeListener {

    public final SettingsFragment settings;

    public CameraPositionListener(SettingsFragment settings) {
        this.settings = settings;
    }

    /**
     * The radioGroup argument is not read; only the checked id selects the stored value.
     */
    @Override public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        if(i == R.id.left_camera) {
            settings.prefs.sharedPreferences.edit().putInt("CAM_POS", 1).apply();
        } else if(i == R.id.center_camera) {
            settings.prefs.sharedPreferences.edit().putInt("CAM_POS", 2).apply();
        } else if(i == R.id.right_camera) {
            settings.prefs.sharedPreferences.edit().putInt("CAM_POS", 3).apply();
        }
    }
}

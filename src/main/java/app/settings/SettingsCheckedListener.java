/*
 * Saves a switch state in the default shared preferences: mode 0 stores it as SHOW_IN_FULL_SCREEN,
 * and any other mode stores it as IPHONE_CALL.
 */
package app.settings;

import android.preference.PreferenceManager;
import android.widget.CompoundButton;

public final class SettingsCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final int mode;
    public final SettingsFragment settings;

    public SettingsCheckedListener(SettingsFragment settings, int mode) {
        this.mode = mode;
        this.settings = settings;
    }

    /**
     * Writes on every state change, including ones made by setChecked in code, since nothing
     * checks where the change came from.
     */
    @Override public final void onCheckedChanged(CompoundButton view, boolean isChecked) {
        switch(mode) {
            case 0:
                PreferenceManager.getDefaultSharedPreferences(settings.hostActivity).edit().putBoolean("SHOW_IN_FULL_SCREEN", isChecked).apply();
                        break;

            default:
                // IPHONE_CALL is written through settings.prefs, which holds the default preferences.
                settings.prefs.sharedPreferences.edit().putBoolean("IPHONE_CALL", isChecked).apply();
                        break;
        }
    }
}

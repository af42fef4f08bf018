/*
 * Serves three button roles chosen by mode. Mode 0 raises the Y position shown in a dialog view by
 * one, and mode 1 raises the Y height. Any other mode closes a dialog and lets the splash activity
 * finish launching.
 */
package app.settings;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.appsnetic.SplashLaunchActivity;
import com.appsnetic.ios.dynamic.island.R;

public final class DialogClickListener implements View.OnClickListener {

    public final KeyEvent.Callback dialog;
    public final int mode;
    public final Object owner;

    /**
     * For modes 0 and 1, owner must be a SettingsFragment and dialog a View; for other modes they
     * must be a SplashLaunchActivity and a Dialog, or the casts fail.
     */
    public DialogClickListener(Object owner, KeyEvent.Callback dialog, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override public final void onClick(View view) {
        switch(mode) {
        case 0:
            //Increasing y pos
            SettingsFragment _this = (SettingsFragment)owner;
            View view2 = (View)dialog;
            String yPos = ((TextView)view2.findViewById(R.id.y_pos_text)).getText().toString();
            // Only values below 20 step up, so 20 is the highest reachable: "19" becomes 20 and is
            // stored, while "20" is left as is. Non-numeric text makes parseInt throw.
            if(Integer.parseInt(yPos) < 20) {
                int value = Integer.parseInt(yPos) + 1;
                ((TextView)view2.findViewById(R.id.y_pos_text)).setText(value+"");
                _this.prefs.sharedPreferences.edit().putInt("Y_POS", value).apply();
            }
            break;
        case 1:
             //Increasing y height
            _this = (SettingsFragment)owner;
            view2 = (View)dialog;
            String yHeight = ((TextView)view2.findViewById(R.id.y_height_text)).getText().toString();
            // The same step with a ceiling of 40, and the label and Y_HEIGHT are updated together.
            if(Integer.parseInt(yHeight) < 40) {
                int value = Integer.parseInt(yHeight) + 1;
                ((TextView)view2.findViewById(R.id.y_height_text)).setText(value+"");
                _this.prefs.sharedPreferences.edit().putInt("Y_HEIGHT", value).apply();
            }
            break;

        default:

            //Dismissing the dialog and continuing the launch
            SplashLaunchActivity _this2 = (SplashLaunchActivity)owner;
            Dialog dialog2 = (Dialog)dialog;
            // The dialog is dismissed before finishLaunch, so it is closed before the launch
            // continues.
            dialog2.dismiss();
            _this2.finishLaunch();
            return;
        }
    }
}

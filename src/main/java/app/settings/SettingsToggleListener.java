/*
 * Handles several switches, chosen by kind. Kinds 0 to 2 act on a SettingsFragment's host
 * activity: kind 0 passes the state to DisplayUtils.applyToggle, and kinds 1 and 2 store
 * SHOW_IN_LOCK and AUTO_CLOSE_NOTI in the default shared preferences. Any other kind expects a
 * PermissionsActivity. Switching on shows an accessibility disclosure dialog. Switching off sends
 * a message to MAccessibilityService and hides the activity's overlay.
 */
package app.settings;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CompoundButton;

import com.appsnetic.activites.PermissionsActivity;
import com.appsnetic.ios.dynamic.island.R;
import com.appsnetic.services.MAccessibilityService;

import g6.DisclosureDialogBuilder;
import k3.DisplayUtils;

public final class SettingsToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final int kind;
    public final Object owner;

    /**
     * The type of owner must match kind: a SettingsFragment for kinds 0 to 2 and a
     * PermissionsActivity otherwise, or the casts fail.
     */
    public  SettingsToggleListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override public final void onCheckedChanged(CompoundButton view, boolean isChecked) {
        switch(kind) {
            case 0 :
                DisplayUtils.applyToggle(((SettingsFragment)owner).hostActivity, isChecked);
                break;
            case 1 :
                PreferenceManager.getDefaultSharedPreferences(((SettingsFragment)owner).hostActivity).edit().putBoolean("SHOW_IN_LOCK", isChecked).apply();
                break;
            case 2 :
                PreferenceManager.getDefaultSharedPreferences(((SettingsFragment)owner).hostActivity).edit().putBoolean("AUTO_CLOSE_NOTI", isChecked).apply();
                break;
            default:
                PermissionsActivity _this = (PermissionsActivity)owner;
                if(isChecked) {
                    DisclosureDialogBuilder builder = new DisclosureDialogBuilder(_this);
                    builder.mode = 3;
                    builder.cancelable = false;
                    builder.title = "Accessibility Permission Disclosure & Consent";
                    builder.message = "This app needs to be activated in accessibility service to show dynamic island view on top of mobile screen.\n\n1- This application do not collect or share any user data.\n\n2- This application do not store any sort of user data.";
                    builder.positiveText = "Agree";
                    builder.negativeText = "Cancel";
                    builder.iconRes = R.drawable.allert;
                    builder.closeOnAction = false;
                    // Agree and Cancel go to listeners inside the PermissionsActivity, which
                    // handle what follows consent or refusal.
                    builder.positiveListener = _this.new PositiveClickListener();
                    builder.negativeListener = _this.new NegativeClickListener();
                    builder.build().show();
                } else {
                    Context _ctx = _this.context;
                    try {
                        // Starts the service with an extra of 0 under the MESSAGE key; any failure
                        // to start it is printed and otherwise ignored.
                        _ctx.startService(new Intent(_ctx, MAccessibilityService.class).putExtra("com.control.center.intent.MESSAGE", 0));
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    // Runs whether or not startService threw, so the overlay is hidden even when
                    // the service could not be reached.
                    _this.overlay.setVisibility(View.GONE);
                }
        }
    }
}

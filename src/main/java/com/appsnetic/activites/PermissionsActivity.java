/*
 * Shows a switch and an overlay view that mirror whether MAccessibilityService is enabled in the
 * system accessibility settings. onResume reads the setting again each time the screen returns,
 * for instance after a visit to the settings screen. Toggling goes to a SettingsToggleListener.
 * The inner Positive and Negative listeners are the two buttons of a disclosure dialog: agree
 * opens the accessibility settings, and cancel unchecks the switch.
 */
package com.appsnetic.activites;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;

import com.appsnetic.ios.dynamic.island.R;
import com.appsnetic.services.MAccessibilityService;

import app.settings.SettingsToggleListener;
import app.ui.click.ActionClickListener;

/**
 * Asks for the accessibility service. The switch and the overlay show whether it is on.
 */
public class PermissionsActivity extends Activity {
    public Context context;
    public View overlay;
    public CompoundButton accessibilitySwitch;
    public SettingsToggleListener toggleListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permissions);
        context = this;
        overlay = findViewById(R.id.tv_overlay);
        accessibilitySwitch = findViewById(R.id.sw_accessibility);
        // Kept in a field so onResume can detach and reattach this same listener.
        toggleListener = new SettingsToggleListener(3, this);
        findViewById(R.id.btn_continue).setOnClickListener(new ActionClickListener(4, this));
    }

    /**
     * The state is restored with no listener attached, so it does not ask for consent again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String enabled = Settings.Secure.getString(getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        // The secure setting lists flattened component names separated by colons. A substring test
        // on this service's flattened name decides the state, and a null setting means no service
        // is enabled.
        boolean on = enabled != null && enabled.contains(new ComponentName(this, MAccessibilityService.class).flattenToString());
        accessibilitySwitch.setOnCheckedChangeListener(null);
        accessibilitySwitch.setChecked(on);
        accessibilitySwitch.setOnCheckedChangeListener(toggleListener);
        // The overlay view shows only while the service is on.
        overlay.setVisibility(on ? View.VISIBLE : View.GONE);
    }

    /** Agree: opens the accessibility settings and closes the disclosure. */
    public final class PositiveClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
            dialog.dismiss();
        }
    }

    /** Cancel: unchecks the switch and closes the disclosure. */
    public final class NegativeClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // toggleListener is attached at this point, so unchecking the switch here also reaches
            // SettingsToggleListener.
            accessibilitySwitch.setChecked(false);
            dialog.dismiss();
        }
    }
}

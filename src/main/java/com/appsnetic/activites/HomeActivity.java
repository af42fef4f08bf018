/*
 * Hosts one fragment at a time in home_container. Each tab tap builds a fresh SettingsFragment or
 * ThemeFragment and replaces the current one, and the help button opens HelpActivity.
 */
package com.appsnetic.activites;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.appsnetic.ios.dynamic.island.R;

import app.settings.SettingsFragment;
import app.settings.ThemeFragment;

/**
 * Shows the settings and theme screens one at a time, switched by two tabs.
 */
public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        findViewById(R.id.tab_settings).setOnClickListener(view -> show(new SettingsFragment()));
        findViewById(R.id.tab_theme).setOnClickListener(view -> show(new ThemeFragment()));
        findViewById(R.id.btn_help).setOnClickListener(view -> startActivity(new Intent(this, HelpActivity.class)));
        // Runs only on a first start; after recreation the fragment manager restores the shown
        // fragment, and adding one here would replace it with settings.
        if (savedInstanceState == null) {
            show(new SettingsFragment());
        }
    }

    private void show(Fragment fragment) {
        // Not added to the back stack, so back leaves the activity instead of stepping through
        // tabs.
        getSupportFragmentManager().beginTransaction().replace(R.id.home_container, fragment).commit();
    }
}

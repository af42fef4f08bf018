/*
 * A single screen whose continue button opens PermissionsActivity on top, leaving this activity in
 * the back stack.
 */
package com.appsnetic.activites;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.appsnetic.ios.dynamic.island.R;

/**
 * The step between the splash and the permission screen.
 */
public class StartActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        findViewById(R.id.btn_continue).setOnClickListener(view -> startActivity(new Intent(this, PermissionsActivity.class)));
    }
}

/*
 * Shows the help layout with a close button whose click goes to ActionClickListener under code 3.
 */
package com.appsnetic.activites;

import android.app.Activity;
import android.os.Bundle;

import com.appsnetic.ios.dynamic.island.R;

import app.ui.click.ActionClickListener;

public class HelpActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        findViewById(R.id.btn_close).setOnClickListener(new ActionClickListener(3, this));
    }
}

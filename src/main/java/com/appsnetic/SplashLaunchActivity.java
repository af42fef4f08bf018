/*
 * Shows the launch screen and puts a non-cancelable launch dialog over it at once. The dialog's
 * privacy link and continue button hand off to listener classes chosen by numeric code.
 * finishLaunch reveals the start button, and back opens an exit dialog with exit, rate and cancel
 * buttons.
 */
package com.appsnetic;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.appsnetic.ios.dynamic.island.R;

import app.settings.DialogClickListener;
import app.ui.click.ActionClickListener;
import app.ui.click.NavClickListener;

/**
 * The launcher: a launch dialog with the privacy link, then the start button.
 */
public class SplashLaunchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        findViewById(R.id.btn_start).setOnClickListener(new NavClickListener(this, 0));

        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_launch);
        // Back presses and taps outside leave this dialog open; it closes only through its own
        // buttons' listeners.
        dialog.setCancelable(false);
        dialog.findViewById(R.id.tv_privacy).setOnClickListener(new ActionClickListener(0, this));
        dialog.findViewById(R.id.btn_continue).setOnClickListener(new DialogClickListener(this, dialog, 2));
        dialog.show();
    }

    /** Ends the launch step: the start button shows. */
    public void finishLaunch() {
        findViewById(R.id.btn_start).setVisibility(View.VISIBLE);
    }

    /**
     * super is not called, so back never finishes the activity directly; the dialog's buttons
     * decide what happens.
     */
    @Override
    public void onBackPressed() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_exit);
        // This DialogClickListener is the app.ui.click one, a different class from the imported
        // app.settings listener used at launch.
        dialog.findViewById(R.id.btn_exit).setOnClickListener(new app.ui.click.DialogClickListener(this, dialog, 0));
        dialog.findViewById(R.id.btn_rate).setOnClickListener(new app.ui.click.DialogClickListener(this, dialog, 1));
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new ActionClickListener(1, dialog));
        dialog.show();
    }
}

/*
 * Walks the app's first-run screens in Robolectric. The launcher activity found by Start.launch
 * shows a consent dialog and hides its start button until Continue is pressed, and a back press
 * raises an exit dialog. The start, permissions, home and help screens each start the next
 * activity from their buttons. Navigation is read with getNextStartedActivity, which removes the
 * oldest recorded start intent, so each test reads intents in the order its clicks fired them.
 */
package com.appsnetic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;

import com.appsnetic.activites.HelpActivity;
import com.appsnetic.activites.HomeActivity;
import com.appsnetic.activites.PermissionsActivity;
import com.appsnetic.activites.StartActivity;
import com.appsnetic.ios.dynamic.island.R;
import com.appsnetic.services.MAccessibilityService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {

    /**
     * Gives the class name of the oldest started activity not yet read. It throws
     * NullPointerException if nothing was started or the intent has no component.
     */
    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void launchDialogLeadsToTheStartScreen() throws Exception {
        Activity splash = Start.launch();
        assertTrue(splash instanceof SplashLaunchActivity);
        Dialog launch = ShadowDialog.getLatestDialog();
        assertTrue(launch.isShowing());
        assertEquals(View.GONE, splash.findViewById(R.id.btn_start).getVisibility());

        // The privacy link must open an ACTION_VIEW intent pinned to the Chrome package. Reading
        // that intent here consumes it, so the later next(splash) sees the start screen.
        launch.findViewById(R.id.tv_privacy).performClick();
        Intent privacy = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("com.android.chrome", privacy.getPackage());

        launch.findViewById(R.id.btn_continue).performClick();
        assertFalse(launch.isShowing());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.btn_start).getVisibility());
        splash.findViewById(R.id.btn_start).performClick();
        assertEquals(StartActivity.class.getName(), next(splash));
    }

    @Test
    public void exitDialogExitsRatesOrCloses() throws Exception {
        Activity splash = Start.launch();
        // isFinishing must be true only on the exit iteration, which is why exit comes last and
        // the earlier buttons still act on a live activity.
        int[] buttons = {R.id.btn_cancel, R.id.btn_rate, R.id.btn_exit};
        for (int button : buttons) {
            splash.onBackPressed();
            Dialog exit = ShadowDialog.getLatestDialog();
            exit.findViewById(button).performClick();
            assertFalse(exit.isShowing());
            assertEquals(button == R.id.btn_exit, splash.isFinishing());
        }
        // The first recorded start must be the store page built from this package name.
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + splash.getPackageName()), store.getData());
    }

    @Test
    public void startContinuesToPermissions() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.btn_continue).performClick();
        assertEquals(PermissionsActivity.class.getName(), next(start));
    }

    @Test
    public void accessibilitySwitchAsksForConsentAndFollowsTheService() {
        PermissionsActivity permissions = Robolectric.buildActivity(PermissionsActivity.class).setup().get();
        CompoundButton toggle = permissions.findViewById(R.id.sw_accessibility);

        // Turning the switch on first raises a disclosure dialog that cannot be cancelled. Its
        // positive button opens the system accessibility settings and dismisses the dialog.
        toggle.performClick();
        Dialog disclosure = ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(disclosure).isCancelable());
        disclosure.findViewById(R.id.btn_disclosure_positive).performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(permissions).getNextStartedActivity().getAction());
        assertFalse(disclosure.isShowing());

        // performClick on a CompoundButton toggles it, so the switch is unchecked by hand before
        // the second tap. Declining must then leave it unchecked.
        toggle.setChecked(false);
        toggle.performClick();
        disclosure = ShadowDialog.getLatestDialog();
        disclosure.findViewById(R.id.btn_disclosure_negative).performClick();
        assertFalse(toggle.isChecked());
        assertFalse(disclosure.isShowing());

        // Listing the service in the secure setting makes a freshly built screen show the switch
        // on and the overlay visible.
        Settings.Secure.putString(permissions.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                new ComponentName(permissions, MAccessibilityService.class).flattenToString());
        permissions = Robolectric.buildActivity(PermissionsActivity.class).setup().get();
        toggle = permissions.findViewById(R.id.sw_accessibility);
        assertTrue(toggle.isChecked());
        assertEquals(View.VISIBLE, permissions.overlay.getVisibility());
        // Clearing earlier starts makes the next service read the one this tap sends. Turning the
        // switch off sends message 0 and hides the overlay.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        toggle.performClick();
        Intent message = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(0, message.getIntExtra("com.control.center.intent.MESSAGE", -1));
        assertEquals(View.GONE, permissions.overlay.getVisibility());
    }

    @Test
    public void continueOpensHomeAndClosesPermissions() {
        PermissionsActivity permissions = Robolectric.buildActivity(PermissionsActivity.class).setup().get();
        permissions.findViewById(R.id.btn_continue).performClick();
        // Continue both starts home and finishes the permissions screen.
        assertEquals(HomeActivity.class.getName(), next(permissions));
        assertTrue(permissions.isFinishing());
    }

    @Test
    public void helpOpensFromHomeAndCloses() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.btn_help).performClick();
        assertEquals(HelpActivity.class.getName(), next(home));
        // Robolectric only records the help intent, so the help screen is built separately to test
        // its close button.
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        help.findViewById(R.id.btn_close).performClick();
        assertTrue(help.isFinishing());
    }
}

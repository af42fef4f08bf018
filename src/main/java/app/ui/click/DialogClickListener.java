/*
 * Handles a dialog button from the splash screen. Type 0 dismisses the dialog and closes the
 * activity. Any other type dismisses it and opens this app's store listing.
 */
package app.ui.click;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.appsnetic.SplashLaunchActivity;

public final class DialogClickListener implements View.OnClickListener {

    public final int type;
    public final SplashLaunchActivity activity;
    public final Dialog dialog;

    public DialogClickListener(SplashLaunchActivity activity, Dialog dialog, int type) {
        this.type = type;
        this.activity = activity;
        this.dialog = dialog;
    }


    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0: {
                Activity activity1 = activity;
                Dialog dialog1 = dialog;
                // Dismissing before finish keeps the dialog's window from staying attached to an
                // activity that is closing.
                dialog1.dismiss();
                activity1.finish();
                return;
            }

            default: {
                Context context = activity;
                Dialog dialog2 = dialog;
                dialog2.dismiss();
                // The listing is found by the running package name, so it follows the installed
                // app's id.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
            }
        }
    }


}

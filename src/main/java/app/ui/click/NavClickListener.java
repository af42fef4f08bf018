/*
 * Routes navigation taps by type, casting the held context to the class each route expects. Type 0
 * starts the start screen from the splash screen, 1 closes the app filter list, and any other
 * value collapses the accessibility service's panel.
 */
package app.ui.click;

import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;

import com.appsnetic.SplashLaunchActivity;
import com.appsnetic.activites.AppsFilterListActivity;
import com.appsnetic.activites.StartActivity;
import com.appsnetic.services.MAccessibilityService;

public final class NavClickListener implements View.OnClickListener {

    public final int type;
    /**
     * Typed as ContextWrapper because the targets include both activities and a service.
     */
    public final ContextWrapper context;

    public NavClickListener(ContextWrapper context, int type) {
        this.type = type;
        this.context = context;
    }


    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0: {
                SplashLaunchActivity activity = (SplashLaunchActivity) context;
                // The splash activity is not finished, so pressing back returns to it.
                activity.startActivity(new Intent(activity, StartActivity.class));
                return;
            }

            case 1: {
                AppsFilterListActivity activity = (AppsFilterListActivity) context;
                activity.finish();
                return;
            }

            default: {
                MAccessibilityService service = (MAccessibilityService) context;
                service.collapse();
            }
        }
    }

}

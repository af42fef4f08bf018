/*
 * Static helpers: dpToPx scales a dp value by display density, and applyToggle records the island
 * switch and forwards it to MAccessibilityService.
 */
package k3;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.appsnetic.services.MAccessibilityService;

public final class DisplayUtils {
    private DisplayUtils() {}

    public static float dpToPx(float dp, Context context) {
        // For example, 8 dp at density 2.75 gives 22.0 px; the result is not rounded.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Stores CONTROL_GESTURE and tells the service to show (1) or hide (0) the island. A failed
     * service start is only printed.
     */
    public static void applyToggle(Context context, boolean isChecked) {
        // apply writes to disk in the background, but later reads in this process see the value at
        // once.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("CONTROL_GESTURE", isChecked).apply();
        try {
            context.startService(new Intent(context, MAccessibilityService.class).putExtra("com.control.center.intent.MESSAGE", isChecked ? 1 : 0));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}

/*
 * Lowers the Y height or the Y position shown in a settings view by one step, updating the label
 * and the matching preference together. It is the decreasing counterpart of DialogClickListener's
 * modes 0 and 1.
 */
package app.settings;

import android.view.View;
import android.widget.TextView;

import com.appsnetic.ios.dynamic.island.R;

public final class YPositionStepListener implements View.OnClickListener {

    public final int mode;
    public final SettingsFragment settings;
    public final View view;

    /**
     * view must contain the y_height_text and y_pos_text labels that onClick reads.
     */
    public YPositionStepListener(SettingsFragment settings, View view, int mode) {
        this.mode = mode;
        this.settings = settings;
        this.view = view;
    }

    /**
     * The clicked view is not used; the labels come from the view given at construction.
     */
    @Override public final void onClick(View _view) {
        switch(mode) {

            //Decreasing y height
            case 0:
                SettingsFragment _this = settings;
                View view = this.view;
                String yHeight = ((TextView)view.findViewById(R.id.y_height_text)).getText().toString();
                // Only values of 25 or more step down, so 24 is the lowest reachable: "25" becomes
                // 24, while "24" is left unchanged.
                if(Integer.parseInt(yHeight) >= 25) {
                    int value = Integer.parseInt(yHeight) - 1;
                    ((TextView)view.findViewById(R.id.y_height_text)).setText(value+"");
                    _this.prefs.sharedPreferences.edit().putInt("Y_HEIGHT", value).apply();
                }
                break;

            //Decreasing y pos
            default:
                SettingsFragment _this2 = settings;
                View view2 = this.view;
                String yPos2 = ((TextView)view2.findViewById(R.id.y_pos_text)).getText().toString();
                // Values of 1 or more step down, so 0 is the floor; together with
                // DialogClickListener's cap of 20, this keeps Y_POS within 0 to 20 when it starts
                // there.
                if(Integer.parseInt(yPos2) >= 1) {
                    int value = Integer.parseInt(yPos2) - 1;
                    ((TextView)view2.findViewById(R.id.y_pos_text)).setText(value+"");
                    _this2.prefs.sharedPreferences.edit().putInt("Y_POS", value).apply();
                }
                break;
        }
    }
}

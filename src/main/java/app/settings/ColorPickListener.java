/*
 * Reacts to a colour choice in the picker. It tints the tile preview and saves the colour as
 * default_color in the default shared preferences. While the one-time rating flag is unset or
 * true, it also opens a rating dialog on the host activity. The dialog's submit handling is
 * attached after show and takes over the positive button.
 */
package app.settings;

import android.app.AlertDialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.appsnetic.activites.HomeActivity;
import com.appsnetic.ios.dynamic.island.R;

import androidx.appcompat.view.ContextThemeWrapper;

import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;
import k3.RatingDialogBuilder;
import k3.RatingNegativeListener;
import k3.RatingPositiveListener;
import k3.RatingSubmitListener;

public final class ColorPickListener implements ColorEnvelopeListener {

    public final SettingsFragment settings;

    public ColorPickListener(SettingsFragment settings) {
        this.settings = settings;
    }

    /**
     * fromUser is not checked, so every selection event saves the colour and may open the prompt.
     */
    @Override public final void onColorSelected(ColorEnvelope colorSelection, boolean fromUser) {
        ((ImageView)settings.rootView.findViewById(R.id.iv_tile_color)).setColorFilter(colorSelection.getColor());
        PreferenceManager.getDefaultSharedPreferences(settings.getContext()).edit().putInt("default_color", colorSelection.getColor()).apply();
        // An unset flag counts as true, so the prompt appears until something stores false.
        // Only the rating prompt's
        // listeners store it.
        if(PreferenceManager.getDefaultSharedPreferences(settings.hostActivity).getBoolean("RATING_DIALOUGE_ONETIME", true)) {
            // The host activity must be a HomeActivity; any other activity type fails this cast.
            HomeActivity activity = (HomeActivity)settings.hostActivity;
            RatingDialogBuilder ratingDialogBuilder = new RatingDialogBuilder(activity);
            View view = activity.getLayoutInflater().inflate(R.layout.rating_dialog, null);

            //Here style for rating dialog title bar and button color
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(ratingDialogBuilder.context, R.style.AlertDialogCustom));
            RatingBar ratingBar = view.findViewById(R.id.dialog_rating_rating_bar);
            // Non-cancelable, so the back key or a tap outside does not close the dialog.
            builder.setCancelable(false);
            builder.setView(view);
            builder.setPositiveButton("Rate", new RatingPositiveListener());
            builder.setNegativeButton("Cancel", new RatingNegativeListener(ratingDialogBuilder));
            AlertDialog dialog = builder.create();
            dialog.show();
            // getButton returns the button only after show, so this must come after it. Setting
            // the click listener directly skips AlertDialog's automatic dismiss, and the
            // RatingPositiveListener set earlier no longer handles clicks; RatingSubmitListener
            // gets the rating bar and the dialog instead.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new RatingSubmitListener(ratingDialogBuilder, ratingBar, dialog));
        }
    }
}

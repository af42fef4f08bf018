/*
 * A View listener rather than a DialogInterface one, so it must close the dialog itself, which it
 * does only once a rating is set. It reads the RatingBar and uses builder.context for the toast or
 * the store Intent. It then calls markShown and dismisses.
 */
package k3;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RatingBar;
import android.widget.Toast;

/**
 * The Rate button. Without stars the prompt stays open; 4 or 5 stars open the store page, fewer
 * thank the user. A rated prompt is stored as shown and closes.
 */
public final class RatingSubmitListener implements View.OnClickListener {
    public final RatingDialogBuilder builder;
    public final RatingBar ratingBar;
    public final Dialog dialog;

    public RatingSubmitListener(RatingDialogBuilder builder, RatingBar ratingBar, Dialog dialog) {
        this.builder = builder;
        this.ratingBar = ratingBar;
        this.dialog = dialog;
    }

    @Override public final void onClick(View view) {
        float rating = ratingBar.getRating();
        // A RatingBar with no star set reports 0; returning here stores nothing and keeps the
        // prompt up.
        if (rating <= 0) {
            Toast.makeText(builder.context, "Please select a rating", Toast.LENGTH_SHORT).show();
            return;
        }
        // The rating is compared by value, so 3.5 stars thanks the user while 4.0 opens the store.
        if (rating >= 4) {
            builder.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + builder.context.getPackageName())));
        } else {
            Toast.makeText(builder.context, "Thank you for your feedback", Toast.LENGTH_SHORT).show();
        }
        builder.markShown();
        dialog.dismiss();
    }
}

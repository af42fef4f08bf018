/*
 * The prompt's negative button records the answer through markShown before dismissing, so
 * declining also stops future prompts.
 */
package k3;

import android.content.DialogInterface;

/**
 * Closes the rating prompt for good.
 */
public final class RatingNegativeListener implements DialogInterface.OnClickListener {
    public final RatingDialogBuilder builder;

    public RatingNegativeListener(RatingDialogBuilder builder) {
        this.builder = builder;
    }

    @Override public final void onClick(DialogInterface dialog, int which) {
        builder.markShown();
        dialog.dismiss();
    }
}

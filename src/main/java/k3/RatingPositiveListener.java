/*
 * An empty click listener: it neither dismisses the dialog nor writes preferences, so a click
 * handled only by it changes nothing.
 */
package k3;

import android.content.DialogInterface;

/**
 * Placeholder for the Rate button; RatingSubmitListener takes its place once the prompt shows.
 */
public final class RatingPositiveListener implements DialogInterface.OnClickListener {
    @Override public final void onClick(DialogInterface dialog, int which) {
    }
}

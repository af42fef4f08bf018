/*
 * A dialog button handler that only dismisses its dialog, whichever button was pressed.
 */
package app.settings;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    public DismissClickListener() {}

    @Override public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

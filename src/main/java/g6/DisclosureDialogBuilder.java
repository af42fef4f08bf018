/*
 * Builds a consent Dialog from public fields that the caller sets first. build inflates
 * dialog_disclosure, fills in the icon, title and message, and wires each button through bind.
 * Text and listeners are read at build time, so later changes to them do not reach a built dialog.
 * closeOnAction, by contrast, is read at each click.
 */
package g6;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.appsnetic.ios.dynamic.island.R;

/**
 * A consent dialog with an icon, a title, a message and two buttons.
 */
public final class DisclosureDialogBuilder {
    public final Activity activity;
    public int mode;
    public boolean cancelable;
    public String title;
    public String message;
    public String positiveText;
    public String negativeText;
    public int iconRes;
    public boolean closeOnAction;
    public DialogInterface.OnClickListener positiveListener;
    public DialogInterface.OnClickListener negativeListener;

    public DisclosureDialogBuilder(Activity activity) {
        this.activity = activity;
    }

    /**
     * A button calls its listener, and closes the dialog itself only when closeOnAction is set.
     */
    public Dialog build() {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_disclosure);
        // When cancelable is false, back presses and outside touches leave the dialog open, so the
        // buttons are the only way out.
        dialog.setCancelable(cancelable);
        ((ImageView) dialog.findViewById(R.id.iv_disclosure_icon)).setImageResource(iconRes);
        ((TextView) dialog.findViewById(R.id.tv_disclosure_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.tv_disclosure_message)).setText(message);
        bind(dialog, R.id.btn_disclosure_positive, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
        bind(dialog, R.id.btn_disclosure_negative, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
        return dialog;
    }

    /**
     * The DialogInterface constant in which is passed through, so one listener could tell the two
     * buttons apart.
     */
    private void bind(Dialog dialog, int id, String text, DialogInterface.OnClickListener listener, int which) {
        Button button = dialog.findViewById(id);
        button.setText(text);
        button.setOnClickListener((View view) -> {
            if (listener != null) {
                listener.onClick(dialog, which);
            }
            // A null listener still closes the dialog when closeOnAction is set.
            if (closeOnAction) {
                dialog.dismiss();
            }
        });
    }
}

/*
 * Builds a platform AlertDialog from params; only title, message, view, positive button and
 * cancelability apply.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import app.compat.DialogParams;

/**
 * Stand-in for the support library's alert dialog builder: its params become an AlertDialog.
 */
public final class DialogBuilder {
    public final DialogParams params = new DialogParams();
    private final Context context;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public AlertDialog create() {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setTitle(params.title);
        dialog.setMessage(params.message);
        if (params.view != null) {
            dialog.setView(params.view);
        }
        if (params.positiveButtonText != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, params.positiveButtonText, params.positiveButtonListener);
        }
        dialog.setCancelable(params.cancelable);
        return dialog;
    }
}

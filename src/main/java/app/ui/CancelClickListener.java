/*
 * Dialog button listener that cancels the dialog when built with type 0 or 1 and does nothing for
 * any other type.
 */
package app.ui;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    private final int type;

    public CancelClickListener(int type) {
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (type) {
            case 0:
                dialogInterface.cancel();
                return;
            case 1:
                dialogInterface.cancel();
                return;
            // Other types leave the dialog open and untouched.
            default:
                return;
        }
    }
}

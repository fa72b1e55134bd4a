package app.compat;

import android.content.DialogInterface;
import android.view.View;

/**
 * Stand-in for the support library's alert parameters: what DialogBuilder.create applies.
 */
public final class DialogParams {
    public CharSequence title;
    public CharSequence message;
    public View view;
    public boolean cancelable = true;
    public CharSequence positiveButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;
}

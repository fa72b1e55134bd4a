package app.menu;

import android.content.Context;
import android.view.MenuInflater;

/**
 * Stand-in for the support library's menu inflater: the platform MenuInflater.
 */
public final class CompatMenuInflater extends MenuInflater {
    public CompatMenuInflater(Context context) {
        super(context);
    }
}

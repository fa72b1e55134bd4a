/*
 * Wraps a platform ActionBar; the animation setting is only stored.
 */
package app.actionbar;

import android.app.ActionBar;
import android.content.Context;

/**
 * Stand-in for the support library's action bar, over the platform ActionBar.
 */
public final class ActionBarImpl {
    private final ActionBar actionBar;
    public boolean animationEnabled;

    public ActionBarImpl(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public Context getThemedContext() {
        return actionBar.getThemedContext();
    }

    public void setAnimationEnabled(boolean enabled) {
        animationEnabled = enabled;
    }

    public void setHomeAsUpEnabled(boolean enabled) {
        actionBar.setDisplayHomeAsUpEnabled(enabled);
    }
}

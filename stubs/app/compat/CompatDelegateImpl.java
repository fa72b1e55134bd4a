package app.compat;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import app.actionbar.ActionBarImpl;

/**
 * Stand-in for the support library's delegate implementation, over the platform Window and
 * ActionBar. It reaches the host's Window directly, since the host's own content and menu methods
 * call back into this delegate. The platform window already applies configuration, title and
 * lifecycle changes, so those calls have nothing more to do here.
 */
public final class CompatDelegateImpl extends CompatDelegate {
    public final Context context;
    public final Activity host;
    public ActionBarImpl actionBar;
    public MenuInflater menuInflater;

    public CompatDelegateImpl(Context context, Window window, Object callback, Activity host) {
        this.context = context;
        this.host = host;
    }

    public void initActionBar() {
        if (actionBar == null && host.getActionBar() != null) {
            actionBar = new ActionBarImpl(host.getActionBar());
        }
    }

    public void onPostCreate() {
        initActionBar();
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams layoutParams) {
        host.getWindow().addContentView(view, layoutParams);
    }

    @Override
    public void invalidateOptionsMenu() {
        host.getWindow().invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
    }

    @Override
    public void onPreCreate() {
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void setTitle(CharSequence title) {
    }

    @Override
    public void setContentView(int layoutResId) {
        host.getWindow().setContentView(layoutResId);
    }

    @Override
    public void setContentView(View view) {
        host.getWindow().setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        host.getWindow().setContentView(view, layoutParams);
    }
}

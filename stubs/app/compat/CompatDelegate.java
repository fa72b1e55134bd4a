/*
 * Abstract list of delegate calls; implementations decide each one's effect.
 */
package app.compat;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's activity delegate: the calls that
 * DelegatingPreferenceActivity hands on.
 */
public abstract class CompatDelegate {
    public abstract void addContentView(View view, ViewGroup.LayoutParams layoutParams);

    public abstract void invalidateOptionsMenu();

    public abstract void onConfigurationChanged(Configuration configuration);

    public abstract void onPreCreate();

    public abstract void onCreate();

    public abstract void onDestroy();

    public abstract void setTitle(CharSequence title);

    public abstract void setContentView(int layoutResId);

    public abstract void setContentView(View view);

    public abstract void setContentView(View view, ViewGroup.LayoutParams layoutParams);
}

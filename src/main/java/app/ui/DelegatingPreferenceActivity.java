/*
 * A PreferenceActivity base that routes content-view, title, menu, configuration and lifecycle
 * calls to a CompatDelegateImpl, which supplies an action bar on this screen. Each override
 * reaches the delegate through getDelegate, which creates it on first use, so it exists whatever
 * call comes first. Lifecycle calls go to the delegate in a fixed order relative to super. The
 * action bar's animation is switched on after resume and off on stop.
 */
package app.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import app.actionbar.ActionBarImpl;
import app.compat.CompatDelegate;
import app.compat.CompatDelegateImpl;

public abstract class DelegatingPreferenceActivity extends PreferenceActivity {

    /**
     * Null until getDelegate first runs; because it is public, direct readers may see null before
     * then.
     */
    public CompatDelegateImpl delegate;

    @Override
    public final void addContentView(View view, ViewGroup.LayoutParams layoutParams) {
        getDelegate().addContentView(view, layoutParams);
    }

    public final CompatDelegate getDelegate() {
        if (this.delegate == null) {
            this.delegate = new CompatDelegateImpl(this, null, null, this);
        }
        return this.delegate;
    }

    @Override
    public final MenuInflater getMenuInflater() {
        CompatDelegateImpl delegateImpl = (CompatDelegateImpl) getDelegate();
        // The inflater is built once and cached on the delegate; initActionBar runs first so that
        // actionBar is filled in if the screen has one.
        if (delegateImpl.menuInflater == null) {
            delegateImpl.initActionBar();
            ActionBarImpl actionBar = delegateImpl.actionBar;
            // Prefer the action bar's context when there is one
            delegateImpl.menuInflater = new MenuInflater(actionBar != null ? actionBar.getThemedContext() : delegateImpl.context);
        }
        return delegateImpl.menuInflater;
    }

    @Override
    public final void invalidateOptionsMenu() {
        getDelegate().invalidateOptionsMenu();
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        getDelegate().onConfigurationChanged(configuration);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The delegate's pre-create and create steps run before super.onCreate.
        getDelegate().onPreCreate();
        getDelegate().onCreate();
        super.onCreate(bundle);
    }

    @Override
    public final void onDestroy() {
        // Here super runs first and the delegate second, the reverse of the order in onCreate.
        super.onDestroy();
        getDelegate().onDestroy();
    }

    @Override
    public final void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
        ((CompatDelegateImpl) getDelegate()).onPostCreate();
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();
        CompatDelegateImpl delegateImpl = (CompatDelegateImpl) getDelegate();
        // initActionBar is called before actionBar is read so the field is populated; it can still
        // be null, hence the check.
        delegateImpl.initActionBar();
        ActionBarImpl actionBar = delegateImpl.actionBar;
        if (actionBar != null) {
            actionBar.setAnimationEnabled(true);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        CompatDelegateImpl delegateImpl = (CompatDelegateImpl) getDelegate();
        delegateImpl.initActionBar();
        ActionBarImpl actionBar = delegateImpl.actionBar;
        if (actionBar != null) {
            actionBar.setAnimationEnabled(false);
        }
    }

    @Override
    public final void onTitleChanged(CharSequence charSequence, int color) {
        // The title goes to the delegate after the platform has handled it.
        super.onTitleChanged(charSequence, color);
        getDelegate().setTitle(charSequence);
    }

    @Override
    public final void setContentView(int layoutResId) {
        getDelegate().setContentView(layoutResId);
    }

    @Override
    public void setContentView(View view) {
        getDelegate().setContentView(view);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        getDelegate().setContentView(view, layoutParams);
    }
}

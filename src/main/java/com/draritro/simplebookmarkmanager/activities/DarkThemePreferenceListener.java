/*
 * Reapplies the app theme through AppUtils.applyTheme on the application context when the
 * dark-theme preference changes, and returns true so the new value is kept.
 */
package com.draritro.simplebookmarkmanager.activities;

import android.content.Context;
import android.preference.Preference;

import util.AppUtils;

public final class DarkThemePreferenceListener implements Preference.OnPreferenceChangeListener {
    @Override // android.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        Context context = preference.getContext();
        AppUtils.applyTheme(context.getApplicationContext());
        return true;
    }
}

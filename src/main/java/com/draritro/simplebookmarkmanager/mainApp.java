/*
 * Sets the static preferences once when the process starts, before any activity's onCreate runs,
 * so MainActivity and the tests can read them without a Context.
 */
package com.draritro.simplebookmarkmanager;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The application. preferences is the default store, the one the settings screen writes.
 */
public class mainApp extends Application {
    public static SharedPreferences preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
    }
}

/*
 * Handles a rating-bar change in three steps. It stores a "ratingDone" flag in the shared
 * preferences, starts the given animation on the rating layout, and calls AppUtils.rateApp when
 * the rating is above 3.
 */
package app.ui;

import android.view.animation.Animation;
import android.widget.RatingBar;

import util.AppUtils;

import com.draritro.simplebookmarkmanager.activities.MainActivity;
import com.draritro.simplebookmarkmanager.mainApp;

public final class RatingBarListener implements RatingBar.OnRatingBarChangeListener {
    private final MainActivity activity;
    private final Animation animation;

    public RatingBarListener(MainActivity activity, Animation animation) {
        this.activity = activity;
        this.animation = animation;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // The flag is set for every rating, low ones included, and commit writes it before
        // returning.
        mainApp.preferences.edit().putBoolean("ratingDone", true).commit();
        activity.ratingLayout.startAnimation(this.animation);
        // This reads the bar's current rating, not the callback argument. Only ratings above 3
        // call rateApp.
        if (activity.ratingBar.getRating() > 3.0f) {
            AppUtils.rateApp(activity);
        }
    }
}

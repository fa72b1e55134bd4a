/*
 * Animation listener that sets the activity's rating layout to View.GONE when the animation ends,
 * so the layout also stops taking up space; start and repeat events are ignored.
 */
package app.ui;

import android.view.View;
import android.view.animation.Animation;

import com.draritro.simplebookmarkmanager.activities.MainActivity;

public final class HideViewOnAnimationEnd implements Animation.AnimationListener {
    private final MainActivity activity;

    public HideViewOnAnimationEnd(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.activity.ratingLayout.setVisibility(View.GONE);
    }
}

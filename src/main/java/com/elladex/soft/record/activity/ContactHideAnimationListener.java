/*
 * Locks the left and right buttons and clears animationEnabled while the hide animation runs. When
 * it ends, it unlocks them and also hides the activity's search layout.
 */
package com.elladex.soft.record.activity;

import android.view.View;
import android.view.animation.Animation;

final class ContactHideAnimationListener implements Animation.AnimationListener {
    final ContactActivity activity;

    ContactHideAnimationListener(ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        this.activity.leftButton.setEnabled(false);
        this.activity.rightButton.setEnabled(false);
        this.activity.animationEnabled = false;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.activity.leftButton.setEnabled(true);
        this.activity.rightButton.setEnabled(true);
        // The layout is set to GONE only after the animation ends; hiding it at the start would
        // remove it before the animation could be seen.
        this.activity.searchLayout.setVisibility(View.GONE);
        this.activity.animationEnabled = true;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        // ignore do nothing.
    }
}

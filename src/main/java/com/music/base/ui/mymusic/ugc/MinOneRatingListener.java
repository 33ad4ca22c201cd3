/*
 * Rating-bar listener that keeps the bar from resting at zero by replacing a reported rating of
 * exactly 0 with 1.
 */
package com.music.base.ui.mymusic.ugc;

import android.widget.RatingBar;

/**
 * MinOneRatingListener.
 */
class MinOneRatingListener implements RatingBar.OnRatingBarChangeListener {
    final MyPageActivity activity;
    
    /**
     * constructor.
     *
     * @param myPageActivity the user page activity.
     */
    MinOneRatingListener(MyPageActivity myPageActivity) {
        activity = myPageActivity;
    }
    
    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Only an exact 0 is lifted. A value such as 0.5 is written back unchanged.
        if (0f == rating) {
            ratingBar.setRating(1f);
        } else {
            ratingBar.setRating(rating);
        }
    }
    
}

/*
 * Rating-bar listener that writes each reported rating straight back onto the bar, whether or not
 * the change came from the user.
 */
package com.music.base.ui.mymusic.ugc;

import android.widget.RatingBar;

/**
 * DirectRatingListener.
 */
class DirectRatingListener implements RatingBar.OnRatingBarChangeListener {
    final MyPageActivity activity;
    
    /**
     * constructor.
     *
     * @param myPageActivity the user page activity.
     */
    DirectRatingListener(MyPageActivity myPageActivity) {
        activity = myPageActivity;
    }
    
    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // The value is set unchanged, with no rounding or minimum. Compare MinOneRatingListener,
        // which lifts 0 to 1.
        ratingBar.setRating(rating);
    }
    
}

/*
 * Keeps the input rating bar from reaching zero by replacing a 0 rating with 1. Setting 1 calls
 * the listener again, which then leaves the value unchanged.
 */
package com.music.base.ui.app.comment;

import android.widget.RatingBar;

class StarRatingListener implements RatingBar.OnRatingBarChangeListener {

    final CommentActivity activity;

    StarRatingListener(CommentActivity activity) {
        this.activity = activity;
    }

    public void onRatingChanged(RatingBar ratingBar, final float rating, boolean fromUser) {
        ratingBar.setRating(0f == rating ? 1 : rating);
    }
}

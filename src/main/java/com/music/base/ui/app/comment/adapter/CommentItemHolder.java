/*
 * Caches the four views of one comment row so CommentListAdapter can rebind recycled rows without
 * looking them up again.
 */
package com.music.base.ui.app.comment.adapter;

import android.widget.RatingBar;
import android.widget.TextView;

/**
 * Content element holder
 */
class CommentItemHolder {

    TextView nameView;

    TextView contentView;

    TextView timeView;

    RatingBar ratingBar;
}

package com.music.base.ui.app.comment.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Content element holder
 */
class CommentViewHolder {

    /**
     * Every view starts as null and nothing in this class assigns one; CommentListAdapter binds
     * its rows through CommentItemHolder instead.
     */
    ImageView avatar = null;

    TextView nameView = null;

    TextView contentView = null;

    ImageView levelIcon = null;

    TextView timeView = null;

    RatingBar ratingBar = null;

    TextView likeCountView = null;

    TextView replyCountView = null;

    Button praiseButton = null;

    Button replyButton = null;

    RelativeLayout container = null;
}

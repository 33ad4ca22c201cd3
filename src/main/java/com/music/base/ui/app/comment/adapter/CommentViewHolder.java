/*
 * Holds references to the views of a threaded comment row: avatar, nickname, content, praise icon
 * and count, time and rating, plus the parent comment's content, name buttons and layout. Each
 * field starts as null until a caller assigns it.
 */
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

    ImageView avatarView = null;

    TextView nickNameView = null;

    TextView contentView = null;

    ImageView praiseView = null;

    TextView timeView = null;

    RatingBar ratingBar = null;

    TextView praiseCountView = null;

    TextView parentContentView = null;

    Button parentNameButton = null;

    Button replyNameButton = null;

    RelativeLayout parentLayout = null;
}

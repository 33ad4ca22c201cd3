/*
 * Holds the child views of one notice row, so NoticeMessageAdapter looks them up once at inflation
 * and rebinds them from the row's tag.
 */
package com.music.base.ui.app.message.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class NoticeViewHolder
{
	TextView timeText;

	ImageView avatarImage;

	ImageView unreadDot;

	TextView actionText;

	TextView nicknameText;

	TextView commentText;

	ImageView coverImage;

	TextView nameText;

	TextView authorText;
	
	TextView originCommentText;

	LinearLayout firstLayout;

	LinearLayout secondLayout;
}

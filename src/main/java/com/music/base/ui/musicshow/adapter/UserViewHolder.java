package com.music.base.ui.musicshow.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Use this class to cache an user.
 * 
 */
class UserViewHolder {
    /**
     * Filled once when a row is inflated and reused while it is recycled.
     */
    ImageView avatar;
    TextView nickname;
    TextView musicCount;
    View dividerTop;
    View dividerBottom;
}

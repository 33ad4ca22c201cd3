/*
 * Caches the views of one inflated radio row and is stored as the row's tag, so binding again
 * skips findViewById.
 */
package com.music.base.ui.music.home.detail.radio;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class RadioViewHolder {
    ImageView cover;
    TextView nameText;
    ImageView playingIcon;
    AnimationDrawable playingAnimation;
    View topDivider;
    View bottomDivider;
}

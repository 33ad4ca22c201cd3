/*
 * Caches the icon, label and divider views of one profile menu row. ProfileMenuAdapter stores it
 * as the row view's tag.
 */
package com.music.base.widget.popup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * PopupDialog Item Holder
 */
public class ProfileMenuViewHolder
{
    ImageView icon;

    TextView label;

    View divider;

}

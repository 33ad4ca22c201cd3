package com.music.base.widget.popup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * PopupDialog menu list item ui holder
 */
class PopupMenuViewHolder
{
    /**
     * Stored as a row's tag so that recycled rows skip findViewById.
     */
    ImageView icon;

    TextView label;

    View divider;

    PopupMenuViewHolder()
    {
    }
}

/*
 * Holds references to a row's title, subtitle, icon and badge views, a matching set for a footer,
 * and the row's root view.
 */
package com.music.base.ui.account.userpoint.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {
    TextView titleText;
    TextView subtitleText;
    ImageView iconImage;
    ImageView badgeImage;
    View rootView;
    View footerView;
    TextView footerTitle;
    TextView footerSubtitle;
    ImageView footerIcon;
    ImageView footerBadge;
}

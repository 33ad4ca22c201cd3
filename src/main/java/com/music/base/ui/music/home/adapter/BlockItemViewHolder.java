package com.music.base.ui.music.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder for a row holding two items.
 */
class BlockItemViewHolder {
    /**
     * Fields come in first/second sets for the two row slots. Each slot has its own root view and
     * widgets.
     */
    View firstItemView;
    TextView firstPrimaryText;
    TextView firstSecondaryText;
    ImageView firstLeadingImage;
    ImageView firstCenterImage;
    ImageView firstTrailingImage;
    TextView firstExtraText;
    View secondItemView;
    TextView secondPrimaryText;
    TextView secondSecondaryText;
    ImageView secondLeadingImage;
    ImageView secondCenterImage;
    ImageView secondTrailingImage;
    TextView secondExtraText;
}

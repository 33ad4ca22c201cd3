/*
 * A view holder for gift rows that keeps the gifts adapter as a typed owner and also passes it to
 * the superclass.
 */
package com.music.base.ui.mymusic.mygifts;

import android.widget.TextView;

import com.music.base.ui.music.detail.list.MusicViewHolder;

class GiftViewHolder extends MusicViewHolder {

    TextView titleView;

    final PurchasedGiftsAdapter owner;

    GiftViewHolder(PurchasedGiftsAdapter adapter) {
        super(adapter);
        owner = adapter;
    }
}

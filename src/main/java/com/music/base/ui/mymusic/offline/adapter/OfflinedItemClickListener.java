/*
 * Handles a tap on a whole offlined row. In check mode it toggles the row's check state and
 * notifies the adapter's handler; otherwise it asks the adapter to play from this row.
 */
package com.music.base.ui.mymusic.offline.adapter;

import android.view.View;

import com.music.base.ui.music.detail.model.DetailItemState;

class OfflinedItemClickListener implements View.OnClickListener {
    final OfflinedMusicAdapter adapter;
    final DetailItemState item;
    final OfflinedViewHolder holder;
    final int position;

    OfflinedItemClickListener(OfflinedMusicAdapter offlinedMusicAdapter, DetailItemState detailItemState, OfflinedViewHolder offlinedViewHolder, int position) {
        this.adapter = offlinedMusicAdapter;
        this.item = detailItemState;
        this.holder = offlinedViewHolder;
        // The position is fixed when the row is bound, so a recycled view needs a new listener on
        // every bind, which getView creates.
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.isCheckMode()) {
            this.item.setLoading(!this.item.isLoading());
            this.holder.checkBox.setChecked(this.item.isLoading());
            if (this.adapter.handler != null) {
                this.adapter.handler.sendEmptyMessage(this.adapter.isAllChecked() ? 2 : 1);
                return;
            }
            return;
        }
        this.adapter.playAt(this.position, this.item);
    }
}

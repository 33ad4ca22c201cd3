/*
 * Toggles one offlined row's check state when its check box is tapped in check mode. It then tells
 * the adapter's handler, if one is set, whether the selection now covers every row.
 */
package com.music.base.ui.mymusic.offline.adapter;

import android.view.View;

import com.music.base.ui.music.detail.model.DetailItemState;

class OfflinedCheckListener implements View.OnClickListener {
    final OfflinedMusicAdapter adapter;
    final DetailItemState item;
    final OfflinedViewHolder holder;

    OfflinedCheckListener(OfflinedMusicAdapter offlinedMusicAdapter, DetailItemState detailItemState, OfflinedViewHolder offlinedViewHolder) {
        this.adapter = offlinedMusicAdapter;
        this.item = detailItemState;
        this.holder = offlinedViewHolder;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.isCheckMode()) {
            // The item's loading flag serves as its check state. The check box is set from that
            // flag, not from its own toggle, so both stay equal; outside check mode a tap changes
            // nothing.
            this.item.setLoading(!this.item.isLoading());
            this.holder.checkBox.setChecked(this.item.isLoading());
            if (this.adapter.handler != null) {
                // 2 when every item is checked, else 1.
                this.adapter.handler.sendEmptyMessage(this.adapter.isAllChecked() ? 2 : 1);
            }
        }
    }
}

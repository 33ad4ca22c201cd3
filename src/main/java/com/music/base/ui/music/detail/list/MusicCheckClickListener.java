/*
 * Toggles one song's selection when its row checkbox is tapped. It mirrors the item's isLoading
 * flag on the checkbox, then tells the adapter's handler, if one is set, about the new
 * all-selected and any-selected state.
 */
package com.music.base.ui.music.detail.list;

import android.view.View;

import com.music.base.ui.music.detail.model.DetailItemState;

class MusicCheckClickListener implements android.view.View.OnClickListener {
    final MusicListAdapter adapter;
    final DetailItemState item;
    final MusicViewHolder holder;

   MusicCheckClickListener(MusicListAdapter adapter, DetailItemState item, MusicViewHolder holder) {
        this.adapter = adapter;
       this.item =  item;
       this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Changes the item and checkbox directly, without redrawing the list.
        item.setLoading(!item.isLoading());
        holder.checkBox.setChecked(item.isLoading());
        if(adapter.handler != null){
            // 2 when all items are selected, else 1; 3 when any item is selected, else 4
            adapter.handler.sendEmptyMessage(adapter.isAllSelected() ? 2 : 1);
            adapter.handler.sendEmptyMessage(adapter.hasSelected() ? 3 : 4);
        }
    }
}

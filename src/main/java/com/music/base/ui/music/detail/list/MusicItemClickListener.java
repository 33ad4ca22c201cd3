/*
 * Handles a tap on a whole song row. In edit mode the tap toggles the song's selection just as the
 * checkbox does. Otherwise an unavailable song opens an attention dialog. A playable song starts
 * playback from its row, going first through the adapter's order check when the song is flagged as
 * international CP music and the user is logged in.
 */
package com.music.base.ui.music.detail.list;

import android.view.View;

import com.huawei.musicsdk.request.bean.MusicContent;
import com.music.base.ui.music.detail.model.DetailItemState;
import com.music.base.util.DialogUtil;

class MusicItemClickListener implements android.view.View.OnClickListener {
    final MusicListAdapter adapter;
    final DetailItemState item;
    final MusicViewHolder holder;
    final boolean isUnavailable;
    final MusicContent content;
    /**
     * Row index captured at bind time; playFrom maps it to the song's place among the rows with
     * content.
     */
    final int position;

   MusicItemClickListener(MusicListAdapter adapter, DetailItemState item, MusicViewHolder holder,boolean isUnavailable,
                          MusicContent content,int position) {
        this.adapter = adapter;
       this.item =  item;
       this.holder = holder;
       this.isUnavailable = isUnavailable;
       this.content = content;
       this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.isEditMode()) {
            item.setLoading(!item.isLoading());
            holder.checkBox.setChecked(item.isLoading());
            if(adapter.handler != null){
                // 2 when all items are selected, else 1; 3 when any item is selected, else 4
                adapter.handler.sendEmptyMessage(adapter.isAllSelected() ? 2 : 1);
                adapter.handler.sendEmptyMessage(adapter.hasSelected() ? 3 : 4);
            }
        } else {
            // isUnavailable was computed in bindView when this listener was created.
            if ( isUnavailable) {
                DialogUtil.showAttentionDialog(adapter.context,
                        content.getCpPageUrl(), adapter.moreListener);
            } else {
                if("1".equals(content.getWhetherIntlCPMusic())&& adapter.accountService.isLoggedIn()){

                    adapter.onItemClick(position);
                } else {
                    adapter.playFrom(position);
                }
            }
        }
    }
}

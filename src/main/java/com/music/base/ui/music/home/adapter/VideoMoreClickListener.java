/*
 * Bound by bindVideoView to the more icon of a video row; a tap opens the play-music more menu
 * through ColumnListAdapter.onVideoMoreClick. The inner VideoMoreClickListener2 on the surrounding
 * more_layout does the same.
 */
package com.music.base.ui.music.home.adapter;

import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;
import com.huawei.musicsdk.request.bean.MusicContent;

class VideoMoreClickListener implements View.OnClickListener{
    final ColumnListAdapter adapter;
    final MusicContent content;
    final ContentSimpleInfo info;

    VideoMoreClickListener(ColumnListAdapter adapter, MusicContent content, ContentSimpleInfo info){
        this.adapter = adapter;
        this.content = content;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        Logger2.debug("HomeColumnDetailAdapter", "initListVideoItem, video more onClick");
        // content is the item's MusicContent captured at bind time; when it is null, the tap only
        // logs.
        if(content != null) {
            adapter.onVideoMoreClick(info);
        }
    }
}

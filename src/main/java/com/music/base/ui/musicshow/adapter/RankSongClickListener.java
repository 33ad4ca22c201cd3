/*
 * Favourite button handler for a RankSongAdapter row. It keeps the song and the row's holder
 * captured at bind time. When the song is not yet praised, it asks the adapter to add the song to
 * My Music, passing the holder's tips text, favourite layout and favourite text to be restyled.
 */
package com.music.base.ui.musicshow.adapter;

import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.request.bean.MusicContent;

/**
 * 收藏歌曲.
 */
class RankSongClickListener implements View.OnClickListener {

    /**
     * 音乐内容.
     */
    final MusicContent musicContent;

    /**
     * 适配器引用.
     */
    final RankSongAdapter adapter;

    /**
     * viewholder.
     */
    final ShowItemViewHolder viewHolder;

    /**
     * 构造方法.
     *
     * @param musicContent 内容
     */
    RankSongClickListener(RankSongAdapter adapter, MusicContent musicContent,
                                 ShowItemViewHolder viewHolder) {
        this.adapter = adapter;
        this.musicContent = musicContent;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        Logger2.debug("UGCRankSongAdapter", "initListSongItem, item onClick");
        // A song that AppTool.isPraised reports as praised is ignored apart from the debug log.
        if (!AppTool.isPraised(musicContent.getRelation())) {
            adapter.addToMyMusic(viewHolder.tipsText,
                    musicContent, viewHolder.favouritesLayout, viewHolder.favouritesText);
        }
    }
}

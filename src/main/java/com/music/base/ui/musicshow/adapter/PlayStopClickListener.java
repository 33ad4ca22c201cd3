/*
 * Handles the play area of a MusicShowAdapter row. After reporting the analytics event, it
 * releases the player if this row is the one the adapter marked as playing; otherwise it starts
 * playing this row's song alone.
 */
package com.music.base.ui.musicshow.adapter;

import android.view.View;

import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musiclogic.tools.analytics.EventClickListener;
import com.music.base.util.ClickThrottle;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放/停止.
 */
class PlayStopClickListener extends EventClickListener {

    /**
     * 位置.
     */
    private final int position;

    /**
     * 适配器引用.
     */
    final MusicShowAdapter adapter;

    /**
     * 构造方法
     *
     * @param eventId  事件
     * @param endpoint 事件来源
     * @param label    标签
     * @param position 位置
     */
    PlayStopClickListener(MusicShowAdapter adapter,
                          String eventId, String endpoint, String label, int position) {
        super(eventId, endpoint, label);
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * 点击事件.
     *
     * @param v 被点击的视图
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (ClickThrottle.isClickTooFrequent()) {
            // getView sets playingPosition when a bound row matches the player's current song. On
            // a match the player is released and the list redrawn, so row buttons are re-evaluated
            // against the player.
            if (adapter.playingPosition == position) {
                adapter.playerService.release();
                adapter.notifyDataSetChanged();
            } else {
                // The song is wrapped in a one-element list, so playMusicList builds a single-song
                // play list named after it.
                List<MusicContent> musicList = new ArrayList<MusicContent>();

                MusicContent item = (MusicContent) adapter.getItem(position);

                musicList.add(item);
                adapter.playMusicList(musicList);
            }
        }
    }
}

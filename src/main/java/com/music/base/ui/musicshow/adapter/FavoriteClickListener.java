/*
 * Handles the favourite button of a MusicShowAdapter row. It first reports the click as an
 * analytics event through EventClickListener. It then either tells the user the song is already
 * praised or asks the adapter to add the song to My Music.
 */
package com.music.base.ui.musicshow.adapter;

import android.view.View;

import com.huawei.musiclogic.tools.analytics.EventClickListener;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.music.base.util.ClickThrottle;
import com.music.base.util.ToastUtil;

/**
 * 收藏音乐.
 */
class FavoriteClickListener extends EventClickListener {

    /**
     * 适配器引用.
     */
    final MusicShowAdapter adapter;

    /**
     * 位置.
     */
    private final int position;

    /**
     * 构造方法
     *
     * @param eventId  事件
     * @param endpoint 事件来源
     * @param label    标签
     * @param position 位置
     */
    FavoriteClickListener(MusicShowAdapter adapter, String eventId,
                                 String endpoint, String label, int position) {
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
        // The analytics event is reported before the throttle check, so it is sent even for clicks
        // that are then dropped.
        super.onClick(v);

        if (ClickThrottle.isClickTooFrequent()) {
            MusicContent music = (MusicContent)adapter.getItem(position);
            // Only a relation with isPraised equal to 1 counts as already praised. A null relation
            // or any other value falls through to adapter.favorite(position).
            if (music.getRelation() != null && music.getRelation().getIsPraised() == 1) {
                ToastUtil.showToast(ConfigManager.getInstance().getString("msg_player_music_is_parised"));
            } else {
                adapter.favorite(position);
            }
        }
    }
}

/*
 * Opens the more/share menu of MusicMoreManager for the MusicShowAdapter row it was bound to,
 * passing OwnerType.UGC as the owner type.
 */
package com.music.base.ui.musicshow.adapter;

import android.view.View;

import com.huawei.musiclogic.tools.config.OwnerType;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.music.base.ui.music.detail.more.MusicMoreManager;
import com.music.base.util.ClickThrottle;

/**
 * 更多.
 */
class MoreClickListener implements View.OnClickListener {

    /**
     * 位置.
     */
    private final int position;

    /**
     * 适配器引用.
     */
    final MusicShowAdapter adapter;

    /**
     * 构造方法.
     *
     * @param position 位置
     */
    MoreClickListener(MusicShowAdapter adapter, int position) {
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
        // The item is read with getItem at click time, so the bound position must still be valid
        // in the adapter's current list; nothing happens unless the throttle call returns true.
        if (ClickThrottle.isClickTooFrequent()) {
            MusicMoreManager.getInstance().showShareMusicMore(adapter.context,
                    (MusicContent)adapter.getItem(position), OwnerType.UGC);
        }
    }
}

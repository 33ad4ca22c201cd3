/*
 * Click handler for the 'more' control of a video row, forwarding the row's content info to the
 * adapter's onVideoMoreClick.
 */
package com.music.base.ui.music.home.adapter;

import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;
import com.huawei.musicsdk.request.bean.MusicContent;

class VideoMoreClickListener2 implements View.OnClickListener {
    final ColumnListAdapter adapter;

    final MusicContent content;

    final ContentSimpleInfo info;

    VideoMoreClickListener2(ColumnListAdapter adapter, MusicContent content, ContentSimpleInfo info) {
        this.adapter = adapter;
        this.content = content;
        this.info = info;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        Logger2.debug("HomeColumnDetailAdapter", "initListVideoItem, video more onClick");
        // The music content is only checked here, not passed on; when it is null the click is
        // logged but nothing else happens.
        if (this.content != null) {
            this.adapter.onVideoMoreClick(this.info);
        }
    }
}

/*
 * Click handler for the 'more' control of a song row in the home list widget; each click logs and
 * hands the row's content to the owner's openMore.
 */
package com.music.base.ui.music.home.block;

import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;

class WidgetSongMoreClickListener implements View.OnClickListener {
    final HomeListWidget owner;

    final ContentSimpleInfo info;

    WidgetSongMoreClickListener(HomeListWidget owner, ContentSimpleInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Logger2.debug("HomeListWidget", "initListSongItem, song more onClick");
        this.owner.openMore(this.info);
    }
}

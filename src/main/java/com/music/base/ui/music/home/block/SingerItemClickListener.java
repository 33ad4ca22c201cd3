/*
 * Click handler for a singer row in the home list widget: each click logs and passes the row's
 * content to the owner's openSinger, both fixed when the listener is built.
 */
package com.music.base.ui.music.home.block;

import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;

class SingerItemClickListener implements View.OnClickListener {
    final HomeListWidget owner;

    final ContentSimpleInfo info;

    SingerItemClickListener(HomeListWidget owner, ContentSimpleInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Logger2.debug("HomeListWidget", "initListSingerItem, item onClick");
        this.owner.openSinger(this.info);
    }
}

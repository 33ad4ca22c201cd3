/*
 * Chooses between two actions on the owning widget for a song card, based on the item's music
 * content and the login state of the widget's account logic.
 */
package com.music.base.ui.music.home.block;

import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;
import com.huawei.musicsdk.request.bean.MusicContent;

class SongItemClickListener implements View.OnClickListener {
    final HomeSlidingWidget owner;
    final ContentSimpleInfo simpleInfo;

    SongItemClickListener(final HomeSlidingWidget widget, final ContentSimpleInfo contentSimpleInfo) {
        this.owner = widget;
        this.simpleInfo = contentSimpleInfo;
    }

    @Override
    public void onClick(final View view) {
        Logger2.debug("HomeSlidingWidget", "initSlidingSongItem, item onClick");

        MusicContent musicContent = simpleInfo.getMusicContent();
        // An item without music content does nothing on click.
        if (musicContent != null) {
            // Only a flag of exactly "1" with a logged-in account calls onContentClick; "1" while
            // logged out, "0" or null all call playSong.
            if ("1".equals(musicContent.getWhetherIntlCPMusic()) && this.owner.accountLogic.isLoggedIn()) {
                this.owner.onContentClick(this.simpleInfo);
            } else {
                this.owner.playSong(this.simpleInfo);
            }
        }
    }
}

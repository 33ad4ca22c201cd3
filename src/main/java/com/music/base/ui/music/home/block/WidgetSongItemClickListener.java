/*
 * Click handler for a song row in the home list widget, choosing between a CP attention dialog,
 * direct playback and the owner's content-click handling.
 */
package com.music.base.ui.music.home.block;

import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.music.base.util.DialogUtil;

class WidgetSongItemClickListener implements View.OnClickListener {
    final ContentSimpleInfo info;

    final boolean openCpPage;

    final HomeListWidget owner;

    WidgetSongItemClickListener(HomeListWidget owner, boolean openCpPage, ContentSimpleInfo info) {
        this.owner = owner;
        this.openCpPage = openCpPage;
        this.info = info;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Logger2.debug("HomeListWidget", "initListSongItem, item onClick");
        // The CP page flag wins over every other check, so such rows never play from here; the
        // dialog gets the owner's context, the track's CP page URL and a home event.
        if (this.openCpPage) {
            DialogUtil.showAttentionDialog(this.owner.context, this.info.getMusicContent().getCpPageUrl(), EventInfo.create("home", null));
            return;
        }
        MusicContent musicContent = this.info.getMusicContent();
        // Without music content there is nothing to play or hand on, so the click only logs.
        if (musicContent == null) {
            return;
        }
        // Plays directly unless the track is an international CP track and the account is logged
        // in. In that case the owner handles it as a content click.
        if (!"1".equals(musicContent.getWhetherIntlCPMusic()) || !this.owner.accountLogic.isLoggedIn()) {
            this.owner.playSong(this.info);
        } else {
            this.owner.onContentClick(this.info);
        }
    }
}

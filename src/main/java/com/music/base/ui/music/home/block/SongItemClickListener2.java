package com.music.base.ui.music.home.block;

import android.view.View;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;
import com.huawei.musicsdk.request.bean.MusicContent;

class SongItemClickListener2 implements View.OnClickListener {

    final HomeBlockWidget      widget;
    final ContentSimpleInfo info;

    SongItemClickListener2(final HomeBlockWidget widget,final ContentSimpleInfo info) {
        this.widget = widget;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        Logger2.debug("HomeBlockWidget", "initBlockSongItem, item onClick");
        MusicContent chartsContent = info.getMusicContent();
        // With no music content the click does nothing. Only content flagged "1" with a logged-in
        // account goes to onContentClick; every other case plays the song.
        if (chartsContent != null) {
            if("1".equals(chartsContent.getWhetherIntlCPMusic())){
                if(widget.accountLogic.isLoggedIn()){
                    widget.onContentClick(info);
                }else {
                    widget.playSong(info);
                }
            }else{
                widget.playSong(info);
            }
        }
    }

}

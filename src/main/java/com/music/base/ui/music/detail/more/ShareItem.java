/*
 * A popup menu entry for sharing a track. ShareClickListener reads the track and share type this
 * item holds when it is tapped.
 */
package com.music.base.ui.music.detail.more;

import android.content.Context;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.tools.config.OwnerType;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.music.base.R;
import com.music.base.widget.popup.PopupMenuItem;

public class ShareItem extends PopupMenuItem {
    /**
     * This item never sets the inherited context field. Its own shareContext serves the label, the
     * model title and the share menu.
     */
    Context shareContext;
    MusicContent musicContent;
    /**
     * Defaults to OwnerType.COMMON, so callers that never call setShareType share with that type.
     */
    OwnerType shareType = OwnerType.COMMON;

    public ShareItem(Context context) {
        this.shareContext = context;
        setIconRes(R.drawable.more_share2_selector);
        setLabel(this.shareContext.getString(R.string.music_share));

        setListener(new ShareClickListener(this));
    }

    public void setMusicContent(MusicContent musicContent) {
        Logger2.debug("ShareItem", "setMusicContent : " + musicContent);

        this.musicContent = musicContent;
    }

    public void setShareType(OwnerType shareType) {
        this.shareType = shareType;
    }

    @Override
    protected String getModelTitle() {
        return shareContext.getString(R.string.music_share);
    }

}

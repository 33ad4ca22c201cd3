/*
 * Supplies artist values to the share flow: the singer URL and message templates from config, the
 * artist ID for the id placeholder, and the artist name as both title and description. The picture
 * is a large icon URL built from the artist picture info. setArtist must run before sharing,
 * because all values are read from the field when a channel is chosen, and each getter yields
 * empty text while it is null.
 */
package com.music.base.ui.app.share.items;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musicsdk.request.bean.ArtistInfo;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.util.AppTool;

public class ArtistShareItems extends BaseShareItems {
    private ArtistInfo artist;

    public ArtistShareItems(Context context, EventInfo eventInfo) {
        super(context, eventInfo);
    }

    @Override
    protected String getTemplateUrl() {
        return ConfigManager.getInstance().getString("singersharetemplate_url");
    }

    @Override
    protected String getTemplateMessage() {
        String shareMsg = ConfigManager.getInstance().getString("singersharetemplate_msg");
        if (StringUtils.isEmpty(shareMsg)) {
            Logger2.warn(getLogTag(), "getShareMsg, shareMsg is null or empty");
            shareMsg = "";
        } else {
            // Only %contentname% is replaced here, with the raw artist name; the same placeholder
            // in the URL template is filled separately, URL-encoded, by shareByChannel.
            if (shareMsg.lastIndexOf("%contentname%") >= 0) {
                if (!TextUtils.isEmpty("%contentname%")) {
                    shareMsg = shareMsg.replace("%contentname%", getArtistName());
                }
            }
        }

        return shareMsg;
    }

    private String getArtistName() {
        return artist == null ? "" : StringUtils.isEmpty(artist.getArtistName()) ? "" : artist.getArtistName();
    }

    @Override
    protected String getIdPlaceholder() {
        return "%id%";
    }

    public void setArtist(ArtistInfo artist) {
        this.artist = artist;
    }

    @Override
    protected String getShareCode() {
        // Returns the ID as stored, possibly null, in which case shareByChannel leaves the id
        // placeholder in the URL.
        return artist == null ? "" : artist.getArtistID();
    }

    @Override
    protected String getShareDescription() {
        return getArtistName();
    }

    @Override
    protected String getShareTitle() {
        return getArtistName();
    }

    @Override
    protected String getPictureUrl() {
        return artist == null || artist.getPictureInfo() == null ? "" : AppTool.getLargeWapIconUrl
                (artist.getPictureInfo());
    }

    @Override
    protected String getLogTag() {
        return "ShareArtistMoreItems";
    }
}

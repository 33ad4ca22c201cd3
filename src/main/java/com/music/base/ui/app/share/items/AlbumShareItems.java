/*
 * Supplies album values to the share flow in BaseShareItems: the configured album URL and message
 * templates, the album code for the id placeholder, the album name as title and the singer text as
 * description, and a large icon URL built from the album picture. setAlbum must be called before a
 * channel is picked, because every getter reads the field at share time and falls back to empty
 * text while it is null.
 */
package com.music.base.ui.app.share.items;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musicsdk.request.bean.AlbumInfo;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.util.AppTool;

public class AlbumShareItems extends BaseShareItems {
    private AlbumInfo album;

    public AlbumShareItems(Context context, EventInfo eventInfo) {
        super(context, eventInfo);
    }

    @Override
    protected String getTemplateUrl() {
        return ConfigManager.getInstance().getString("albumsharetemplate_url");
    }

    @Override
    protected String getTemplateMessage() {
        // Returns "" when the config value is empty; otherwise both placeholders are replaced
        // wherever they occur, so "%albumname% by %singername%" with album name "X" and singer
        // text "Y" becomes "X by Y".
        String shareMsg = ConfigManager.getInstance().getString("albumsharetemplate_msg");
        if (StringUtils.isEmpty(shareMsg)) {
            Logger2.warn(getLogTag(), "getShareMsg, shareMsg is null or empty");
            shareMsg = "";
        } else {
            if (!TextUtils.isEmpty("%albumname%")) {
                shareMsg = shareMsg.replace("%albumname%", getAlbumName());
            }
            if (!TextUtils.isEmpty("%singername%")) {
                shareMsg = shareMsg.replace("%singername%", getSingerName());
            }
        }

        return shareMsg;
    }

    private String getAlbumName() {
        return album == null ? "" : StringUtils.isEmpty(album.getAlbumName()) ? "" : album.getAlbumName();
    }

    /**
     * for share message
     */
    private String getSingerName() {
        String singerName = "";
        if (album == null) {
            singerName = "";
        } else {
            singerName = AppTool.getAlbumSingerName(this.album);
            singerName = (StringUtils.isEmpty(singerName) ? "" : singerName);
        }
        return singerName;
    }

    @Override
    protected String getIdPlaceholder() {
        return "%id%";
    }

    public void setAlbum(AlbumInfo album) {
        this.album = album;
    }

    @Override
    protected String getShareCode() {
        // Unlike the name getters, a null album code is returned as it is; shareByChannel then
        // skips the id replacement because TextUtils.isEmpty counts null as empty.
        return album == null ? "" : album.getAlbumCode();
    }

    @Override
    protected String getShareTitle() {
        return getAlbumName();
    }

    @Override
    protected String getPictureUrl() {
        // Empty when there is no album or no picture info, so %picurl% is then replaced by an
        // empty encoded value.
        return album == null || album.getPictureInfo() == null ? "" : AppTool.getLargeWapIconUrl
                (album.getPictureInfo());
    }

    @Override
    protected String getShareDescription() {
        return getSingerName();
    }

    @Override
    protected String getLogTag() {
        return "ShareAlbumMoreItems";
    }
}

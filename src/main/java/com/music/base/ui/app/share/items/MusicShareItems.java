/*
 * Supplies song values to the share flow, with a share type that switches between the common and
 * UGC config keys for both the URL and the message template. The URL template gets a resource type
 * filled in before BaseShareItems applies its own placeholders; the song code fills the id, the
 * song name is the title and the artist-album text the description. setMusicContent and
 * setShareType must be called before sharing, since every value is read at share time; the type
 * starts as COMMON.
 */
package com.music.base.ui.app.share.items;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.config.OwnerType;
import com.huawei.musiclogic.tools.util.AppTool;

public class MusicShareItems extends BaseShareItems {

    private MusicContent musicContent;

    private OwnerType shareType = OwnerType.COMMON;

    public MusicShareItems(Context context) {
        super(context);
    }

    @Override
    protected String getTemplateMessage() {
        String shareMsg = "";
        if (OwnerType.UGC == shareType) {
            shareMsg = ConfigManager.getInstance().getString("ugcmusicsharetemplate_msg");
        } else {
            shareMsg = ConfigManager.getInstance().getString("musicsharetemplate_msg");
        }
        if (StringUtils.isEmpty(shareMsg)) {
            Logger2.warn(getLogTag(), "getShareMsg, shareMsg is null or empty");
            shareMsg = "";
        } else {
            // Both placeholders are replaced as soon as either occurs; the values come from the
            // getters below, which give empty text when there is no content.
            if ((shareMsg.lastIndexOf("%songname%") >= 0) || (shareMsg.lastIndexOf("%singername%") >= 0)) {
                if (!TextUtils.isEmpty("%songname%")) {
                    shareMsg = shareMsg.replace("%songname%", getMusicName());
                }
                if (!TextUtils.isEmpty("%singername%")) {
                    shareMsg = shareMsg.replace("%singername%", getSingerName());
                }
            }
        }

        return shareMsg;
    }

    public void setShareType(OwnerType shareType) {
        this.shareType = shareType;
    }

    private String getMusicName() {
        return musicContent == null ? "" : StringUtils.isEmpty(musicContent.getMusicName()) ? "" : musicContent
                .getMusicName();
    }

    /**
     * for share message
     */
    private String getSingerName() {
        String singerName = "";
        if (musicContent == null) {
            singerName = "";
        } else {
            singerName = AppTool.getArtistAlbumText(musicContent);
            singerName = (StringUtils.isEmpty(singerName) ? "" : singerName);
        }

        return singerName;
    }

    private String getResourceType() {
        String resourceType = "";
        if (musicContent == null) {
            resourceType = "";
        } else {
            // Content with a non-empty UGC user maps to "11", any other to "1"; with no content
            // the type is empty.
            resourceType = StringUtils.isEmpty(musicContent.getUgcUser()) ? "1" : "11";
        }

        return resourceType;
    }

    @Override
    protected String getTemplateUrl() {
        String musicShare = null;
        if (OwnerType.UGC == shareType) {
            musicShare = ConfigManager.getInstance().getString("ugcmusicsharetemplate_url");
        } else {
            musicShare = ConfigManager.getInstance().getString("musicsharetemplate_url");
        }

        // A null config value is passed on unchanged and shareByChannel then stops; %resource% is
        // replaced only when it appears after the first character, so a template that starts with
        // it keeps it.
        if (null != musicShare) {
            if (musicShare.lastIndexOf("%resource%") > 0) {
                musicShare = musicShare.replace("%resource%", getResourceType());
            }
        }
        Logger2.debug("ShareMusicMoreItems", "url = " + musicShare);

        return musicShare;
    }

    @Override
    protected String getIdPlaceholder() {
        return "%id%";
    }

    public void setMusicContent(MusicContent musicContent) {
        this.musicContent = musicContent;
    }

    @Override
    protected String getShareCode() {
        // A null code leaves %id% in the URL, since shareByChannel skips the replacement for an
        // empty code.
        return musicContent == null ? "" : musicContent.getMusicCode();
    }

    @Override
    protected String getShareTitle() {
        return getMusicName();
    }

    @Override
    protected String getPictureUrl() {
        return AppTool.getContentXLargeWapIconUrl(musicContent);
    }

    @Override
    protected String getShareDescription() {
        return getSingerName();
    }

    @Override
    protected String getLogTag() {
        return "ShareMusicMoreItems";
    }
}

/*
 * Supplies the share text, title, description, code and picture for a music video, all taken from
 * a MusicContent given through setMusicContent. The message comes from a configured template whose
 * %contentname% token is replaced by the song name. Every getter falls back to an empty string
 * while no content is set, so the item can be queried before setMusicContent is called.
 */
package com.music.base.ui.app.share.items;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.request.bean.MusicContent;

public class LiveVideoMoreItems extends BaseShareItems {

    /**
     * Read by every getter. It is null until setMusicContent is called and is replaced outright on
     * each later call.
     */
    private MusicContent musicContent;

    public LiveVideoMoreItems(Context activity, EventInfo eventInfo) {
        super(activity, eventInfo);
    }

    @Override
    protected String getTemplateUrl() {
        return ConfigManager.getInstance().getString("musicvideosharetemplate_url");
    }

    @Override
    protected String getTemplateMessage() {
        String templateMsg = ConfigManager.getInstance().getString("musicvideosharetemplate_msg");
        if (StringUtils.isEmpty(templateMsg)) {
            Logger2.warn(getLogTag(), "getShareMsg, shareMsg is null or empty");
            return "";
        }
        // String.replace swaps every occurrence, so a template of "Watch %contentname% now" with
        // song name "Song A" becomes "Watch Song A now". With no content set, the token becomes
        // empty.
        if (templateMsg.lastIndexOf("%contentname%") >= 0 && !TextUtils.isEmpty("%contentname%")) {
            templateMsg = templateMsg.replace("%contentname%", getSongName());
        }
        return templateMsg;
    }

    /**
     * Turns a missing content or an empty name into "", so the template never receives null.
     */
    private String getSongName() {
        if (musicContent == null) {
            return "";
        }
        if (StringUtils.isEmpty(musicContent.getMusicName())) {
            return "";
        }
        return musicContent.getMusicName();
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
        return musicContent == null ? "" : musicContent.getMusicCode();
    }

    @Override
    protected String getShareDescription() {
        return musicContent == null ? "" : AppTool.getArtistNames(musicContent);
    }

    @Override
    protected String getShareTitle() {
        // Unlike getSongName, this passes getMusicName's value through without the empty check.
        return musicContent == null ? "" : musicContent.getMusicName();
    }

    @Override
    protected String getPictureUrl() {
        if (musicContent == null || musicContent.getPictureInfo() == null) {
            return "";
        }
        return AppTool.getLargeWapIconUrl(musicContent.getPictureInfo());
    }

    @Override
    protected String getLogTag() {
        return "ShareLiveVideoMoreItems";
    }

}

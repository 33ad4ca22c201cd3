/*
 * Produces share data announcing a points exchange, where the reward kind set through setShareType
 * picks the configured message. Song rewards fill %songname% and %singername% from the
 * MusicContent. Airtime rewards fill %contentname% with the formatted value passed to shareBySms,
 * and plan and default rewards use their configured text as is. The description repeats that
 * message, the title is a fixed configured name, and the picture depends on whether the reward is
 * airtime. The getters read these fields each time they run, so the kind, content and value must
 * be set first.
 */
package com.music.base.ui.app.share.items;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.tools.config.ChargeType;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.request.bean.MusicContent;

public class PointsExchangeMoreItems extends BaseShareItems {

    /**
     * Holds the value given to shareBySms. Only the airtime message reads it.
     */
    private String account;

    private ChargeType shareType;

    private MusicContent musicContent;

    public PointsExchangeMoreItems(Context activity) {
        super(activity);
    }

    public void setMusicContent(MusicContent musicContent) {
        this.musicContent = musicContent;
    }

    public void setShareType(ChargeType shareType) {
        this.shareType = shareType;
    }

    public void shareBySms(String account) {
        this.account = account;
    }

    @Override
    protected String getTemplateUrl() {
        return ConfigManager.getInstance().getString("points_exchange_sharetemplate_url");
    }

    @Override
    protected String getTemplateMessage() {
        // With no reward kind set there is no message, and getShareDescription then returns empty
        // too.
        if (shareType == null) {
            return "";
        }
        String templateMsg;
        switch (shareType) {
            case songtype:
                templateMsg = getFullTrackMessage();
                break;
            case packagetype:
                templateMsg = getMusicPlanMessage();
                break;
            case billtype:
                templateMsg = getAirtimeMessage();
                break;
            // Any ChargeType other than the three handled above falls back to the default message.
            default:
                templateMsg = getDefaultMessage();
                break;
        }
        return templateMsg;
    }

    private String getDefaultMessage() {
        return ConfigManager.getInstance().getString("points_exchange_default_message");
    }

    private String getMusicPlanMessage() {
        return ConfigManager.getInstance().getString("points_exchange_music_plan_message");
    }

    private String getAirtimeMessage() {
        String templateMsg = ConfigManager.getInstance().getString("points_exchange_airtime_message");
        // Unlike the other templates, a null config value is returned as null rather than "".
        if (templateMsg != null && templateMsg.lastIndexOf("%contentname%") >= 0) {
            String formattedAccount = AppTool.formatPrice(account, (String[]) null);
            templateMsg = templateMsg.replace("%contentname%", formattedAccount);
        }
        return templateMsg;
    }

    private String getFullTrackMessage() {
        String templateMsg = ConfigManager.getInstance().getString("points_exchange_full_track_message");
        if (StringUtils.isEmpty(templateMsg)) {
            Logger2.warn(getLogTag(), "getFullTrackExchangeMsg, shareMsg is null or empty");
            return "";
        }
        // Both tokens are replaced in turn, e.g. "Got %songname% by %singername%" with "Song A"
        // and artists "Artist B" gives "Got Song A by Artist B". Without content, both tokens
        // become empty.
        if (!TextUtils.isEmpty("%songname%") && templateMsg.lastIndexOf("%songname%") >= 0) {
            templateMsg = templateMsg.replace("%songname%", getSongName());
        }
        if (!TextUtils.isEmpty("%singername%") && templateMsg.lastIndexOf("%singername%") >= 0) {
            templateMsg = templateMsg.replace("%singername%", getSingerName());
        }
        return templateMsg;
    }

    private String getSongName() {
        if (musicContent == null) {
            return "";
        }
        if (StringUtils.isEmpty(musicContent.getMusicName())) {
            return "";
        }
        return musicContent.getMusicName();
    }

    private String getSingerName() {
        if (musicContent == null) {
            return "";
        }
        String artistNames = AppTool.getArtistNames(musicContent);
        if (StringUtils.isEmpty(artistNames)) {
            return "";
        }
        return artistNames;
    }

    /**
     * Both this and getShareCode return empty, so this item carries neither an id placeholder nor
     * a share code.
     */
    @Override
    protected String getIdPlaceholder() {
        return "";
    }

    @Override
    protected String getShareCode() {
        return "";
    }

    @Override
    protected String getShareDescription() {
        return getTemplateMessage();
    }

    @Override
    protected String getShareTitle() {
        return ConfigManager.getInstance().getString("points_exchange_successful_facebook_share_name");
    }

    @Override
    protected String getPictureUrl() {
        // Only the airtime kind uses the airtime picture. Every other kind, including none, gets
        // the default picture.
        return ChargeType.billtype == shareType ? ConfigManager.getInstance().getString("points_exchange_airtime_share_pictureurl") : ConfigManager.getInstance().getString("points_exchange_default_share_pictureurl");
    }

    @Override
    protected String getLogTag() {
        return "SharePointsExchangeMoreItems";
    }

}

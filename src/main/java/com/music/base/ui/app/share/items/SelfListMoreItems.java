/*
 * Builds share data for a user's own playlist from three values set separately. The list id from
 * shareBySms becomes the share code, and the name from shareViaFacebook fills the %contentname%
 * token of the configured template and serves as the title. setPictureUrl supplies the picture,
 * and the description is always empty.
 */
package com.music.base.ui.app.share.items;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.config.ConfigManager;

/**
 * @Description:分享个人列表
*/
public class SelfListMoreItems extends BaseShareItems {

    /**
     * Returned as is by getShareCode, so it is null until shareBySms is called.
     */
    private String listId;

    private String listName;

    private String pictureUrl;

    public SelfListMoreItems(Context activity, EventInfo eventInfo) {
        super(activity, eventInfo);
    }

    @Override
    protected String getTemplateUrl() {
        return ConfigManager.getInstance().getString("musicuserplaylistsharetemplate_url");
    }

    @Override
    protected String getTemplateMessage() {
        String templateMsg = ConfigManager.getInstance().getString("musicuserplaylistsharetemplate_msg");
        if (StringUtils.isEmpty(templateMsg)) {
            Logger2.warn(getLogTag(), "getShareMsg, shareMsg is null or empty");
            return "";
        }
        // For example, "My list %contentname%" with name "Gym" gives "My list Gym". An unset name
        // leaves the token empty.
        if (templateMsg.lastIndexOf("%contentname%") >= 0 && !TextUtils.isEmpty("%contentname%")) {
            templateMsg = templateMsg.replace("%contentname%", getListName());
        }
        return templateMsg;
    }

    private String getListName() {
        if (StringUtils.isEmpty(listName)) {
            return "";
        }
        return listName;
    }

    @Override
    protected String getIdPlaceholder() {
        return "%id%";
    }

    public void shareBySms(String listId) {
        this.listId = listId;
    }

    public void shareViaFacebook(String listName) {
        this.listName = listName;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    @Override
    protected String getShareCode() {
        return listId;
    }

    @Override
    protected String getShareDescription() {
        return "";
    }

    @Override
    protected String getShareTitle() {
        return getListName();
    }

    @Override
    protected String getPictureUrl() {
        // Returned without checks, so it is null until setPictureUrl is called.
        return pictureUrl;
    }

    @Override
    protected String getLogTag() {
        return "ShareSelfListMoreItems";
    }
}

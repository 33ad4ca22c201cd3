/*
 * Builds share data for an online playlist from a ListResultInfo given through setListResult. The
 * list name from its core info fills the %contentname% token of the configured template and also
 * serves as the title. The list code is the share code, and the picture comes from the result's
 * picture info. Each getter returns an empty string while the result or its core info is missing,
 * and the description is always empty.
 */
package com.music.base.ui.app.share.items;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.request.bean.ListResultInfo;

public class PlayListMoreItems extends BaseShareItems {

    private ListResultInfo listResult;

    public PlayListMoreItems(Context activity, EventInfo eventInfo) {
        super(activity, eventInfo);
    }

    @Override
    protected String getTemplateUrl() {
        return ConfigManager.getInstance().getString("musicplaylistsharetemplate_url");
    }

    @Override
    protected String getTemplateMessage() {
        String templateMsg = ConfigManager.getInstance().getString("musicplaylistsharetemplate_msg");
        if (StringUtils.isEmpty(templateMsg)) {
            Logger2.warn(getLogTag(), "getShareMsg, shareMsg is null or empty");
            return "";
        }
        // Every occurrence is replaced, e.g. "Listen to %contentname%" with list name "Road Trip"
        // gives "Listen to Road Trip".
        if (templateMsg.lastIndexOf("%contentname%") >= 0 && !TextUtils.isEmpty("%contentname%")) {
            templateMsg = templateMsg.replace("%contentname%", getListName());
        }
        return templateMsg;
    }

    /**
     * A null result and a null core info are both checked before the name is read, and an empty
     * name becomes "", so callers never see null here.
     */
    private String getListName() {
        if (listResult == null || listResult.getCoreInfo() == null) {
            return "";
        }
        if (StringUtils.isEmpty(listResult.getCoreInfo().getListName())) {
            return "";
        }
        return listResult.getCoreInfo().getListName();
    }

    @Override
    protected String getIdPlaceholder() {
        return "%id%";
    }

    public void setListResult(ListResultInfo listResult) {
        this.listResult = listResult;
    }

    @Override
    protected String getShareCode() {
        if (listResult == null || listResult.getCoreInfo() == null) {
            return "";
        }
        // Returned as the core info gives it, with no empty check.
        return listResult.getCoreInfo().getListCode();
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
        if (listResult == null || listResult.getPicture() == null) {
            return "";
        }
        return AppTool.getLargeWapIconUrl(listResult.getPicture());
    }

    @Override
    protected String getLogTag() {
        return "SharePlayListMoreItems";
    }

}

/*
 * Requests the column layout of one page by page number and page type, with cache strategy 1. The
 * reply goes to a ColumnInfoExCallback that holds this command.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musicsdk.request.musicinfo.querycolumninfoex.QueryColumnInfoExReq;

class ColumnInfoCommand extends Command {

    ColumnInfoCommand(MusicLogic logic, DownloadDispatcher context, int pageId, String pageType) {
        super();
        this.logic = logic;
        this.context = context;
        this.pageId = pageId;
        this.pageType = pageType;
    }

    final MusicLogic logic;

    final DownloadDispatcher context;

    final int pageId;

    final String pageType;

    @Override
    protected void doExecute(Object... args) {
        QueryColumnInfoExReq req = new QueryColumnInfoExReq(context, new ColumnInfoExCallback(this, context));
        req.setCacheStrategy(1);
        // The page number is sent as text, so 12 becomes "12". The page type may be null when the
        // call comes from loadPage.
        req.setPageID(String.valueOf(pageId));
        req.setPageType(pageType);
        req.send();
    }
}

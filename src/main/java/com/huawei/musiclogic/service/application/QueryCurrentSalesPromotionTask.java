/*
 * Requests the current sales promotion, sized to the device screen, and leaves the reply to
 * QueryCurrentSalesPromotionBridge.
 */
package com.huawei.musiclogic.service.application;

import com.huawei.musicsdk.request.market.querycurrentsalespromotiontasks.QueryCurrentSalesPromotionTasksReq;
import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.tools.util.ScreenInfo;

/**
 * Query current sales promotion
 *
 */
class QueryCurrentSalesPromotionTask extends Command {

    private static final String TAG = "ApplicationLogic";

    final ApplicationLogic owner;

    QueryCurrentSalesPromotionTask(ApplicationLogic owner) {
        this.owner = owner;
    }

    @Override
    protected void doExecute(Object... params) {
        // No DownloadDispatcher is involved here: the request gets an empty string and the bridge
        // gets null.
        QueryCurrentSalesPromotionTasksReq operation = new QueryCurrentSalesPromotionTasksReq(
                "",
                new QueryCurrentSalesPromotionBridge(this, null));
        // Length comes from the screen height and width from the screen width.
        operation.setLength(ScreenInfo.getInstance().getScreenHeight());
        operation.setWidth(ScreenInfo.getInstance().getScreenWidth());
        operation.send();
    }
}

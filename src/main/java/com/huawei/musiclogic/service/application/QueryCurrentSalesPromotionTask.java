package com.huawei.musiclogic.service.application;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musicsdk.request.market.querycurrentsalespromotiontasks.QueryCurrentSalesPromotionTasksReq;
import com.huawei.musicsdk.request.market.querycurrentsalespromotiontasks.QueryCurrentSalesPromotionTasksRsp;
import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.schedule.extension.SimpleCallbackBridge;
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

    /**
     * Asks for the promotion sized to this screen and hands any picture URL to
     * owner.saveSalesPromotionImage, which downloads it on its own thread.
     */
    @Override
    protected void doExecute(Object... params) {
        QueryCurrentSalesPromotionTasksReq operation = new QueryCurrentSalesPromotionTasksReq(
                "",
                new SimpleCallbackBridge(null) {

                    @Override
                    public void onComplete(DownloadOperation operation) {

                        if (operation.isRequestOnline()
                                && operation.isSuccessful()) {
                            Logger2.debug(TAG,
                                    "query sales promotion successfully");
                            // The cast assumes the completed operation is the response itself; any
                            // other type throws ClassCastException.
                            QueryCurrentSalesPromotionTasksRsp response = (QueryCurrentSalesPromotionTasksRsp) operation;
                            final String picUrl = response.getPicutureURL();
                            // With no picture URL nothing is downloaded, and the earlier image and
                            // stored info stay as they are.
                            if (picUrl != null) {
                                // The same default flag picks the settings key in
                                // SalesPromotionImageTask, which keeps the default and regular
                                // image and info paired.
                                String picPath = response.isDefaultFlag() ? PathConstant.DEFAULT_SALES_PROMOTION_IMAGE
                                        : PathConstant.SALES_PROMOTION_IMAGE;
                                owner.saveSalesPromotionImage(picPath, response);
                            } else {
                                Logger2.debug(TAG, "current picUrl is null");
                            }

                        } else {
                            Logger2.error(
                                    TAG,
                                    "query sales promotion failed,http code="
                                            + operation
                                            .getRootCauseHttpCode()
                                            + ",business code="
                                            + operation
                                            .getRootCauseBusinessCode()
                                            + ",business desc="
                                            + operation
                                            .getRootCauseBusinessDesc());
                        }

                    }
                });
        // Screen height is passed as the length.
        operation.setLength(ScreenInfo.getInstance().getScreenHeight());
        operation.setWidth(ScreenInfo.getInstance().getScreenWidth());
        operation.send();
    }
}

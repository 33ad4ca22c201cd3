/*
 * Exchanges a commodity. The three strings given at construction go onto an ExchangeCommodityReq,
 * and ExchangeCommodityCallback handles the reply as an update. The class extends Command
 * directly, so unlike DrawLotteryCommand it runs no login check of its own.
 */
package com.huawei.musiclogic.service.account;

import com.huawei.musiclogic.service.common.CommandType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musicsdk.request.useroper.exchangecommodity.ExchangeCommodityReq;

class ExchangeCommodityCommand extends com.huawei.musiclogic.schedule.api.Command {
    final AccountLogic accountLogic;
    final DownloadDispatcher context;
    final String commodityId;
    final String commodityType;
    final String commodityValue;

    ExchangeCommodityCommand(AccountLogic accountLogic, DownloadDispatcher context, String commodityId, String commodityType, String commodityValue) {
        this.accountLogic = accountLogic;
        this.context = context;
        this.commodityId = commodityId;
        this.commodityType = commodityType;
        this.commodityValue = commodityValue;
    }

    @Override
    protected void doExecute(Object... args) {

        ExchangeCommodityReq req = new ExchangeCommodityReq(this.context, new ExchangeCommodityCallback(this, this.context, CommandType.ForUpdateCommand));
        // ExchangeCommodityCommand.this is the same object as this here, because doExecute is not
        // inside an inner class.
        req.setCommodityID(ExchangeCommodityCommand.this.commodityId);
        req.setCommodityType(ExchangeCommodityCommand.this.commodityType);
        req.setCommodityValue(ExchangeCommodityCommand.this.commodityValue);
        req.send();
    }
}

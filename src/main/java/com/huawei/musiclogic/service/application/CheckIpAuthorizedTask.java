package com.huawei.musiclogic.service.application;

import com.huawei.musicsdk.request.sysconf.checkipauthorized.CheckIPAuthorizedReq;
import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;

/**
 * 查询IP是否在授权范围内（本接口不需要端上传递参数）
 */
class CheckIpAuthorizedTask extends Command {

	DownloadDispatcher dispatcher;
	ApplicationLogic owner;

    /**
     * Sends the request with no parameters of its own; CheckIpAuthorizedBridge sets the owner's
     * ready flag from the reply.
     */
    @Override
    protected void doExecute(Object... params) {
        new CheckIPAuthorizedReq(this.dispatcher,
                new CheckIpAuthorizedBridge(this, dispatcher)).send();
    }
    
}

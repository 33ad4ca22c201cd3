package com.huawei.musiclogic.service.application;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musicsdk.request.useroper.querypackageprofiles.QueryPackageProfilesReq;

/**
 * Command that queries package profiles with cache strategy 1. The reply is routed to the
 * QueryPackageProfilesBridge over context.
 */
class QueryPackageProfilesTask extends Command {
	DownloadDispatcher context;

	@Override
	protected void doExecute(Object[] args) {
        QueryPackageProfilesReq request = new QueryPackageProfilesReq(context, new QueryPackageProfilesBridge(this, context));
        request.setCacheStrategy(1);
        request.send();
	}

}

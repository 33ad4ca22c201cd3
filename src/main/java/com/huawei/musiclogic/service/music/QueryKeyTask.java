package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musicsdk.request.musicinfo.querykey.QueryKeyReq;

/**
 * Key query with type "1" and no caller parameters. QueryKeyCallback hands the keys to the
 * dispatcher.
 */
class QueryKeyTask extends Command {
	
	final MusicLogic logic;
	
	final DownloadDispatcher context;
	
	QueryKeyTask(MusicLogic logic, DownloadDispatcher context) {
		this.logic = logic;
		this.context = context;
	}
	
	@Override
	protected void doExecute(Object... _args) {
		QueryKeyReq req = new QueryKeyReq(context, new QueryKeyCallback(this, context));
		
		req.setType("1");
		// Caching is enabled, so repeated calls may be answered from cache.
		req.setCacheStrategy(1);
		
		req.send();
	}

}

package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musicsdk.request.musicinfo.querykey.QueryKeyReq;

/**
 * Key query with type "1" and no caller parameters. Outcomes are tagged Const.QueryKeyRequest, and
 * the body is cast to MusicHistoryInfo.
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
		QueryKeyReq req = new QueryKeyReq(context, new com.huawei.musicsdk.response.Callback() {
			
			@Override
			public void onError(RequestBase request, Error error) {
				generateError(context, com.huawei.musiclogic.Const.QueryKeyRequest, error.getCode(), error.getMessage());
			}
			
			@Override
			public void onComplete(RequestBase request, com.huawei.musicsdk.response.Result result) {
				
				RestResponse<?> data = null;
				
				if (result == null
						|| null == (data = ((com.huawei.musiclogic.rest.bean.Result) result.data).getRestResponse())) {
					
				}

				generateCallback(context, com.huawei.musiclogic.Const.QueryKeyRequest,
						(MusicHistoryInfo) data.getResultBody());
			}
		});
		
		req.setType("1");
		// Caching is enabled, so repeated calls may be answered from cache.
		req.setCacheStrategy(1);
		
		req.send();
	}

}

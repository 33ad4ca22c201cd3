package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.musicinfo.querymusiccontentinfo.QueryMusicContentInfoReq;

/**
 * Fetches one music content item by type and code. The result goes to generateCallback with a null
 * tag, and errors carry the SDK error code.
 */
class MusicContentByCodeTask extends Command {
	
	final String musicType;
	
	final String musicCode;
	
	final MusicLogic logic;
	
	final DownloadDispatcher context;
	
	MusicContentByCodeTask(MusicLogic logic, DownloadDispatcher context, String musicType,
			String musicCode) {
		this.logic = logic;
		this.context = context;
		this.musicType = musicType;
		this.musicCode = musicCode;
	}

	@Override
	protected void doExecute(Object... _args) {
		
		QueryMusicContentInfoReq req = new QueryMusicContentInfoReq(context, new com.huawei.musicsdk.response.Callback() {
			
			@Override
			public void onError(RequestBase request, Error error) {
				generateError(context,error.getCode(), error.getMessage());
			}
			
			@Override
			public void onComplete(RequestBase request, com.huawei.musicsdk.response.Result result) {
				
				RestResponse<?> data = null;
				
				if (result == null
						|| null == (data = ((com.huawei.musiclogic.rest.bean.Result) result.data).getRestResponse())) {
					
				}

				generateCallback(context,null, (MusicContent) data.getResultBody());
			}
		});
		
		req.setMusicType(musicType);
		req.setMusicCode(musicCode);
		
		// The cache strategy is set only when there is no dispatcher or the dispatcher
		// auto-starts. Otherwise the request keeps its default strategy.
		if ((context == null) || context.isAutoStart()) {
			req.setCacheStrategy(1);
		}
		
		// This request is sent directly instead of being queued on the dispatcher's request queue,
		// so no DataFetcher is involved.
		req.send();
	}
}

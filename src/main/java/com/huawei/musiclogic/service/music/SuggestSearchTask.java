package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musicsdk.request.bean.AlbumInfo;
import com.huawei.musicsdk.request.musicinfo.musicsearch.MusicSearchReq;

/**
 * Search with type "1", sent directly with its own callback. Both outcomes are tagged
 * Const.SearchRequest, and the error path passes only the message, without the error code.
 */
class SuggestSearchTask extends Command {
	
	final String queryword;
	
	final MusicLogic logic;
	
	final DownloadDispatcher context;
	
	SuggestSearchTask(MusicLogic logic, DownloadDispatcher context, String queryword) {
		this.logic = logic;
		this.context = context;
		this.queryword = queryword;
	}
	
	@Override
	protected void doExecute(Object... _args) {
		
		MusicSearchReq req = new MusicSearchReq(context, new com.huawei.musicsdk.response.Callback() {
			
			@Override
			public void onError(RequestBase request, Error error) {
				generateError(context,com.huawei.musiclogic.Const.SearchRequest, error.getMessage());
			}
			
			@Override
			public void onComplete(RequestBase request, com.huawei.musicsdk.response.Result result) {
				
				RestResponse<?> data = null;
				
				if (result == null
						|| null == (data = ((com.huawei.musiclogic.rest.bean.Result) result.data).getRestResponse())) {
					
				}

				// The result body is cast to AlbumInfo. A body of any other type throws
				// ClassCastException here.
				generateCallback(context,com.huawei.musiclogic.Const.SearchRequest, (AlbumInfo) data.getResultBody());
			}
		});
		
		req.setType("1");
		req.setQueryword(queryword);
		req.setCacheStrategy(1);
		
		req.send();
	}

}

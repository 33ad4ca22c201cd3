package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musicsdk.request.musicinfo.associatequery.AssociateQueryReq;

/**
 * Both outcomes are tagged Const.SearchRequest, the same tag SuggestSearchTask uses. Listeners
 * cannot tell the two apart by tag alone.
 */
class AssociateQueryTask extends Command {
	
	final String queryWords;
	
	final MusicLogic logic;
	
	final DownloadDispatcher context;
	
	AssociateQueryTask(MusicLogic logic, DownloadDispatcher context, String queryWords) {
		this.logic = logic;
		this.context = context;
		this.queryWords = queryWords;
	}
	
	@Override
	protected void doExecute(Object... _args) {
		AssociateQueryReq req = new AssociateQueryReq(context, new com.huawei.musicsdk.response.Callback() {
			
			@Override
			public void onError(RequestBase request, Error error) {
				generateError(context,com.huawei.musiclogic.Const.SearchRequest,error.getCode(), error.getMessage());
			}
			
			@Override
			public void onComplete(RequestBase request, com.huawei.musicsdk.response.Result result) {
				
				RestResponse<?> data = null;
				
				if (result == null
						|| null == (data = ((com.huawei.musiclogic.rest.bean.Result) result.data).getRestResponse())) {
					
				}

				// The result body is cast to SuggestInfo. A body of any other type throws
				// ClassCastException.
				generateCallback(context, com.huawei.musiclogic.Const.SearchRequest,
						(SuggestInfo) data.getResultBody());
			}
		});
		
		req.setQryWords(queryWords);
		// No cache strategy is set here, unlike the other search tasks, so the request keeps its
		// default.
		req.send();
	}

}

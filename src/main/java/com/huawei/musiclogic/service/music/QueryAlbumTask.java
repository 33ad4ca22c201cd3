package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musicsdk.request.bean.AlbumInfo;
import com.huawei.musicsdk.request.musicinfo.queryalbum.QueryAlbumReq;

/**
 * Fetches one album by code. Outcomes are tagged Const.QueryAlbumRequest, and the body is cast to
 * AlbumInfo.
 */
class QueryAlbumTask extends Command {

	final MusicLogic logic;
	
	final DownloadDispatcher context;
	
	final String albumCode;
	
	QueryAlbumTask(MusicLogic logic, DownloadDispatcher context, String albumCode) {
		this.logic = logic;
		this.context = context;
		this.albumCode = albumCode;
	}

	@Override
	protected void doExecute(Object... _args) {
		QueryAlbumReq req = new QueryAlbumReq(context,
				new com.huawei.musicsdk.response.Callback() {

					@Override
					public void onError(RequestBase request, Error error) {
						generateError(
								context,
								com.huawei.musiclogic.Const.QueryAlbumRequest,
								error.getCode(), error.getMessage());
					}

					@Override
					public void onComplete(RequestBase request,
							com.huawei.musicsdk.response.Result result) {

						RestResponse<?> data = null;

						if (result == null
								|| null == (data = ((com.huawei.musiclogic.rest.bean.Result) result.data)
										.getRestResponse())) {

						}

						generateCallback(context,
								com.huawei.musiclogic.Const.QueryAlbumRequest,
								(AlbumInfo) data.getResultBody());
					}
				});

		// albumCode is sent as given; this task does no validation of it.
		req.setAlbumCode(albumCode);
		req.setCacheStrategy(1);

		// Sent directly with its own callback instead of being queued on the dispatcher's request
		// queue.
		req.send();
	}
}

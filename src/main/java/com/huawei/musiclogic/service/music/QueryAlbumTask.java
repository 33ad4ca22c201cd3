package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musicsdk.request.musicinfo.queryalbum.QueryAlbumReq;

/**
 * Fetches one album by code. AlbumInfoCallback hands the album to the dispatcher.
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
				new AlbumInfoCallback(this, context));

		// albumCode is sent as given; this task does no validation of it.
		req.setAlbumCode(albumCode);
		req.setCacheStrategy(1);

		// Sent directly with its own callback instead of being handed to the dispatcher as a
		// fetcher.
		req.send();
	}
}

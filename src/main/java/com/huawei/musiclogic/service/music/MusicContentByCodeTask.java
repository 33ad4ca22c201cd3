package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musicsdk.request.musicinfo.querymusiccontentinfo.QueryMusicContentInfoReq;

/**
 * Fetches one music content item by type and code. MusicContentByCodeCallback hands the first
 * song to the dispatcher.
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
		
		QueryMusicContentInfoReq req = new QueryMusicContentInfoReq(context, new MusicContentByCodeCallback(this, context));
		
		req.setMusicType(musicType);
		req.setMusicCode(musicCode);
		
		// The cache strategy is set only when there is no dispatcher or the dispatcher
		// auto-starts. Otherwise the request keeps its default strategy.
		if ((context == null) || context.isAutoStart()) {
			req.setCacheStrategy(1);
		}
		
		// This request is sent directly instead of being handed to the dispatcher as a fetcher,
		// so no DataFetcher is involved.
		req.send();
	}
}

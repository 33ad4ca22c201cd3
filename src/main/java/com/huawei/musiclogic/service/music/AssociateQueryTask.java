/*
 * Stores a query string and, when executed, sends an AssociateQueryReq carrying it as the query
 * words.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musicsdk.request.musicinfo.associatequery.AssociateQueryReq;

/**
 * Association query sent directly; AssociateQueryCallback hands the result to the dispatcher.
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
		// Unlike the fetcher-based searches, no DownloadRequest2 is built; the request goes out as
		// soon as the query words are set.
		AssociateQueryReq req = new AssociateQueryReq(context, new AssociateQueryCallback(this, context));
		
		req.setQryWords(queryWords);
		req.send();
	}

}

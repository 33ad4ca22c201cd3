/*
 * Searches songs by label with optional sorting and paging. A LabelSearchFetcher holding the
 * cached request is handed, wrapped in a DownloadRequest2, to the dispatcher's callback rather
 * than sent here.
 */
package com.huawei.musiclogic.service.music;

import android.text.TextUtils;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.musicinfo.musicsearch.MusicSearchReq;


/**
 * Song search (type "2") restricted to the label field. The songs come back through
 * LabelSearchFetcher.
 */
class LabelSearchTask extends Command {
	
	/**
	 * This is the size the fetcher is built with; it stays in effect unless usePageSize is true.
	 */
	final int pageSize;
	
	final boolean usePageSize;
	
	final String queryword;
	
	final SortType sortField;
	
	/**
	 * Sent unchanged when non-empty, and ignored entirely when sortField is null.
	 */
	final String sortType;
	
	final MusicLogic logic;
	
	final DownloadDispatcher context;
	
	LabelSearchTask(MusicLogic logic, DownloadDispatcher context, String queryword,
			SortType sortField, String sortType, int pageSize, boolean usePageSize) {
		this.logic = logic;
		this.context = context;
		this.queryword = queryword;
		this.sortField = sortField;
		this.sortType = sortType;
		this.pageSize = pageSize;
		this.usePageSize = usePageSize;
	}

	@Override
	protected void doExecute(Object... _args) {
		MusicSearchReq req = new MusicSearchReq(context, null);
		req.setType("2");
		req.setQueryword(queryword);
		req.setSearchFields("label");
		// Example: sortField listenTimes with a null sortType sends sort fields "listenTimes" and
		// sort type "2"; with sortField null, neither is sent.
		if (sortField != null) {
			req.setSortFields(sortField.name());
			if (!TextUtils.isEmpty(sortType)) {
				req.setSortType(sortType);
			} else {
				req.setSortType(String.valueOf(2));
			}
    	}
		
		req.setCacheStrategy(1);
		
		DataFetcher<MusicContent> fetcher = new LabelSearchFetcher(this, pageSize, context);
		// A true usePageSize swaps pageSize for the "maxpagesize" config value, with 200 passed as
		// the default; this happens before delivery, so the delivered fetcher already has the
		// final size.
		if(usePageSize){
			fetcher.setPageSize(ConfigManager.getInstance().getInt("maxpagesize", 200));
		}
		fetcher.setRequest(req);
		
		DownloadRequest2 request = new DownloadRequest2(context);
		request.fetcher = fetcher;
		
		context.getCallback().deliverResult(request);
	}

}

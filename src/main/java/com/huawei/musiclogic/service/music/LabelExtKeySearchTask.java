/*
 * Runs a song search on the label field with an extra extKey, optional sorting and either a
 * caller-chosen or a configured page size. The request goes inside a LabelExtKeyFetcher and a
 * DownloadRequest2 to the dispatcher's callback instead of being sent here.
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
 * Same as LabelSearchTask, plus extKey sent as ExtKey1. The songs come back through
 * LabelExtKeyFetcher.
 */
class LabelExtKeySearchTask extends Command {
	
	final int pageSize;
	
	final boolean usePageSize;
	
	final String queryword;
	
	final String extKey;
	
	final SortType sortField;
	
	/**
	 * Read only when sortField is non-null; an empty value falls back to a default below.
	 */
	final String sortType;
	
	final MusicLogic logic;
	
	final DownloadDispatcher context;
	
	LabelExtKeySearchTask(MusicLogic logic, DownloadDispatcher context, String queryword,
			String extKey, SortType sortField, String sortType, int pageSize, boolean usePageSize) {
		this.logic = logic;
		this.context = context;
		this.queryword = queryword;
		this.extKey = extKey;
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
		req.setExtKey1(extKey);
		req.setSearchFields("label");
		// Sorting is added only when sortField is set, and the enum constant's name becomes the
		// sort field.
		if (sortField != null) {
			req.setSortFields(sortField.name());
			// TextUtils.isEmpty treats null and "" alike: a sortType of "1" is sent as "1", while
			// null or "" is sent as "2".
			if (!TextUtils.isEmpty(sortType)) {
				req.setSortType(sortType);
			} else {
				req.setSortType(String.valueOf(2));
			}
    	}
		
		req.setCacheStrategy(1);
		
		DataFetcher<MusicContent> fetcher = new LabelExtKeyFetcher(this, pageSize, context);
		// When usePageSize is true, the "maxpagesize" config value, read with 200 as the default
		// passed in, replaces the pageSize given to the constructor before the fetcher is
		// delivered.
		if(usePageSize){
			fetcher.setPageSize(ConfigManager.getInstance().getInt("maxpagesize", 200));
		}
		fetcher.setRequest(req);
		
		DownloadRequest2 request = new DownloadRequest2(context);
		request.fetcher = fetcher;
		
		context.getCallback().deliverResult(request);
	}

}

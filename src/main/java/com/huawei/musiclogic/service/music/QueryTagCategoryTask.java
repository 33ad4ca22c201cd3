/*
 * Looks up tag categories by name, passing hiddenTag as the query-hidden-tag value. A
 * TagCategoryFetcher wrapping the cached request is handed to the dispatcher's callback inside a
 * DownloadRequest2.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.request.bean.TagCategoryInfo;
import com.huawei.musicsdk.request.musicinfo.querytagcategory.QueryTagCategoryReq;


class QueryTagCategoryTask extends Command {
	
	final String tagCategoryName;
	
	final String hiddenTag;

	final MusicLogic logic;
	
	final DownloadDispatcher context;
	
	QueryTagCategoryTask(MusicLogic logic, DownloadDispatcher context, String tagCategoryName,
			String hiddenTag) {
		this.logic = logic;
		this.context = context;
		this.tagCategoryName = tagCategoryName;
		this.hiddenTag = hiddenTag;
	}

	@Override
	protected void doExecute(Object... _args) {
		QueryTagCategoryReq req = new QueryTagCategoryReq(context, null);
		// The query type is fixed at 2 for every call, so callers choose only the category name
		// and the hidden tag.
		req.setQueryType(2);
		req.setTagCategoryName(tagCategoryName);
		req.setQueryHiddenTag(hiddenTag);
		req.setCacheStrategy(1);
		
		// Built with 100 rather than the 30 of the search tasks, as GenreQueryTask also does.
		DataFetcher<TagCategoryInfo> fetcher = new TagCategoryFetcher(this, 100, context);
		
		fetcher.setRequest(req);
		
		DownloadRequest2 request = new DownloadRequest2(context);
		request.fetcher = fetcher;
		
		context.getCallback().deliverResult(request);
	}

}

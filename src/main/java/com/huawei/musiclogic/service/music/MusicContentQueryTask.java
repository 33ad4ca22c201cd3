package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.musicinfo.querymusiccontentinfo.QueryMusicContentInfoReq;

import java.util.List;

/**
 * Queries music content ordered by sortField, then caches the delivered list in GlobalManager. The
 * cache slot is chosen by the same sortField.
 */
class MusicContentQueryTask extends Command {
	
	final SortType sortField;
	
	final MusicLogic logic;
	
	final DownloadDispatcher context;
	
	MusicContentQueryTask(MusicLogic logic, DownloadDispatcher context, SortType sortField) {
		this.logic = logic;
		this.context = context;
		this.sortField = sortField;
	}
	
	@Override
	protected void doExecute(Object... _args) {
		QueryMusicContentInfoReq req = new QueryMusicContentInfoReq(context, null);
		// Every branch uses the same order type of 2. Only the order-by code differs per sort
		// field.
		int orderType = 2;
		switch(sortField) {
			
			case downloadTimes: {
				req.setOrderBy(8);
				req.setOrderType(orderType);
			}
			break;
			
			case listenTimes: {
				req.setOrderBy(11);
				req.setOrderType(orderType);
			}
			break;
			
			// createdate and every other sort value fall through to this branch.
			default: {
				req.setOrderBy(13);
				req.setOrderType(orderType);
			}
		}
		req.setMusicType("1");
		req.setCacheStrategy(1);
		
		
		// 30 sits in the same argument position where LabelSearchTask passes its pageSize.
		DataFetcher<MusicContent> fetcher2 = new DataFetcher<MusicContent>(30,context) {
			@Override
			protected void deliverResult(List<MusicContent> result) {
				// A null or empty result leaves the previous cache in place. A sort field other
				// than the three listed is fetched but never cached.
				if((result!=null)&&(result.size()>0)&&(sortField!=null)){
					switch(sortField){
						case createdate:{
							GlobalManager.getInstance().setCachedSongList(result);
						}
						break;
						case downloadTimes:{
							GlobalManager.getInstance().setCachedDownloadRankingList(result);
						}
						break;
						case listenTimes:{
							GlobalManager.getInstance().setCachedPopular(result);
						}
						break;
					}
				}
			}
		};
		fetcher2.setRequest(req);
		
		DownloadRequest2 request = new DownloadRequest2(context);
		request.fetcher = fetcher2;
		
		context.getRequestQueue().addRequest(request);
	}

}

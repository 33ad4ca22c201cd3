/*
 * Loads music content of type "3" in an order looked up through AppTool under the key
 * "mv_querymusiccontentinfo". The cached request is wrapped in an MvContentFetcher of page size 30
 * and handed to the dispatcher's callback.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.musicinfo.querymusiccontentinfo.QueryMusicContentInfoReq;


class MvQueryTask extends Command {
	final MusicLogic logic;
	
	final DownloadDispatcher context;
	
	MvQueryTask(MusicLogic logic, DownloadDispatcher context) {
		this.logic = logic;
		this.context = context;
	}

	@Override
	protected void doExecute(Object... _args) {
		QueryMusicContentInfoReq req = new QueryMusicContentInfoReq(context, null);
		
		req.setMusicType("3");
		req.setCacheStrategy(1);
		
		// Index 0 supplies the order-by value and index 1 the order type; a null array leaves both
		// unset.
		int[] orderInfo = AppTool.getOrderTypeAndOrderBy("mv_querymusiccontentinfo");
		if(orderInfo != null)
		{
			// A value of -1 or lower leaves that setting unset; for example {8, -1} sets order-by
			// 8 and no order type.
			if (orderInfo[0] > -1)
				req.setOrderBy(orderInfo[0]);
			
			if (orderInfo[1] > -1)
				req.setOrderType(orderInfo[1]);
		}
		
		DataFetcher<MusicContent> fetcher = new MvContentFetcher(this, 30, context);
		fetcher.setRequest(req);
		
		DownloadRequest2 request = new DownloadRequest2(context);
		request.fetcher = fetcher;
		
		context.getCallback().deliverResult(request);
	}

}

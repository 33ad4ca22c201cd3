/*
 * Builds a paged album query for one singer and hands it to the dispatcher's callback rather than
 * sending it, wrapped in an AlbumBySingerFetcher with page size 30 and a DownloadRequest2. Sort
 * settings come only from the artist_queryalbum setting; without it, the request keeps its own
 * defaults.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.request.bean.AlbumInfo;
import com.huawei.musicsdk.request.musicinfo.queryalbum.QueryAlbumReq;


class QueryAlbumBySingerTask extends Command {
   final MusicLogic logic;
   final DownloadDispatcher context;
   final String singer;

   QueryAlbumBySingerTask(MusicLogic logic, DownloadDispatcher context, String singer) {
      this.logic = logic;
      this.context = context;
      this.singer = singer;
   }

   @Override
   protected void doExecute(Object... args) {
      QueryAlbumReq req = new QueryAlbumReq(this.context, null);
      DataFetcher<AlbumInfo> fetcher = new AlbumBySingerFetcher(this, 30, this.context);
      req.setAlbumSinger(this.singer);
      req.setCacheStrategy(1);
      int[] orderParams = AppTool.getOrderTypeAndOrderBy("artist_queryalbum");
      if(orderParams != null) {
         // Each index is applied on its own and only when it is above -1, so {-1, 2} sets
         // orderType 2 and leaves orderBy at the request default.
         if(orderParams[0] > -1) {
            req.setOrderBy(orderParams[0]);
         }

         if(orderParams[1] > -1) {
            req.setOrderType(orderParams[1]);
         }
      }

      fetcher.setRequest(req);
      DownloadRequest2 request = new DownloadRequest2(this.context);
      request.fetcher = fetcher;
      this.context.getCallback().deliverResult(request);
   }
}

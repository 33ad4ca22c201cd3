/*
 * Builds a paged album query sorted by the chosen field and passes it to the dispatcher's
 * callback, wrapped in an AlbumSortFetcher with page size 20 and a DownloadRequest2. Every branch
 * sets orderType 2; only orderBy varies.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.request.bean.AlbumInfo;
import com.huawei.musicsdk.request.musicinfo.queryalbum.QueryAlbumReq;


class QueryAlbumBySortTask extends Command {
   final MusicLogic logic;
   final DownloadDispatcher context;
   final SortType sortField;

   QueryAlbumBySortTask(MusicLogic logic, DownloadDispatcher context, SortType sortField) {
      this.logic = logic;
      this.context = context;
      this.sortField = sortField;
   }

   @Override
   protected void doExecute(Object... args) {
      QueryAlbumReq req = new QueryAlbumReq(this.context, null);
      req.setCacheStrategy(1);
      DataFetcher<AlbumInfo> fetcher = new AlbumSortFetcher(this, 20, this.context);
      // sortField must not be null, since switching on a null enum throws NullPointerException.
      // listenTimes maps to orderBy 11, downloadTimes to 8, and any other constant falls through
      // to orderBy 7.
      switch(this.sortField) {
      case listenTimes:
         req.setOrderBy(11);
         req.setOrderType(2);
         break;
      case downloadTimes:
         req.setOrderBy(8);
         req.setOrderType(2);
         break;
      default:
         req.setOrderBy(7);
         req.setOrderType(2);
      }

      fetcher.setRequest(req);
      DownloadRequest2 request = new DownloadRequest2(this.context);
      request.fetcher = fetcher;
      this.context.getCallback().deliverResult(request);
   }
}

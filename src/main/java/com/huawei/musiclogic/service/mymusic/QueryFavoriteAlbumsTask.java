/*
 * Queries the user's favorite albums using content code 2. The request carries optional sort
 * settings and a cache strategy. It is wrapped in a FavoriteAlbumsFetcher created with the
 * argument 50, placed in a DownloadRequest2, and passed to the dispatcher callback's deliverResult
 * instead of being sent here.
 */
package com.huawei.musiclogic.service.mymusic;

import com.huawei.musiclogic.schedule.api.CommandCallback;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.UnloginCheckedTask;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.request.bean.AlbumInfo;
import com.huawei.musicsdk.request.playlistmgr.querycollectioninfo.QueryCollectionInfoReq;

class QueryFavoriteAlbumsTask extends UnloginCheckedTask {
   final MyMusicLogic owner;
   final DownloadDispatcher target;

   QueryFavoriteAlbumsTask(MyMusicLogic owner, CommandCallback callback, DownloadDispatcher target) {
      super(callback);
      this.owner = owner;
      this.target = target;
   }

   @Override
   protected void execute2(Object... args) {
      QueryCollectionInfoReq request = new QueryCollectionInfoReq(this.target, null);
      request.setContentType(ContentType.album.getType());
      // For example, the array {3, -1} sets orderBy to 3 and leaves orderType untouched. A null
      // array leaves both unset.
      int[] order = AppTool.getOrderTypeAndOrderBy("favorite_querycollectioninfo");
      if(order != null) {
         if(order[0] > -1) {
            request.setOrderBy(order[0]);
         }

         if(order[1] > -1) {
            request.setOrderType(order[1]);
         }
      }

      // Here the cache strategy is set after the sort fields. It is 1 for an auto-starting
      // dispatcher and 0 otherwise.
      if(!this.target.isAutoStart()) {
         request.setCacheStrategy(0);
      } else {
         request.setCacheStrategy(1);
      }

      // The fetcher receives the request before it is delivered, so the request must be fully
      // configured before this point.
      DataFetcher<AlbumInfo> fetcher = new FavoriteAlbumsFetcher(this, 50, this.target);
      fetcher.setRequest(request);
      DownloadRequest2 downloadRequest = new DownloadRequest2(this.target);
      downloadRequest.fetcher = fetcher;
      this.target.getCallback().deliverResult(downloadRequest);
   }
}

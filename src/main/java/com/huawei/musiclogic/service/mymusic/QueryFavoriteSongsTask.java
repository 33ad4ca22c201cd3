/*
 * Queries the user's favorite songs using content code 1. The task sets the cache strategy and
 * sort fields on a collection request. It wraps the request in a FavoriteSongsFetcher that starts
 * at the given index, and can cap the fetcher's page size from configuration. It then delivers the
 * fetcher inside a DownloadRequest2 through the dispatcher's callback.
 */
package com.huawei.musiclogic.service.mymusic;

import com.huawei.musiclogic.schedule.api.CommandCallback;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.UnloginCheckedTask;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.playlistmgr.querycollectioninfo.QueryCollectionInfoReq;

class QueryFavoriteSongsTask extends UnloginCheckedTask {
   /**
    * This is the index the fetcher starts from, handed to it unchanged.
    */
   final int startIndex;
   final MyMusicLogic owner;
   final DownloadDispatcher target;
   /**
    * When true, the page size is read from the configuration instead of keeping the fetcher's own
    * value.
    */
   final boolean limitPageSize;

   QueryFavoriteSongsTask(MyMusicLogic owner, CommandCallback callback, DownloadDispatcher target, int startIndex, boolean limitPageSize) {
      super(callback);
      this.owner = owner;
      this.target = target;
      this.startIndex = startIndex;
      this.limitPageSize = limitPageSize;
   }

   @Override
   protected void execute2(Object... args) {
      QueryCollectionInfoReq request = new QueryCollectionInfoReq(this.target, null);
      request.setContentType(ContentType.music.getType());
      if(!this.target.isAutoStart()) {
         request.setCacheStrategy(0);
      } else {
         request.setCacheStrategy(1);
      }

      // Index 0 sets orderBy and index 1 sets orderType when each is above -1. A null array leaves
      // both unset.
      int[] order = AppTool.getOrderTypeAndOrderBy("favorite_querycollectioninfo");
      if(order != null) {
         if(order[0] > -1) {
            request.setOrderBy(order[0]);
         }

         if(order[1] > -1) {
            request.setOrderType(order[1]);
         }
      }

      // Unlike the other query tasks, the second argument here is the start index rather than a
      // fixed number.
      DataFetcher<MusicContent> fetcher = new FavoriteSongsFetcher(this, this.startIndex, this.target);
      if(this.limitPageSize) {
         // The page size comes from "maxpagesize" and falls back to 200 when that key gives no
         // value. With limitPageSize false, setPageSize is never called.
         fetcher.setPageSize(ConfigManager.getInstance().getInt("maxpagesize", 200));
      }

      fetcher.setRequest(request);
      DownloadRequest2 downloadRequest = new DownloadRequest2(this.target);
      downloadRequest.fetcher = fetcher;
      this.target.getCallback().deliverResult(downloadRequest);
   }
}

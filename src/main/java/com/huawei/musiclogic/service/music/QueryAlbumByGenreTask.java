/*
 * Builds a paged album query for one music style and hands it to the dispatcher instead of sending
 * it. The request goes into an AlbumGenreFetcher with page size 30, which is wrapped in a
 * DownloadRequest2 and delivered through the dispatcher's callback. The sort order defaults to
 * orderBy 11 and orderType 2 unless the genre_queryalbum setting supplies both.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.request.bean.AlbumInfo;
import com.huawei.musicsdk.request.musicinfo.queryalbum.QueryAlbumReq;


class QueryAlbumByGenreTask extends Command {
   final MusicLogic logic;
   final DownloadDispatcher context;
   final String musicStyle;

   QueryAlbumByGenreTask(MusicLogic logic, DownloadDispatcher context, String musicStyle) {
      this.logic = logic;
      this.context = context;
      this.musicStyle = musicStyle;
   }

   @Override
   protected void doExecute(Object... args) {
      // The request has no callback, because results come back through the fetcher.
      QueryAlbumReq req = new QueryAlbumReq(this.context, null);
      DataFetcher<AlbumInfo> fetcher = new AlbumGenreFetcher(this, 30, this.context);
      req.setMusicStyle(this.musicStyle);
      req.setCacheStrategy(1);
      int orderType = 2;
      int orderBy = 11;
      int[] orderParams = AppTool.getOrderTypeAndOrderBy("genre_queryalbum");
      // When the setting exists, index 0 becomes orderBy and index 1 becomes orderType, both taken
      // as they are; for example, {8, 1} gives orderBy 8 and orderType 1.
      if(orderParams != null) {
         orderBy = orderParams[0];
         orderType = orderParams[1];
      }

      req.setOrderType(orderType);
      req.setOrderBy(orderBy);
      fetcher.setRequest(req);
      DownloadRequest2 request = new DownloadRequest2(this.context);
      request.fetcher = fetcher;
      this.context.getCallback().deliverResult(request);
   }
}

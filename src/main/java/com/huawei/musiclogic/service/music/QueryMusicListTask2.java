/*
 * Builds a paged playlist query filtered by recommendation status and playlist category. The query
 * is handed to the dispatcher's callback inside a MusicListFetcher with page size 20 and a
 * DownloadRequest2. Every request value is sent as a string, and the list type is always the
 * musiclist source. The sort order comes from a setting whose key depends on the status and
 * category pair.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.request.bean.ListResultInfo;
import com.huawei.musicsdk.request.musicinfo.querymusiclist.QueryMusicListReq;


class QueryMusicListTask2 extends Command {
   final MusicLogic logic;
   final DownloadDispatcher context;
   final RecommendStatus status;
   final PlayListCategory subListType;

   QueryMusicListTask2(MusicLogic logic, DownloadDispatcher context, RecommendStatus status, PlayListCategory subListType) {
      this.logic = logic;
      this.context = context;
      this.status = status;
      this.subListType = subListType;
   }

   @Override
   protected void doExecute(Object... args) {
      QueryMusicListReq req = new QueryMusicListReq(this.context, null);
      req.setListType(String.valueOf(PlayListSource.musiclist.getValue()));
      req.setStatus(String.valueOf(this.status.getValue()));
      req.setSubListType(String.valueOf(this.subListType.getValue()));
      req.setCacheStrategy(1);
      // Five pairs have a setting key: all with allPlaylist, djPlayList, commonUserPlayList or
      // systemPlayList, and recommended with allPlaylist. Any other pair, such as recommended with
      // djPlayList, leaves orderParams null, and then no sort order is set.
      int[] orderParams = null;
      if(this.status == RecommendStatus.all && this.subListType == PlayListCategory.allPlaylist) {
         orderParams = AppTool.getOrderTypeAndOrderBy("allplaylist_querymusiclist");
      } else if(this.status == RecommendStatus.all && this.subListType == PlayListCategory.djPlayList) {
         orderParams = AppTool.getOrderTypeAndOrderBy("djplaylist_querymusiclist");
      } else if(this.status == RecommendStatus.all && this.subListType == PlayListCategory.commonUserPlayList) {
         orderParams = AppTool.getOrderTypeAndOrderBy("userplaylist_querymusiclist");
      } else if(this.status == RecommendStatus.recommended && this.subListType == PlayListCategory.allPlaylist) {
         orderParams = AppTool.getOrderTypeAndOrderBy("recommendplaylist_querymusiclist");
      } else if(this.status == RecommendStatus.all && this.subListType == PlayListCategory.systemPlayList) {
         orderParams = AppTool.getOrderTypeAndOrderBy("sysplaylist_querymusiclist");
      }

      if(orderParams != null) {
         // Index 0 is orderBy and index 1 is orderType, each applied only when above -1. For
         // example, {5, -1} sets orderBy "5" and leaves orderType at the request default.
         if(orderParams[0] > -1) {
            req.setOrderBy(String.valueOf(orderParams[0]));
         }

         if(orderParams[1] > -1) {
            req.setOrderType(String.valueOf(orderParams[1]));
         }
      }

      DataFetcher<ListResultInfo> fetcher = new MusicListFetcher(this, 20, this.context);
      fetcher.setRequest(req);
      DownloadRequest2 request = new DownloadRequest2(this.context);
      request.fetcher = fetcher;
      this.context.getCallback().deliverResult(request);
   }
}

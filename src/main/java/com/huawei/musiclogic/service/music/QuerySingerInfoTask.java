/*
 * Builds a paged singer query and hands it to the dispatcher's callback, inside a
 * SingerInfoFetcher with page size 30 and a DownloadRequest2. Either a sort order or a
 * first-letter filter is chosen from the constructor values, and cache strategy 1 is set in every
 * case.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.request.bean.ArtistInfo;
import com.huawei.musicsdk.request.musicinfo.querysingerinfo.QuerySingerInfoReq;


class QuerySingerInfoTask extends Command {
   final MusicLogic logic;
   final DownloadDispatcher context;
   final boolean orderByDefault;
   final String letter;
   final int orderBy;

   QuerySingerInfoTask(MusicLogic logic, DownloadDispatcher context, boolean orderByDefault, String letter, int orderBy) {
      this.logic = logic;
      this.context = context;
      this.orderByDefault = orderByDefault;
      this.letter = letter;
      this.orderBy = orderBy;
   }

   @Override
   protected void doExecute(Object... args) {
      QuerySingerInfoReq req = new QuerySingerInfoReq(this.context, null);
      // orderByDefault takes precedence and gives orderBy 2. Otherwise an empty letter means
      // sorting by orderBy when it is positive and by 8 when it is not, so orderBy 0 gives 8. A
      // non-empty letter filters by that letter and sets no orderBy.
      if(this.orderByDefault) {
         req.setOrderBy(2);
      } else if(StringUtils.isEmpty(this.letter)) {
         if(this.orderBy > 0) {
            req.setOrderBy(this.orderBy);
         } else {
            req.setOrderBy(8);
         }
      } else {
         req.setArtistLetter(this.letter);
      }

      req.setCacheStrategy(1);
      DataFetcher<ArtistInfo> fetcher = new SingerInfoFetcher(this, 30, this.context);
      fetcher.setRequest(req);
      DownloadRequest2 request = new DownloadRequest2(this.context);
      request.fetcher = fetcher;
      this.context.getCallback().deliverResult(request);
   }
}

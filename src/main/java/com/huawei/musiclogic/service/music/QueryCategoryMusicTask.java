/*
 * Builds a paged query for the music in one category and delivers it to the dispatcher's callback,
 * inside a CategoryMusicFetcher and a DownloadRequest2. The fields are package-private and there
 * is no constructor, so they must be set before the command runs.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.musicinfo.queryCategoryMusic.QueryCategoryMusicReq;


class QueryCategoryMusicTask extends Command {
   DownloadDispatcher context;
   String categoryId;
   boolean useMaxPageSize;

   @Override
   protected void doExecute(Object... args) {
      QueryCategoryMusicReq req = new QueryCategoryMusicReq(this.context, null);
      req.setCategoryID(this.categoryId);
      req.setCacheStrategy(1);
      DataFetcher<MusicContent> fetcher = new CategoryMusicFetcher(this, 30, this.context);
      // The page size stays at 30 from the fetcher constructor unless useMaxPageSize is true. In
      // that case it comes from the maxpagesize setting, with 200 passed as the default.
      if(this.useMaxPageSize) {
         int pageSize = ConfigManager.getInstance().getInt("maxpagesize", 200);
         fetcher.setPageSize(pageSize);
      }

      fetcher.setRequest(req);
      DownloadRequest2 request = new DownloadRequest2(this.context);
      request.fetcher = fetcher;
      this.context.getCallback().deliverResult(request);
   }
}

package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.Context;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.musicinfo.queryCategoryMusic.QueryCategoryMusicReq;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Command that fetches the music of one category through a DataFetcher scheduled on the context's
 * scheduler.
 */
class QueryCategoryMusicTask extends Command {
   Context context;
   String categoryId;
   boolean useMaxPageSize;

   @Override
   protected void doExecute(Object... args) {
      QueryCategoryMusicReq req = new QueryCategoryMusicReq(this.context, null);
      req.setCategoryID(this.categoryId);
      req.setCacheStrategy(1);
      DataFetcher<MusicContent> fetcher = new DataFetcher<MusicContent>(30, this.context) {
         protected boolean parse(Object resCode, String resDesc, Context result) {
            int resultCode = JsonParser.getResultCode(resCode, resDesc);
            if(AppConst3.Result.OK != resultCode) {
               return false;
            } else {
               int total = JsonParser.getTotal(resCode, resDesc, result);
               ArrayList contents;
               // This check is always true inside the OK branch, so contents is never null when
               // wrapped.
               if(AppConst3.Result.OK == resultCode) {
                  contents = new ArrayList();
                  contents.addAll((Collection)result.successObject);
               } else {
                  contents = null;
               }

               MusicResultWrapper wrapper = new MusicResultWrapper(contents, total);
               this.putSuccessObject(wrapper);
               return true;
            }
         }
      };
      // With useMaxPageSize, the page size comes from config key "maxpagesize", falling back to
      // 200. Without it, the DataFetcher's own setting is left alone.
      if(this.useMaxPageSize) {
         int pageSize = ConfigManager.getInstance().getInt("maxpagesize", 200);
         fetcher.setPageSize(pageSize);
      }

      fetcher.setRequest(req);
      DownloadRequest2 request = new DownloadRequest2(this.context);
      request.fetcher = fetcher;
      this.context.getScheduler().schedule(request);
   }
}

package com.huawei.musiclogic.service.music;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.Context;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.request.bean.AlbumInfo;
import com.huawei.musicsdk.request.musicinfo.queryalbum.QueryAlbumReq;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Command that pages through albums in the order of the given sort field.
 */
class QueryAlbumBySortTask extends Command {
   final MusicLogic logic;
   final Context context;
   final SortType sortField;

   QueryAlbumBySortTask(MusicLogic logic, Context context, SortType sortField) {
      this.logic = logic;
      this.context = context;
      this.sortField = sortField;
   }

   @Override
   protected void doExecute(Object... args) {
      QueryAlbumReq req = new QueryAlbumReq(this.context, null);
      req.setCacheStrategy(1);
      DataFetcher<AlbumInfo> fetcher = new DataFetcher<AlbumInfo>(20, this.context) {
         protected boolean parse(Object resCode, String resDesc, Context result) {
            ArrayList albums = null;
            int resultCode = JsonParser.getResultCode(resCode, resDesc);
            if(AppConst3.Result.OK == resultCode) {
               albums = new ArrayList();
               albums.addAll((Collection)result.successObject);
            }

            // hasData is true only when the code is OK and at least one album came back. The total
            // is derived before the failure check.
            boolean hasData = albums != null && albums.size() > 0;
            int total = JsonParser.getTotal(resCode, resDesc, result, hasData);
            // The value logged as result size is the total, not the number of albums in this page.
            Logger2.debug("MusicLogic", "queryAlbumBySort, onTaskResult, resCode: " + resCode + ", resDesc: " + resDesc + ", result size: " + total);
            if(AppConst3.Result.OK != resultCode) {
               return false;
            } else {
               MusicResultWrapper wrapper = new MusicResultWrapper(albums, total);
               if(Logger2.IS_DEBUG) {
                  Logger2.debug("MusicLogic", "queryAlbumBySort, pageIndex: " + this.tag + ", total: " + wrapper.total + ", page size: " + (wrapper.result != null?wrapper.result.size():0));
               }

               this.putSuccessObject(wrapper);
               return true;
            }
         }
      };
      // The order type is 2 in every case. Only the order-by changes: listenTimes sends 11,
      // downloadTimes sends 8, and any other value sends 7. sortField must not be null, since
      // switching on a null enum throws NullPointerException.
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
      this.context.getScheduler().schedule(request);
   }
}

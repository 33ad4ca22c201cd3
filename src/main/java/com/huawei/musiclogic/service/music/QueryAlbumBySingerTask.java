package com.huawei.musiclogic.service.music;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.Context;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.request.bean.AlbumInfo;
import com.huawei.musicsdk.request.musicinfo.queryalbum.QueryAlbumReq;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Command that pages through the albums of one singer. The order comes from the
 * "artist_queryalbum" setting.
 */
class QueryAlbumBySingerTask extends Command {
   final MusicLogic logic;
   final Context context;
   final String singer;

   QueryAlbumBySingerTask(MusicLogic logic, Context context, String singer) {
      this.logic = logic;
      this.context = context;
      this.singer = singer;
   }

   @Override
   protected void doExecute(Object... args) {
      QueryAlbumReq req = new QueryAlbumReq(this.context, null);
      DataFetcher<AlbumInfo> fetcher = new DataFetcher<AlbumInfo>(30, this.context) {
         protected boolean parse(Object resCode, String resDesc, Context result) {
            // Only the result code is logged here, not the description.
            Logger2.debug("MusicLogic", "recv queryAlbumsBySinger data: " + resCode);
            int resultCode = JsonParser.getResultCode(resCode, resDesc);
            if(AppConst3.Result.OK != resultCode) {
               return false;
            } else {
               int total = JsonParser.getTotal(resCode, resDesc, result);
               ArrayList albums;
               // This check is always true inside the OK branch, so albums is never null when
               // wrapped.
               if(AppConst3.Result.OK == resultCode) {
                  albums = new ArrayList();
                  albums.addAll((Collection)result.successObject);
               } else {
                  albums = null;
               }

               MusicResultWrapper wrapper = new MusicResultWrapper(albums, total);
               if(Logger2.IS_DEBUG) {
                  Logger2.debug("MusicLogic", "queryAlbumBySinger, pageIndex: " + this.tag + ", total: " + wrapper.total + ", page size: " + (wrapper.result != null?wrapper.result.size():0));
               }

               this.putSuccessObject(wrapper);
               return true;
            }
         }
      };
      req.setAlbumSinger(this.singer);
      req.setCacheStrategy(1);
      // orderParams[0] is the order-by and orderParams[1] the order type. A null array leaves both
      // unset. A negative entry leaves only its own field unset. For example, {-1, 2} sends just
      // order type 2.
      int[] orderParams = AppTool.getOrderTypeAndOrderBy("artist_queryalbum");
      if(orderParams != null) {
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
      this.context.getScheduler().schedule(request);
   }
}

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
 * Command that pages through the albums of one music style.
 */
class QueryAlbumByGenreTask extends Command {
   final MusicLogic logic;
   final Context context;
   final String musicStyle;

   QueryAlbumByGenreTask(MusicLogic logic, Context context, String musicStyle) {
      this.logic = logic;
      this.context = context;
      this.musicStyle = musicStyle;
   }

   @Override
   protected void doExecute(Object... args) {
      QueryAlbumReq req = new QueryAlbumReq(this.context, null);
      DataFetcher<AlbumInfo> fetcher = new DataFetcher<AlbumInfo>(30, this.context) {
         protected boolean parse(Object resCode, String resDesc, Context result) {
            Logger2.debug("MusicLogic", "parse, queryAlbumsByGenre, resCode: " + resCode + ", resDesc: " + resDesc);
            int resultCode = JsonParser.getResultCode(resCode, resDesc);
            if(AppConst3.Result.OK != resultCode) {
               return false;
            } else {
               int total = JsonParser.getTotal(resCode, resDesc, result);
               ArrayList albums;
               // This check is always true inside the OK branch, so albums is never null when
               // wrapped.
               if(resultCode == AppConst3.Result.OK) {
                  albums = new ArrayList();
                  albums.addAll((Collection)result.successObject);
               } else {
                  albums = null;
               }

               MusicResultWrapper wrapper = new MusicResultWrapper(albums, total);
               if(Logger2.IS_DEBUG) {
                  Logger2.debug("MusicLogic", "queryAlbumsByGenre, pageIndex: " + this.tag + ", total: " + wrapper.total + ", page size: " + (wrapper.result != null?wrapper.result.size():0));
               }

               this.putSuccessObject(wrapper);
               return true;
            }
         }
      };
      req.setMusicStyle(this.musicStyle);
      req.setCacheStrategy(1);
      // Order-by 11 and order type 2 apply only when the "genre_queryalbum" setting is null.
      // Otherwise both entries are sent as they are, negatives included, unlike the singer query,
      // which skips negatives. For example, {3, 1} sends order-by 3 and type 1.
      int orderType = 2;
      int orderBy = 11;
      int[] orderParams = AppTool.getOrderTypeAndOrderBy("genre_queryalbum");
      if(orderParams != null) {
         orderBy = orderParams[0];
         orderType = orderParams[1];
      }

      req.setOrderType(orderType);
      req.setOrderBy(orderBy);
      fetcher.setRequest(req);
      DownloadRequest2 request = new DownloadRequest2(this.context);
      request.fetcher = fetcher;
      this.context.getScheduler().schedule(request);
   }
}

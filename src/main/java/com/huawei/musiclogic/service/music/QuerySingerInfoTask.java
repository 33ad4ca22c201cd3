package com.huawei.musiclogic.service.music;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.Context;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.request.bean.ArtistInfo;
import com.huawei.musicsdk.request.musicinfo.querysingerinfo.QuerySingerInfoReq;

import java.util.ArrayList;

/**
 * Command that pages through artists in default order, in a given order, or filtered by initial
 * letter.
 */
class QuerySingerInfoTask extends Command {
   final MusicLogic logic;
   final Context context;
   final boolean orderByDefault;
   final String letter;
   final int orderBy;

   QuerySingerInfoTask(MusicLogic logic, Context context, boolean orderByDefault, String letter, int orderBy) {
      this.logic = logic;
      this.context = context;
      this.orderByDefault = orderByDefault;
      this.letter = letter;
      this.orderBy = orderBy;
   }

   @Override
   protected void doExecute(Object... args) {
      QuerySingerInfoReq req = new QuerySingerInfoReq(this.context, null);
      // orderByDefault wins and sends order-by 2, even if a letter is given. Otherwise a non-empty
      // letter is sent with no order-by. With no letter, orderBy is sent if positive, else 8. For
      // example, (false, "", 0) sends 8 and (false, "B", 5) sends only "B".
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
      DataFetcher<ArtistInfo> fetcher = new DataFetcher<ArtistInfo>(30, this.context) {
         protected boolean parse(Object resCode, String resDesc, Context result) {
            int resultCode = JsonParser.getResultCode(resCode, resDesc);
            if(AppConst3.Result.OK != resultCode) {
               return false;
            } else {
               ArrayList artists = null;
               int total = JsonParser.getTotal(resCode, resDesc, result);
               // This check is always true on OK. The artists are copied from the result of
               // ArtistInfo.getResult().
               if(AppConst3.Result.OK == resultCode) {
                  artists = new ArrayList();
                  artists.addAll(((ArtistInfo)result.successObject).getResult());
               }

               MusicResultWrapper wrapper = new MusicResultWrapper(artists, total);
               this.putSuccessObject(wrapper);
               return true;
            }
         }
      };
      fetcher.setRequest(req);
      DownloadRequest2 request = new DownloadRequest2(this.context);
      request.fetcher = fetcher;
      this.context.getScheduler().schedule(request);
   }
}

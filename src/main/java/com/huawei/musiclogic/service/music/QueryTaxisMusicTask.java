package com.huawei.musiclogic.service.music;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.Context;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.request.bean.ContentSeqInfo;
import com.huawei.musicsdk.request.musicinfo.querytaxismusic.QueryTaxisMusicReq;

import java.util.ArrayList;

/**
 * Command that pages through the music of one taxis. Taxis "5" and content type "4" are fixed.
 */
class QueryTaxisMusicTask extends Command {
   final MusicLogic logic;
   final Context context;
   final String taxisId;

   QueryTaxisMusicTask(MusicLogic logic, Context context, String taxisId) {
      this.logic = logic;
      this.context = context;
      this.taxisId = taxisId;
   }

   @Override
   protected void doExecute(Object... args) {
      QueryTaxisMusicReq req = new QueryTaxisMusicReq(this.context, null);
      req.setTaxisID(this.taxisId);
      req.setTaxis("5");
      req.setContentType("4");
      req.setCacheStrategy(1);
      DataFetcher<ContentSeqInfo> fetcher = new DataFetcher<ContentSeqInfo>(30, this.context) {
         protected boolean parse(Object resCode, String resDesc, Context result) {
            int resultCode = JsonParser.getResultCode(resCode, resDesc);
            if(AppConst3.Result.OK != resultCode) {
               return false;
            } else {
               int total = JsonParser.getTotal(resCode, resDesc, result);
               MusicResultWrapper wrapper;
               // This check is always true on OK. The contents are copied out of the
               // ContentSeqInfo. The content sequence is only logged, in the form getPrintableSeq
               // returns.
               if(AppConst3.Result.OK == resultCode) {
                  ArrayList musics = new ArrayList();
                  String contentSeq = ((ContentSeqInfo)result.successObject).getContentSeq();
                  Logger2.debug("MusicLogic", "queryrelateMusic, contentSeq: " + AppTool.getPrintableSeq(contentSeq));
                  ArrayList contents = ((ContentSeqInfo)result.successObject).getContents();
                  musics.addAll(contents);
                  wrapper = new MusicResultWrapper(musics, total);
               } else {
                  wrapper = new MusicResultWrapper((ArrayList)null, total);
               }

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

package com.huawei.musiclogic.service.music;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.Context;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.request.bean.TaxisInfo;
import com.huawei.musicsdk.request.musicinfo.querytaxis.QueryTaxisReq;

import java.util.ArrayList;

/**
 * Command that fetches one taxis of a content type. The context, contentType and taxis are set by
 * the caller before execution.
 */
class QueryTaxisTask extends Command {
   Context context;
   String contentType;
   String taxis;

   @Override
   protected void doExecute(Object... args) {
      QueryTaxisReq req = new QueryTaxisReq(this.context, null);
      req.setContentType(this.contentType);
      req.setTaxis(this.taxis);
      req.setCacheStrategy(1);
      DataFetcher<TaxisInfo> fetcher = new DataFetcher<TaxisInfo>(30, this.context) {
         protected boolean parse(Object resCode, String resDesc, Context result) {
            // On OK the whole success object is added as a single element, so the list holds
            // exactly one item rather than parsed entries.
            ArrayList taxisList = null;
            int resultCode = JsonParser.getResultCode(resCode, resDesc);
            if(AppConst3.Result.OK == resultCode) {
               taxisList = new ArrayList();
               taxisList.add(result.successObject);
            }

            // Because the list holds one element on OK, hasData is true exactly when the code is
            // OK. The total is derived before the failure check.
            boolean hasData = taxisList != null && taxisList.size() > 0;
            int total = JsonParser.getTotal(resCode, resDesc, result, hasData);
            Logger2.debug("MusicLogic", "QueryTaxisTask, onTaskResult, resCode: " + resCode + ", resDesc: " + resDesc + ", result size: " + (taxisList != null?taxisList.size():0));
            if(AppConst3.Result.OK != resultCode) {
               return false;
            } else {
               MusicResultWrapper wrapper = new MusicResultWrapper(taxisList, total);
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

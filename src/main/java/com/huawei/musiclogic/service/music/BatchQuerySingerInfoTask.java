package com.huawei.musiclogic.service.music;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.Context;
import com.huawei.musicsdk.request.musicinfo.batchquerysingerinfo.BatchQuerySingerInfoReq;

import java.util.Vector;

/**
 * Command that fetches info for a batch of artist IDs in one request, with cache strategy 1.
 */
class BatchQuerySingerInfoTask extends Command {
   final MusicLogic logic;
   final Context context;
   final Vector artistIds;

   BatchQuerySingerInfoTask(MusicLogic logic, Context context, Vector artistIds) {
      this.logic = logic;
      this.context = context;
      this.artistIds = artistIds;
   }

   @Override
   protected void doExecute(Object... args) {
      BatchQuerySingerInfoReq req = new BatchQuerySingerInfoReq(this.context, new NetEventHandler(this.context) {
         public void onOSATaskFail(String name, Object resCode, String resDesc) {
            Logger2.warn("MusicLogic", new Object[]{name, ", resCode: ", resCode, ", resDesc: ", resDesc});
            this.putErrorObject(new ErrorObject(name, resCode, resDesc));
         }

         // On OK the raw data vector is passed on unchanged. Any other code goes through
         // onOSATaskFail under this task's name, so both failure kinds give the same ErrorObject
         // shape.
         public void onTaskResult(Object resCode, String resDesc, Vector data) {
            Logger2.debug("MusicLogic", "BatchQuerySingerInfoTask, onTaskResult, resCode: " + resCode + ", resDesc: " + resDesc);
            int resultCode = JsonParser.getResultCode(resCode, resDesc);
            if(AppConst3.Result.OK != resultCode) {
               this.onOSATaskFail("BatchQuerySingerInfoTask", resCode, resDesc);
            } else {
               this.putSuccessObject(data);
            }
         }
      });
      req.setArtistIDs(this.artistIds);
      req.setCacheStrategy(1);
      req.send();
   }
}

package com.huawei.musiclogic.service.music;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.service.common.Context;
import com.huawei.musiclogic.service.common.UnloginCheckedTask;
import com.huawei.musicsdk.request.useroper.querybucketinfo.QueryBucketInfoReq;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Task that queries bucket info with content type "1". The context must be assigned before
 * execution, because the constructor sets nothing but a null callback.
 */
class QueryBucketInfoTask extends UnloginCheckedTask {
   Context context;

   @Override
   protected void execute2(Object... args) {
      QueryBucketInfoReq req = new QueryBucketInfoReq(this.context, new NetEventHandler(this.context) {
         public void onOSATaskFail(String name, Object resCode, String resDesc) {
            Logger2.warn("MusicLogic", new Object[]{"QueryBucketInfoTask, onOSATaskFail, resCode: ", resCode, ", resDesc: ", resDesc});
            this.putErrorObject(new ErrorObject(name, resCode, resDesc));
         }

         public void onTaskResult(Object resCode, String resDesc, Vector data) {
            Logger2.warn("MusicLogic", "QueryBucketInfoTask, onOSATaskFail, resCode: " + resCode + ", resDesc: " + resDesc);
            int resultCode = JsonParser.getResultCode(resCode, resDesc);
            if(AppConst3.Result.OK != resultCode) {
               this.onOSATaskFail("QueryBucketInfoTask", "network error", resDesc);
            } else {
               // On OK the response is parsed by JsonParser.parseBucketInfo, and the resulting
               // Hashtable is the success object.
               Hashtable bucketInfo = JsonParser.parseBucketInfo(resCode, resDesc);
               this.putSuccessObject(bucketInfo);
            }
         }
      });
      req.setContentType("1");
      req.send();
   }

   /**
    * The protected no-arg constructor passes a null callback to UnloginCheckedTask.
    */
   protected QueryBucketInfoTask() {
      super(null);
   }
}

package com.huawei.musiclogic.service.music;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.Context;
import com.huawei.musicsdk.request.useroper.addbucketinfo.AddBucketInfoReq;

import java.util.Vector;

/**
 * Command that adds one content item with its product code. It has no constructor, so all fields
 * must be assigned before execution.
 */
class AddBucketInfoTask extends Command {
   Context context;
   int contentType;
   String contentCode;
   String productCode;

   @Override
   protected void doExecute(Object... args) {
      AddBucketInfoReq req = new AddBucketInfoReq(this.context, new NetEventHandler(this.context) {
         public void onOSATaskFail(String name, Object resCode, String resDesc) {
            Logger2.warn("MusicLogic", new Object[]{"AddBucketInfoTask, onOSATaskFail, resCode: ", resCode, ", resDesc: ", resDesc});
            this.putErrorObject(new ErrorObject(name, resCode, resDesc));
         }

         // Success puts the literal "SUCCEED". A non-OK code is reported with the description
         // replaced by "network error", so the server's resDesc only reaches the log.
         public void onTaskResult(Object resCode, String resDesc, Vector data) {
            Logger2.warn("MusicLogic", "AddBucketInfoTask, onOSATaskFail, resCode: " + resCode + ", resDesc: " + resDesc);
            int resultCode = JsonParser.getResultCode(resCode, resDesc);
            if(AppConst3.Result.OK != resultCode) {
               this.onOSATaskFail("AddBucketInfoTask", resCode, "network error");
            } else {
               this.putSuccessObject("SUCCEED");
            }
         }
      });
      req.setContentType(this.contentType);
      req.setContentCode(this.contentCode);
      req.setProductCode(this.productCode);
      req.send();
   }
}

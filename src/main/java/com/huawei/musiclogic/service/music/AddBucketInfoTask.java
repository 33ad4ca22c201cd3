/*
 * Sends one add-bucket-info request built from the task's three fields. The reply goes to an
 * AddBucketInfoCallback tied to this task and to the dispatcher.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musicsdk.request.useroper.addbucketinfo.AddBucketInfoReq;


class AddBucketInfoTask extends Command {
   /**
    * These fields are package-private and not final, and no constructor sets them, so the code
    * that creates the task must set them before it runs.
    */
   DownloadDispatcher context;
   int contentType;
   String contentCode;
   String productCode;

   @Override
   protected void doExecute(Object... args) {
      AddBucketInfoReq req = new AddBucketInfoReq(this.context, new AddBucketInfoCallback(this, this.context));
      req.setContentType(this.contentType);
      req.setContentCode(this.contentCode);
      req.setProductCode(this.productCode);
      req.send();
   }
}

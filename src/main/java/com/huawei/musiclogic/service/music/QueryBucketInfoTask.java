/*
 * Sends one bucket-info query with the content type fixed to "1". The reply goes to a
 * BucketInfoCallback bound to this task and its dispatcher.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.UnloginCheckedTask;
import com.huawei.musicsdk.request.useroper.querybucketinfo.QueryBucketInfoReq;


class QueryBucketInfoTask extends UnloginCheckedTask {
   /**
    * This field is package-private and no constructor assigns it, so it must be set before
    * execute2 runs.
    */
   DownloadDispatcher context;

   @Override
   protected void execute2(Object... args) {
      QueryBucketInfoReq req = new QueryBucketInfoReq(this.context, new BucketInfoCallback(this, this.context));
      req.setContentType("1");
      req.send();
   }

   protected QueryBucketInfoTask() {
      super(null);
   }
}

/*
 * Sends one batch request covering a list of upload IDs and marks it with the failed status code
 * from TaskStatus. The response goes to a SimpleCallbackBridge that wraps the dispatcher.
 */
package com.huawei.musiclogic.service.mymusic;

import com.huawei.musicsdk.request.musicinfo.batchdeletemyugcoprinfo.BatchDeleteMyUgcOprInfoReq;
import com.huawei.musiclogic.schedule.api.CommandCallback;
import com.huawei.musiclogic.schedule.extension.SimpleCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.UnloginCheckedTask;

import java.util.List;
import java.util.Vector;

class BatchDeleteUgcTask extends UnloginCheckedTask {
   final List uploadIds;
   final MyMusicLogic owner;
   final DownloadDispatcher target;

   BatchDeleteUgcTask(MyMusicLogic owner, CommandCallback callback, DownloadDispatcher target, List uploadIds) {
      super(callback);
      this.owner = owner;
      this.target = target;
      this.uploadIds = uploadIds;
   }

   @Override
   protected void execute2(Object... args) {
      BatchDeleteMyUgcOprInfoReq request = new BatchDeleteMyUgcOprInfoReq(this.target, new SimpleCallbackBridge(this.target));
      // The request takes its IDs as a Vector, so the list is copied into a new one. If uploadIds
      // is null, addAll throws NullPointerException. Duplicate IDs are kept.
      Vector idVector = new Vector();
      idVector.addAll(this.uploadIds);
      // The status goes out as text: failed has code 4, so the request carries "4".
      request.setStatus(String.valueOf(TaskStatus.failed.getCode()));
      request.setUploadIDs(idVector);
      request.send();
   }
}

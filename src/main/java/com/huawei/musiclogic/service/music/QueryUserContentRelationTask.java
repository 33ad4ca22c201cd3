/*
 * Sends one query about the user's relation to each code in contentCodes of the given content
 * type. A UserContentRelationCallback bound to this task and its dispatcher takes the reply.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.schedule.api.CommandCallback;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.UnloginCheckedTask;
import com.huawei.musicsdk.request.musicinfo.queryusercontentrelation.QueryUserContentRelationReq;

import java.util.Vector;

class QueryUserContentRelationTask extends UnloginCheckedTask {
   final MusicLogic logic;
   final DownloadDispatcher context;
   final String contentType;
   final Vector contentCodes;

   QueryUserContentRelationTask(MusicLogic logic, CommandCallback callback, DownloadDispatcher context, String contentType, Vector contentCodes) {
      // The callback goes to UnloginCheckedTask, and the request itself is built and sent in
      // execute2.
      super(callback);
      this.logic = logic;
      this.context = context;
      this.contentType = contentType;
      this.contentCodes = contentCodes;
   }

   @Override
   protected void execute2(Object... args) {
      QueryUserContentRelationReq req = new QueryUserContentRelationReq(this.context, new UserContentRelationCallback(this, this.context));
      req.setContentType(this.contentType);
      req.setContentCodes(this.contentCodes);
      req.send();
   }
}

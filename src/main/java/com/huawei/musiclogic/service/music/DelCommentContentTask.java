/*
 * Deletes one comment by its ID. doExecute builds a delete request, sets commentId and sends it,
 * and a DelCommentCallback marked CommandType.ForUpdateCommand handles the reply.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.CommandType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musicsdk.request.useroper.delcommentcontentinfo.DelCommentContentInfoReq;


class DelCommentContentTask extends Command {
   final MusicLogic logic;
   final DownloadDispatcher context;
   final String commentId;

   DelCommentContentTask(MusicLogic logic, DownloadDispatcher context, String commentId) {
      this.logic = logic;
      this.context = context;
      this.commentId = commentId;
   }

   @Override
   protected void doExecute(Object... args) {
      // The command type goes to the callback, not to the request, so it does not change what is
      // sent.
      DelCommentContentInfoReq req = new DelCommentContentInfoReq(this.context, new DelCommentCallback(this, this.context, CommandType.ForUpdateCommand));
      req.setCommentID(this.commentId);
      req.send();
   }
}

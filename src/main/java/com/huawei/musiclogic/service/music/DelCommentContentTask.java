package com.huawei.musiclogic.service.music;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.CommandType;
import com.huawei.musiclogic.service.common.Context;
import com.huawei.musicsdk.request.useroper.delcommentcontentinfo.DelCommentContentInfoReq;

import java.util.Vector;

/**
 * Command that deletes one comment by its ID.
 */
class DelCommentContentTask extends Command {
   final MusicLogic logic;
   final Context context;
   final String commentId;

   DelCommentContentTask(MusicLogic logic, Context context, String commentId) {
      this.logic = logic;
      this.context = context;
      this.commentId = commentId;
   }

   @Override
   protected void doExecute(Object... args) {
      // The handler is built with CommandType.ForUpdateCommand. The query tasks here use the
      // single-argument constructor.
      DelCommentContentInfoReq req = new DelCommentContentInfoReq(this.context, new NetEventHandler(this.context, CommandType.ForUpdateCommand) {
         public void onOSATaskFail(String name, Object resCode, String resDesc) {
            Logger2.warn("MusicLogic", new Object[]{"DelCommentContentTask.onOSATaskFail, resCode: ", resCode, ", resDesc: ", resDesc});
            this.putErrorObject(new ErrorObject(name, resCode, resDesc));
         }

         // The result code is not checked. Any delivered response puts "SUCCEED", so an error is
         // reported only through onOSATaskFail.
         public void onTaskResult(Object resCode, String resDesc, Vector data) {
            Logger2.debug("MusicLogic", "DelCommentContentTask.onTaskResult, resCode: " + resCode + ", resDesc: " + resDesc);
            this.putSuccessObject("SUCCEED");
         }
      });
      req.setCommentID(this.commentId);
      req.send();
   }
}

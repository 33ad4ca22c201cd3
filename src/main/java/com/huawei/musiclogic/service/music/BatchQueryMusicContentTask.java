package com.huawei.musiclogic.service.music;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.Context;
import com.huawei.musicsdk.request.musicinfo.batchquerymusiccontentinfo.BatchQueryMusicContentInfoReq;

import java.util.Vector;

/**
 * Command that fetches details for a batch of music codes in one request.
 */
class BatchQueryMusicContentTask extends Command {
   final MusicLogic logic;
   final Context context;
   final Vector musicCodes;

   BatchQueryMusicContentTask(MusicLogic logic, Context context, Vector musicCodes) {
      this.logic = logic;
      this.context = context;
      this.musicCodes = musicCodes;
   }

   @Override
   protected void doExecute(Object... args) {
      BatchQueryMusicContentInfoReq req = new BatchQueryMusicContentInfoReq(this.context, new NetEventHandler(this.context) {
         public void onOSATaskFail(String name, Object resCode, String resDesc) {
            Logger2.warn("MusicLogic", new Object[]{"BatchQueryMusicContentTask.onOSATaskFail, resCode: ", resCode, ", resDesc: ", resDesc});
            this.putErrorObject(new ErrorObject(name, resCode, resDesc));
         }

         // The result code is not checked. Every delivered response is parsed by
         // parseMusicContents and put as success, so only onOSATaskFail puts an error.
         public void onTaskResult(Object resCode, String resDesc, Vector data) {
            Logger2.debug("MusicLogic", "BatchQueryMusicContentTask.onTaskResult, resCode: " + resCode + ", resDesc: " + resDesc);
            this.putSuccessObject(JsonParser.parseMusicContents(resCode, resDesc));
         }
      });
      req.setMusicCodes(this.musicCodes);
      req.send();
   }
}

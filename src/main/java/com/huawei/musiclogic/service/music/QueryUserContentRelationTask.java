package com.huawei.musiclogic.service.music;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.CommandCallback;
import com.huawei.musiclogic.service.common.Context;
import com.huawei.musiclogic.service.common.UnloginCheckedTask;
import com.huawei.musicsdk.request.musicinfo.queryusercontentrelation.QueryUserContentRelationReq;

import java.util.Vector;

/**
 * Task that queries the user's relation to the given content codes of one content type. The
 * request is sent directly, not through a DataFetcher.
 */
class QueryUserContentRelationTask extends UnloginCheckedTask {
   final MusicLogic logic;
   final Context context;
   final String contentType;
   final Vector contentCodes;

   QueryUserContentRelationTask(MusicLogic logic, CommandCallback callback, Context context, String contentType, Vector contentCodes) {
      super(callback);
      this.logic = logic;
      this.context = context;
      this.contentType = contentType;
      this.contentCodes = contentCodes;
   }

   @Override
   protected void execute2(Object... args) {
      QueryUserContentRelationReq req = new QueryUserContentRelationReq(this.context, new NetEventHandler(this.context) {
         public void onOSATaskFail(String name, Object resCode, String resDesc) {
            Logger2.warn("MusicLogic", new Object[]{"onOSATaskFail, resCode: ", resCode, ", resDesc: ", resDesc});
            this.putErrorObject(new ErrorObject(name, resCode, resDesc));
         }

         // A non-OK code goes through onOSATaskFail, so server rejections and transport failures
         // yield the same ErrorObject, named after this task. On OK the raw data vector is passed
         // on unchanged.
         public void onTaskResult(Object resCode, String resDesc, Vector data) {
            Logger2.debug("MusicLogic", "onTaskResult$onTaskResult, resCode: " + resCode + ", resDesc: " + resDesc);
            int resultCode = JsonParser.getResultCode(resCode, resDesc);
            if(AppConst3.Result.OK != resultCode) {
               this.onOSATaskFail("QueryUserContentRelationTask", resCode, resDesc);
            } else {
               this.putSuccessObject(data);
            }
         }
      });
      req.setContentType(this.contentType);
      req.setContentCodes(this.contentCodes);
      req.send();
   }
}

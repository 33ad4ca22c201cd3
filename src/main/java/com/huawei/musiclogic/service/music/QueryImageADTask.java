package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.Context;
import com.huawei.musicsdk.request.musicinfo.queryimagead.QueryImageADReq;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Command that fetches image ads for one channel with channel type "0". The context and channelId
 * are set by the caller beforehand.
 */
class QueryImageADTask extends Command {
   Context context;
   String channelId;

   @Override
   protected void doExecute(Object... args) {
      QueryImageADReq req = new QueryImageADReq(this.context, new NetEventHandler(this.context) {
         public void onOSATaskFail(String name, Object resCode, String resDesc) {
            this.putErrorObject(new ErrorObject(name, resCode, resDesc));
         }

         // Non-OK codes go through onOSATaskFail under this task's name. OK responses are parsed
         // into a Hashtable. Nothing is logged on either path.
         public void onTaskResult(Object resCode, String resDesc, Vector data) {
            int resultCode = JsonParser.getResultCode(resCode, resDesc);
            if(AppConst3.Result.OK != resultCode) {
               this.onOSATaskFail("QueryImageADTask", resCode, resDesc);
            } else {
               Hashtable imageAd = JsonParser.parseImageAd(resCode, resDesc);
               this.putSuccessObject(imageAd);
            }
         }
      });
      req.setChannelID(this.channelId);
      req.setChannelType("0");
      req.send();
   }
}

package com.huawei.musiclogic.service.music;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.service.common.Context;
import com.huawei.musiclogic.service.common.PhoneBindCheckedTask;
import com.huawei.musicsdk.request.useroper.batchordermusicproduct.BatchOrderMusicProductReq;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Task that orders a batch of cart products in one request, run through PhoneBindCheckedTask. The
 * sales code, check code and SSO callback URL are sent with the product codes.
 */
class OrderMusicFromCartCommand extends PhoneBindCheckedTask {
   private Context context;
   private Vector productCodes;
   private String salesCode;
   private String checkCode;
   private String ssoCallbackUrl;

   @Override
   protected void execute2(Object... args) {
      BatchOrderMusicProductReq req = new BatchOrderMusicProductReq(this.context, new NetEventHandler(this.context) {
         public void onOSATaskFail(String name, Object resCode, String resDesc) {
            Logger2.warn("MusicLogic", new Object[]{name, ", resCode: ", resCode, ", resDesc: ", resDesc});
            this.putErrorObject(new ErrorObject(name, resCode, resDesc));
         }

         public void onTaskResult(Object resCode, String resDesc, Vector data) {
            Logger2.debug("MusicLogic", "OrderMusicFromCartCommand.onTaskResult, resCode: " + resCode + ", resDesc: " + resDesc);
            int resultCode = JsonParser.getResultCode(resCode, resDesc);
            // kNeedWebLogin and every other non-OK code end the same way: an ErrorObject named
            // after this command.
            if(AppConst3.Result.kNeedWebLogin == resultCode) {
               this.onOSATaskFail("OrderMusicFromCartCommand", resCode, resDesc);
            } else if(AppConst3.Result.OK != resultCode) {
               this.onOSATaskFail("OrderMusicFromCartCommand", resCode, resDesc);
            } else {
               // On OK only the first element of data is used, as a Hashtable, so data must hold
               // at least one element.
               Hashtable orderResult = (Hashtable)data.get(0);
               this.putSuccessObject(orderResult);
            }
         }
      });
      req.setProductCodes(this.productCodes);
      req.setSalesCode(this.salesCode);
      req.setCheckCode(this.checkCode);
      req.setSsoCallbackURL(this.ssoCallbackUrl);
      req.send();
   }

   /**
    * The protected no-arg constructor passes a null callback to PhoneBindCheckedTask.
    */
   protected OrderMusicFromCartCommand() {
      super(null);
   }
}

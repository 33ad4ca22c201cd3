package com.huawei.musiclogic.service.music;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.Context;
import com.huawei.musiclogic.tools.config.ResourceType;
import com.huawei.musicsdk.request.musicinfo.queryProductBag.QueryProductBagReq;

import java.util.Vector;

/**
 * Command that fetches the product bags of one album. The product type is the code of
 * ResourceType.AlbumContent, sent as a string.
 */
class QueryProductBagTask extends Command {
   Context context;
   String albumCode;

   @Override
   protected void doExecute(Object... args) {
      QueryProductBagReq req = new QueryProductBagReq(this.context, new NetEventHandler(this.context) {
         public void onOSATaskFail(String name, Object resCode, String resDesc) {
            Logger2.warn("MusicLogic", new Object[]{name, ", resCode: ", resCode, ", resDesc: ", resDesc});
            this.putErrorObject(new ErrorObject(name, resCode, resDesc));
         }

         // OK responses are parsed into a Vector by parseProductBags. Any other code goes through
         // onOSATaskFail under this task's name.
         public void onTaskResult(Object resCode, String resDesc, Vector data) {
            Logger2.debug("MusicLogic", "QueryProductBagTask, onTaskResult, resCode: " + resCode + ", resDesc: " + resDesc);
            int resultCode = JsonParser.getResultCode(resCode, resDesc);
            if(AppConst3.Result.OK != resultCode) {
               this.onOSATaskFail("QueryProductBagTask", resCode, resDesc);
            } else {
               Vector productBags = JsonParser.parseProductBags(resCode, resDesc);
               this.putSuccessObject(productBags);
            }
         }
      });
      req.setAlbumCode(this.albumCode);
      req.setProductType(String.valueOf(ResourceType.AlbumContent.getCode()));
      // Cache strategy 0 here differs from the 1 used by most other queries in this package.
      req.setCacheStrategy(0);
      req.send();
   }
}

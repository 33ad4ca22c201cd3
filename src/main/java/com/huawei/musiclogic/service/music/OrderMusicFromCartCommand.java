/*
 * Places one batch order for the products in productCodes and passes the sales code, check code
 * and SSO callback URL along with it. An OrderMusicCallback bound to this command takes the reply.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.PhoneBindCheckedTask;
import com.huawei.musicsdk.request.useroper.batchordermusicproduct.BatchOrderMusicProductReq;

import java.util.Vector;

class OrderMusicFromCartCommand extends PhoneBindCheckedTask {
   private DownloadDispatcher context;
   private Vector productCodes;
   private String salesCode;
   private String checkCode;
   private String ssoCallbackUrl;

   @Override
   protected void execute2(Object... args) {
      BatchOrderMusicProductReq req = new BatchOrderMusicProductReq(this.context, new OrderMusicCallback(this, this.context));
      req.setProductCodes(this.productCodes);
      req.setSalesCode(this.salesCode);
      req.setCheckCode(this.checkCode);
      req.setSsoCallbackURL(this.ssoCallbackUrl);
      req.send();
   }

   protected OrderMusicFromCartCommand() {
      super(null);
   }
}

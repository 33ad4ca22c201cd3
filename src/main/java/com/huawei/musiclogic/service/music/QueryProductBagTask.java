/*
 * Sends one product-bag query for albumCode, with the product type taken from the AlbumContent
 * resource code, and a ProductBagCallback takes the reply. Both context and albumCode must be set
 * before the command runs.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.tools.config.ResourceType;
import com.huawei.musicsdk.request.musicinfo.queryProductBag.QueryProductBagReq;


class QueryProductBagTask extends Command {
   DownloadDispatcher context;
   String albumCode;

   @Override
   protected void doExecute(Object... args) {
      QueryProductBagReq req = new QueryProductBagReq(this.context, new ProductBagCallback(this, this.context));
      req.setAlbumCode(this.albumCode);
      req.setProductType(String.valueOf(ResourceType.AlbumContent.getCode()));
      // Cache strategy 0 is used here, while most other queries in this package use 1.
      req.setCacheStrategy(0);
      req.send();
   }
}

/*
 * Sends one image-ad query for channelId with the channel type fixed to "0", and an
 * ImageADCallback takes the reply. Both context and channelId must be set before the command runs.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musicsdk.request.musicinfo.queryimagead.QueryImageADReq;


class QueryImageADTask extends Command {
   DownloadDispatcher context;
   String channelId;

   @Override
   protected void doExecute(Object... args) {
      QueryImageADReq req = new QueryImageADReq(this.context, new ImageADCallback(this, this.context));
      req.setChannelID(this.channelId);
      req.setChannelType("0");
      req.send();
   }
}

/*
 * Sends one batch query for music content that covers every code in musicCodes. The answer goes to
 * a BatchMusicContentCallback built from this task and the dispatcher, not back through doExecute.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musicsdk.request.musicinfo.batchquerymusiccontentinfo.BatchQueryMusicContentInfoReq;

import java.util.Vector;

class BatchQueryMusicContentTask extends Command {
   final MusicLogic logic;
   final DownloadDispatcher context;
   final Vector musicCodes;

   BatchQueryMusicContentTask(MusicLogic logic, DownloadDispatcher context, Vector musicCodes) {
      this.logic = logic;
      this.context = context;
      this.musicCodes = musicCodes;
   }

   @Override
   protected void doExecute(Object... args) {
      BatchQueryMusicContentInfoReq req = new BatchQueryMusicContentInfoReq(this.context, new BatchMusicContentCallback(this, this.context));
      // No cache strategy is set here, unlike the batch singer query, so the request keeps the
      // default of BatchQueryMusicContentInfoReq.
      req.setMusicCodes(this.musicCodes);
      req.send();
   }
}

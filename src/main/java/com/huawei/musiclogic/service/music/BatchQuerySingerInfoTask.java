/*
 * Sends one batch query for singer details for the IDs in artistIds, with cache strategy 1. The
 * reply is left to a BatchSingerCallback bound to this task and its dispatcher.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musicsdk.request.musicinfo.batchquerysingerinfo.BatchQuerySingerInfoReq;

import java.util.Vector;

class BatchQuerySingerInfoTask extends Command {
   final MusicLogic logic;
   final DownloadDispatcher context;
   final Vector artistIds;

   BatchQuerySingerInfoTask(MusicLogic logic, DownloadDispatcher context, Vector artistIds) {
      this.logic = logic;
      this.context = context;
      this.artistIds = artistIds;
   }

   @Override
   protected void doExecute(Object... args) {
      BatchQuerySingerInfoReq req = new BatchQuerySingerInfoReq(this.context, new BatchSingerCallback(this, this.context));
      req.setArtistIDs(this.artistIds);
      // Cache strategy 1 matches most read queries in this package; the batch music content query
      // leaves it unset.
      req.setCacheStrategy(1);
      req.send();
   }
}

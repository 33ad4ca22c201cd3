package com.huawei.musiclogic.service.music;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.Context;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.request.bean.LiveRadioInfo;
import com.huawei.musicsdk.request.liveradio.queryliveradioinfo.QueryLiveRadioInfoReq;

/**
 * Command that fetches the details of one live radio channel and wraps them with the total.
 */
class QueryLiveRadioTask extends Command {
   final MusicLogic logic;
   final Context context;
   final String channelId;

   QueryLiveRadioTask(MusicLogic logic, Context context, String channelId) {
      this.logic = logic;
      this.context = context;
      this.channelId = channelId;
   }

   @Override
   protected void doExecute(Object... args) {
      QueryLiveRadioInfoReq req = new QueryLiveRadioInfoReq(this.context, null);
      req.setChannelID(this.channelId);
      req.setCacheStrategy(1);
      DataFetcher<LiveRadioInfo> fetcher = new DataFetcher<LiveRadioInfo>(20, this.context) {
         protected boolean parse(Object resCode, String resDesc, Context result) {
            Logger2.debug("MusicLogic", "queryChannelDetail, resCode: " + resCode + ", resDesc: " + resDesc);
            int resultCode = JsonParser.getResultCode(resCode, resDesc);
            // A failure puts an ErrorObject named "queryChannelDetail" before returning false. The
            // other fetchers in this package only return false.
            if(AppConst3.Result.OK != resultCode) {
               this.putErrorObject(new ErrorObject("queryChannelDetail", resCode, resDesc));
               return false;
            } else {
               int total = JsonParser.getTotal(resCode, resDesc, result);
               ChannelDetailWrapper wrapper;
               // This check is always true on OK. The success object is passed on as a
               // ChannelDetail with the total.
               if(AppConst3.Result.OK == resultCode) {
                  wrapper = new ChannelDetailWrapper((ChannelDetail)result.successObject, total);
               } else {
                  wrapper = new ChannelDetailWrapper((ChannelDetail)null, total);
               }

               this.putSuccessObject(wrapper);
               return true;
            }
         }
      };
      fetcher.setRequest(req);
      DownloadRequest2 request = new DownloadRequest2(this.context);
      request.fetcher = fetcher;
      this.context.getScheduler().schedule(request);
   }
}

package com.huawei.musiclogic.service.music;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.schedule.api.CommandCallback;
import com.huawei.musiclogic.service.common.Context;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.UnloginCheckedTask;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.tools.util.TimeFormatter;
import com.huawei.musicsdk.ability.store.SettingsStore;
import com.huawei.musicsdk.request.bean.ContentSeqInfo;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.musicinfo.queryrecommend.QueryRecommendReq;

import java.util.ArrayList;

/**
 * Task run through UnloginCheckedTask's execute2. It queries recommendations for an optional offer
 * ID. Results come back through a DataFetcher scheduled on the context's scheduler.
 */
class QueryRecommendMusicTask extends UnloginCheckedTask {
   final MusicLogic logic;
   final Context context;
   final String offerId;
   final RecommendType recommendType;
   final boolean useTimeTag;

   QueryRecommendMusicTask(MusicLogic logic, CommandCallback callback, Context context, String offerId, RecommendType recommendType, boolean useTimeTag) {
      super(callback);
      this.logic = logic;
      this.context = context;
      this.offerId = offerId;
      this.recommendType = recommendType;
      this.useTimeTag = useTimeTag;
   }

   @Override
   protected void execute2(Object... args) {
      QueryRecommendReq req = new QueryRecommendReq(this.context, null);
      req.setEventCode("102200");
      // A null or empty offerId leaves the offer ID unset on the request.
      if(!StringUtils.isEmpty(this.offerId)) {
         req.setOfferID(this.offerId);
      }

      // The cache strategy is set only for youmaylike. Other recommend types keep whatever the
      // request uses by default.
      if(RecommendType.youmaylike == this.recommendType) {
         int cacheStrategy = 1;
         // When useTimeTag is false, an expired stored time tag switches the strategy from 1 to 2.
         // When it is true, strategy 1 is used and the tag is not read.
         if(!this.useTimeTag) {
            String lastTimeTag = SettingsStore.getInstance().getString("key_you_may_like_time_tag", true, false);
            if(TimeFormatter.isExpired(lastTimeTag)) {
               cacheStrategy = 2;
            }

            Logger2.debug("MusicLogic", "searchRecommendMusics, lastTimeTag: " + lastTimeTag + ", cacheStrategty: " + cacheStrategy);
         }

         req.setCacheStrategy(cacheStrategy);
      }

      // parse returns false for any non-OK result code, so no success object is put. On OK it
      // wraps a copy of the contents together with the total.
      DataFetcher<MusicContent> fetcher = new DataFetcher<MusicContent>(30, this.context) {
         public boolean parse(Object resCode, String resDesc, Context result) {
            Logger2.debug("MusicLogic", "InternetSource2, searchrecommendMusics, resCode: " + resCode + ", resDesc: " + resDesc);
            int resultCode = JsonParser.getResultCode(resCode, resDesc);
            // contents stays null unless the result is OK. The total is still derived and logged
            // before the failure check.
            ArrayList contents = null;
            if(AppConst3.Result.OK == resultCode) {
               contents = new ArrayList();
               contents.addAll(((ContentSeqInfo)result.successObject).getContents());
            }

            int total = JsonParser.getTotal(resCode, resDesc, result);
            Logger2.debug("MusicLogic", "InternetSource2, searchrecommendMusics, musicContent: " + contents + ", total: " + total);
            if(AppConst3.Result.OK != resultCode) {
               return false;
            } else {
               MusicResultWrapper wrapper = new MusicResultWrapper(contents, total);
               if(Logger2.IS_DEBUG) {
                  Logger2.debug("MusicLogic", "searchrecommendMusics, pageIndex: " + this.tag + ", total: " + wrapper.total + ", page size: " + (wrapper.result != null?wrapper.result.size():0));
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

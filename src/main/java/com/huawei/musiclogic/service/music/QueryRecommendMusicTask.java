/*
 * Builds a paged recommendation query and hands it to the dispatcher's callback inside a
 * RecommendMusicFetcher with page size 30 and a DownloadRequest2. The event code is fixed, and the
 * offer ID is added only when it is not empty. A cache strategy is chosen only for the youmaylike
 * type, based on a stored time tag.
 */
package com.huawei.musiclogic.service.music;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.schedule.api.CommandCallback;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.UnloginCheckedTask;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.tools.util.TimeFormatter;
import com.huawei.musicsdk.ability.store.SettingsStore;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.musicinfo.queryrecommend.QueryRecommendReq;


class QueryRecommendMusicTask extends UnloginCheckedTask {
   final MusicLogic logic;
   final DownloadDispatcher context;
   final String offerId;
   final RecommendType recommendType;
   final boolean useTimeTag;

   /**
    * The callback goes to UnloginCheckedTask, and the request is built in execute2.
    */
   QueryRecommendMusicTask(MusicLogic logic, CommandCallback callback, DownloadDispatcher context, String offerId, RecommendType recommendType, boolean useTimeTag) {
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
      if(!StringUtils.isEmpty(this.offerId)) {
         req.setOfferID(this.offerId);
      }

      // For any other recommend type no cache strategy is set, so the request keeps its default.
      if(RecommendType.youmaylike == this.recommendType) {
         int cacheStrategy = 1;
         // When useTimeTag is false, a stored tag from an earlier day switches the strategy from 1
         // to 2, while a tag from today keeps 1. When useTimeTag is true, the strategy stays 1 and
         // the tag is not read.
         if(!this.useTimeTag) {
            String lastTimeTag = SettingsStore.getInstance().getString("key_you_may_like_time_tag", true, false);
            if(!TimeFormatter.isSameDayAsNow(lastTimeTag)) {
               cacheStrategy = 2;
            }

            Logger2.debug("MusicLogic", "searchRecommendMusics, lastTimeTag: " + lastTimeTag + ", cacheStrategty: " + cacheStrategy);
         }

         req.setCacheStrategy(cacheStrategy);
      }

      DataFetcher<MusicContent> fetcher = new RecommendMusicFetcher(this, 30, this.context);
      fetcher.setRequest(req);
      DownloadRequest2 request = new DownloadRequest2(this.context);
      request.fetcher = fetcher;
      this.context.getCallback().deliverResult(request);
   }
}

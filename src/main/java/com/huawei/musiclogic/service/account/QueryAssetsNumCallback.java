/*
 * Caches per-type asset counts from a QueryAssetsNumRsp and returns the whole Hashtable as the
 * single attachment, or an array holding null when the response has none.
 */
package com.huawei.musiclogic.service.account;

import com.huawei.musiclogic.schedule.extension.SDKCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.store.CacheManager;
import com.huawei.musicsdk.request.useroper.queryassetsnum.QueryAssetsNumRsp;

import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

class QueryAssetsNumCallback extends SDKCallbackBridge
{
  final QueryAssetsNumCommand command;

  QueryAssetsNumCallback(QueryAssetsNumCommand command, DownloadDispatcher dispatcher)
  {
    super(dispatcher);
    this.command = command;
  }

  @Override
  protected Object[] adjust(BaseRequest request, DownloadRequest2 result)
  {
    QueryAssetsNumRsp response = (QueryAssetsNumRsp)request.getResponse();
    Hashtable assetNums = response.getAssertNums();
    if (assetNums != null)
    {
      // Each known type maps to one cache key. For example, an entry "cart" -> "4" stores "4"
      // under "key_add_to_car_number". Unknown types are skipped but still returned in the table.
      for (Map.Entry entry : (Set<Map.Entry>)assetNums.entrySet())
      {
        String assetType = (String)entry.getKey();
        // Keys and values are cast to String, and counts are cached as text, not parsed. Types
        // absent from this reply keep whatever count was cached before.
        String count = (String)entry.getValue();
        if ("song".equals(assetType))
          CacheManager.getInstance().putCache("key_purchased_song_num", count);
        if ("gift".equals(assetType))
          CacheManager.getInstance().putCache("key_recieved_song_num", count);
        if ("rbt".equals(assetType))
          CacheManager.getInstance().putCache("key_my_rbt_num", count);
        if ("cart".equals(assetType))
          CacheManager.getInstance().putCache("key_add_to_car_number", count);
        if ("voucher".equals(assetType))
          CacheManager.getInstance().putCache("key_my_voucher_num", count);
        if ("credit".equals(assetType))
          CacheManager.getInstance().putCache("key_my_credit_num", count);
      }
    }
    return new Object[] { assetNums };
  }
}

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

  QueryAssetsNumCallback(QueryAssetsNumCommand paramQueryAssetsNumCommand, DownloadDispatcher paramDownloadDispatcher)
  {
    super(paramDownloadDispatcher);
    this.command = paramQueryAssetsNumCommand;
  }

  /**
   * Copies each known asset count into the cache under its own key and returns the raw table,
   * which is null when the response has none. Keys not listed are ignored.
   */
  @Override
  protected Object[] adjust(BaseRequest paramBaseRequest, DownloadRequest2 paramDownloadRequest2)
  {
    QueryAssetsNumRsp localQueryAssetsNumRsp = (QueryAssetsNumRsp)paramBaseRequest.getResponse();
    Hashtable localHashtable = localQueryAssetsNumRsp.getAssertNums();
    if (localHashtable != null)
    {
      for (Map.Entry localEntry : (Set<Map.Entry>)localHashtable.entrySet())
      {
        // Values are cast to String, so a non-string count throws ClassCastException here. A type
        // missing from the table keeps its old cached value.
        String str1 = (String)localEntry.getKey();
        String str2 = (String)localEntry.getValue();
        if ("song".equals(str1))
          CacheManager.getInstance().putCache("key_purchased_song_num", str2);
        if ("gift".equals(str1))
          CacheManager.getInstance().putCache("key_recieved_song_num", str2);
        if ("rbt".equals(str1))
          CacheManager.getInstance().putCache("key_my_rbt_num", str2);
        if ("cart".equals(str1))
          CacheManager.getInstance().putCache("key_add_to_car_number", str2);
        if ("voucher".equals(str1))
          CacheManager.getInstance().putCache("key_my_voucher_num", str2);
        if ("credit".equals(str1))
          CacheManager.getInstance().putCache("key_my_credit_num", str2);
      }
    }
    return new Object[] { localHashtable };
  }
}

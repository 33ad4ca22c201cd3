/*
 * Prepares a column content query and hands it, inside a DataFetcher and a DownloadRequest2, to
 * the context's callback without sending it. The fetcher maps each response to a list of
 * RbtColumnInfo, which is empty when the response list is null.
 */
package com.huawei.musiclogic.service.rbt;

import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.UnloginCheckedTask;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.store.UserStore;
import com.huawei.musicsdk.request.bean.RbtColumnInfo;
import com.huawei.musicsdk.request.myrbt.queryrbtcolcontent.QueryRbtColContentReq;
import com.huawei.musicsdk.request.myrbt.queryrbtcolcontent.QueryRbtColContentRsp;

import java.util.ArrayList;

class QueryRbtColumnCommand extends UnloginCheckedTask
{
  
  /**
   * These package fields have no setter, so a caller must set columnType and context before
   * execution, or execute2 throws NullPointerException at context.getCallback().
   */
  String columnType;
  
  DownloadDispatcher context;

  @Override
  protected void execute2(Object... args)
  {
    QueryRbtColContentReq req = new QueryRbtColContentReq(context, null);
    req.setColumnType(columnType);
    // The brand id is read from UserStore when the command executes, not when it is built.
    req.setBrandID( UserStore.getInstance().getValue("key_user_brandid") );
    req.setCacheStrategy(1);
    DataFetcher<RbtColumnInfo> fetcher = new DataFetcher<RbtColumnInfo>(10, context)
    {
      @Override
      protected ArrayList<RbtColumnInfo> transferData(BaseRequest reqReturnObj)
      {
        ArrayList rbt = new ArrayList();
        QueryRbtColContentRsp response = (QueryRbtColContentRsp)reqReturnObj.getResponse();
        if (response.getRbtColumnInfoList() != null)
        {
          rbt.addAll(response.getRbtColumnInfoList());
        }
        return rbt;
      }
    };
    fetcher.setRequest(req);
    DownloadRequest2 download = new DownloadRequest2(context);
    download.fetcher = fetcher;
    context.getCallback().deliverResult(download);
  }

  /**
   * Passes a null callback to the base class; the result is delivered through
   * context.getCallback() instead.
   */
  protected QueryRbtColumnCommand()
  {
    super(null);
  }

}

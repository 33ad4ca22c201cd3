package com.huawei.musiclogic.service.application;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.schedule.extension.SDKCallbackBridge;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.ability.store.SettingsManager;
import com.huawei.musicsdk.request.sysconf.querysysconfiginfo.QuerySysConfigInfoRsp;

import java.util.Hashtable;
import java.util.Iterator;

/**
 * Copies every entry of a system-config response into settings under a prefixed key. Once all are
 * written, it copies the owner's publicsharedsecret setting into key_publicsharedsecret. The
 * config table itself is returned as the single result value.
 */
class QuerySysConfigInfoBridge
    extends SDKCallbackBridge
{
    
    final QuerySysConfigInfoTask task;
    
    QuerySysConfigInfoBridge(QuerySysConfigInfoTask owningTask, DownloadDispatcher dispatcher)
    {
        super(dispatcher);
        task = owningTask;
    }
    
    @Override
    protected Object[] adjust(BaseRequest httpRequest, DownloadRequest2 request)
    {
        Logger2.info("ApplicationLogic", (new StringBuilder()).append("querySysConfigInfoReq,adjust() output.resutlCode = ").append(request.savePath).toString());
        QuerySysConfigInfoRsp response = (QuerySysConfigInfoRsp)httpRequest.getResponse();
        Hashtable configInfo = response.getConfigInfo();
        // With a null table, nothing is stored and the shared-secret step is skipped, but null is
        // still returned as the result.
        if (configInfo != null)
        {
            // Each config entry is stored under a "key_sysconfig_" prefixed key
            Iterator iterator = configInfo.entrySet().iterator();
            // The loop ends only through the break when the iterator is exhausted. An empty table
            // stores nothing.
            do
            {
                if (!iterator.hasNext())
                {
                    break;
                }
                java.util.Map.Entry entry = (java.util.Map.Entry)iterator.next();
                String key = (String)entry.getKey();
                // Keys and values are cast to String, so a non-String entry throws
                // ClassCastException partway through, leaving earlier entries already stored.
                String value = (String)entry.getValue();
                SettingsManager.getInstance().setValue((new StringBuilder()).append("key_sysconfig_").append(key).toString(), (Object)value);
            } while (true);
            // The secret is read only after every entry has been written.
            String sharedSecret = task.owner.getSetting("publicsharedsecret");
            // When the secret is empty, setValue is not called, so any previously stored
            // key_publicsharedsecret stays untouched.
            if (!StringUtils.isEmpty(sharedSecret))
            {
                SettingsManager.getInstance().setValue("key_publicsharedsecret", sharedSecret, true, false);
            }
        }
        Object result[] = new Object[1];
        result[0] = configInfo;
        return result;
    }
}

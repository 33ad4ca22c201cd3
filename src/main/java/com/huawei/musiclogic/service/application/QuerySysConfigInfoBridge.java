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
 * Turns a system-config response into stored settings. It also copies the public shared secret
 * when the owner has one.
 */
class QuerySysConfigInfoBridge
    extends SDKCallbackBridge
{
    
    final QuerySysConfigInfoTask task;
    
    QuerySysConfigInfoBridge(QuerySysConfigInfoTask param, DownloadDispatcher downloaddispatcher)
    {
        super(downloaddispatcher);
        task = param;
    }
    
    /**
     * Returns one element, the config table, which is null when the response carried none.
     */
    @Override
    protected Object[] adjust(BaseRequest baserequest, DownloadRequest2 downloadrequest2)
    {
        Logger2.info("ApplicationLogic", (new StringBuilder()).append("querySysConfigInfoReq,adjust() output.resutlCode = ").append(downloadrequest2.savePath).toString());
        QuerySysConfigInfoRsp querysysconfiginforsp = (QuerySysConfigInfoRsp)baserequest.getResponse();
        Hashtable hashtable = querysysconfiginforsp.getConfigInfo();
        // A null table stores nothing and skips the shared-secret copy, but the null is still
        // returned.
        if (hashtable != null)
        {
            // Each config entry is stored under a "key_sysconfig_" prefixed key
            Iterator iterator = hashtable.entrySet().iterator();
            do
            {
                if (!iterator.hasNext())
                {
                    break;
                }
                java.util.Map.Entry entry = (java.util.Map.Entry)iterator.next();
                // Keys and values must be Strings; the casts throw otherwise. For example, key
                // "foo" is stored as "key_sysconfig_foo".
                String s = (String)entry.getKey();
                String s1 = (String)entry.getValue();
                SettingsManager.getInstance().setValue((new StringBuilder()).append("key_sysconfig_").append(s).toString(), (Object)s1);
            } while (true);
            // Read only after the entries are stored. An empty or absent value leaves any earlier
            // "key_publicsharedsecret" in place.
            String s2 = task.owner.getSetting("publicsharedsecret");
            if (!StringUtils.isEmpty(s2))
            {
                SettingsManager.getInstance().setValue("key_publicsharedsecret", s2, true, false);
            }
        }
        Object aobj[] = new Object[1];
        aobj[0] = hashtable;
        return aobj;
    }
}

/*
 * Asks the server for the current URLs of the client config plus one rc and one localnotify
 * resource per supported language. The query is sent with a ResourceInfoCallback built from this
 * task and its dispatcher.
 */
package com.huawei.musiclogic.tools.tip;

import com.huawei.musiclogic.schedule.api.Command;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musicsdk.request.sysconf.queryresourceinfo.QueryResourceInfoReq;

import java.util.Vector;

class ResourceInfoTask extends Command {
    final TipResourceManager manager;

    ResourceInfoTask(TipResourceManager manager) {
        this.manager = manager;
    }

    @Override
    protected void doExecute(Object... objects) {
        Vector resources = new Vector();
        resources.add("clientconfig");

        // With "languagesupport" set to "en|fr" the request lists clientconfig, rc-en,
        // localnotify-en, rc-fr and localnotify-fr. With no supported languages only clientconfig
        // is asked for.
        for(String language : this.manager.getSupportedLanguages()) {
            resources.add("rc-" + language);
            resources.add("localnotify-" + language);
        }

        DownloadDispatcher dispatcher = new DownloadDispatcher("ServerResourceManager", null);
        QueryResourceInfoReq request = new QueryResourceInfoReq(dispatcher, new ResourceInfoCallback(this, dispatcher));
        request.setRequestResourceType(resources);
        request.send();
    }
}

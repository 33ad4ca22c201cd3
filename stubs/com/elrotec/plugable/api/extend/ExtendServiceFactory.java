/*
 * Stand-in for the extension service factory of the "ability_extend" plug-in (can't be had here),
 * named by the plug-in's service mapping file: hands out one local server.
 */
package com.elrotec.plugable.api.extend;

import com.elrotec.plugable.api.extend.localserver.IServiceLocalServer;
import com.elrotec.plugable.api.extend.localserver.LoopbackServer;

public class ExtendServiceFactory extends AExtendServiceFactory {

    private LoopbackServer localServer;

    @Override
    public synchronized IServiceLocalServer getLocalServerService() {
        if (localServer == null) {
            localServer = new LoopbackServer();
        }
        return localServer;
    }
}

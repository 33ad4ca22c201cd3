/*
 * Stand-in for the extension service factory API (com.elrotec.plugable.api.extend) that the
 * "ability_extend" plug-in exposes; the plug-in can't be had here. The instance is the service
 * that the framework finds through the plug-in's service mapping file (ExtendServiceFactory).
 */
package com.elrotec.plugable.api.extend;

import com.elrotec.framework.foundation.Framework;
import com.elrotec.plugable.api.extend.localserver.IServiceLocalServer;

public abstract class AExtendServiceFactory {

    /**
     * Null until the framework has finished its init.
     */
    public static AExtendServiceFactory getInstance() {
        return (AExtendServiceFactory) Framework.getInstance().findService(".extend.AExtendServiceFactory");
    }

    public abstract IServiceLocalServer getLocalServerService();
}

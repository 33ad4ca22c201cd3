/*
 * Stand-in for the local server API of the "ability_extend" plug-in (can't be had here):
 * servlets registered by path, a server started on a port of the loopback address.
 */
package com.elrotec.plugable.api.extend.localserver;

import com.elrotec.plugable.api.extend.localserver.config.ServerConfig;
import com.elrotec.plugable.api.extend.localserver.servlet.HttpServlet;

public interface IServiceLocalServer {

    void registerServlet(String path, Class<? extends HttpServlet> servletClass);

    /**
     * The listener hears onSuccess once the port is bound, or onFailed when it can't be.
     */
    void startServer(ServerConfig config, IServerListener listener);
}

/*
 * Stand-in for the local server API of the "ability_extend" plug-in (can't be had here): the
 * settings a server is started with.
 */
package com.elrotec.plugable.api.extend.localserver.config;

public class ServerConfig {

    private int port;

    public static ServerConfig build() {
        return new ServerConfig();
    }

    public ServerConfig setPort(int port) {
        this.port = port;
        return this;
    }

    public int getPort() {
        return port;
    }
}

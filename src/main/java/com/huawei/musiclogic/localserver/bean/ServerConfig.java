package com.huawei.musiclogic.localserver.bean;

/**
 * Settings of the local play server: the port it listens on (the one it really got once started)
 * and the range size of the cache downloads that feed it.
 */
public final class ServerConfig {
    private static final int DEFAULT_SERVER_PORT = 8899;

    /**
     * A cache download asks for the whole file in one request; a value above 0 would make it fetch
     * ranges of that many bytes.
     */
    private static final int DEFAULT_RANGE_DIVIDER = 0;

    private static final ServerConfig INSTANCE = new ServerConfig();

    private volatile int serverPort = DEFAULT_SERVER_PORT;

    private ServerConfig() {
    }

    public static ServerConfig getInstance() {
        return INSTANCE;
    }

    public int getServerPort() {
        return serverPort;
    }

    public void setServerPort(int serverPort) {
        this.serverPort = serverPort;
    }

    public int getRangeDivider() {
        return DEFAULT_RANGE_DIVIDER;
    }

    /**
     * The play URL without its parameters, e.g. "http://localhost:8899/play?".
     */
    public String getPlayServerUrl() {
        return "http://localhost:" + serverPort + "/play?";
    }
}

/*
 * Stand-in for the local server API of the "ability_extend" plug-in (can't be had here): one
 * request as the server read it. Header names are matched without regard to case.
 */
package com.elrotec.plugable.api.extend.localserver.servlet;

import java.util.Locale;
import java.util.Map;

public class HttpServletRequest {

    private final Map<String, String> parameters;

    private final Map<String, String> headers;

    private final boolean keepAlive;

    /**
     * headers are keyed by lower-case name.
     */
    public HttpServletRequest(Map<String, String> parameters, Map<String, String> headers, boolean keepAlive) {
        this.parameters = parameters;
        this.headers = headers;
        this.keepAlive = keepAlive;
    }

    public String getParameter(String name) {
        return parameters.get(name);
    }

    public String getHeader(String name) {
        return headers.get(name.toLowerCase(Locale.US));
    }

    public boolean isKeepAlive() {
        return keepAlive;
    }
}

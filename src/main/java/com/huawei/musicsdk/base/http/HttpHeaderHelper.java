package com.huawei.musicsdk.base.http;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * reads response headers
 */
public class HttpHeaderHelper {

    private static HttpHeaderHelper instance = new HttpHeaderHelper();

    private HttpHeaderHelper() {
    }

    public static HttpHeaderHelper getInstance() {
        return instance;
    }

    /**
     * value of a header, the name compared without case; null when the header is absent
     *
     * @param name header name, e.g. "ETag"
     * @param headers response headers, name to value
     */
    public String getHeaderValue(String name, Hashtable headers) {
        if (name == null || headers == null) {
            return null;
        }
        for (Enumeration keys = headers.keys(); keys.hasMoreElements();) {
            Object key = keys.nextElement();
            if (name.equalsIgnoreCase(String.valueOf(key))) {
                Object value = headers.get(key);
                return value == null ? null : value.toString();
            }
        }
        return null;
    }
}

package com.huawei.musicsdk.base.util;

import com.huawei.musicsdk.service.ServiceLocator;

/**
 * http helpers of the requests: user agent and cache key hash
 */
public class HttpHelper {

    private static HttpHelper instance = new HttpHelper();

    private HttpHelper() {
    }

    public static HttpHelper getInstance() {
        return instance;
    }

    /**
     * user agent sent as x-hw-user-agent: model#os version#10
     */
    public String getUserAgent() {
        return ServiceLocator.getTextResolver().getDefaultText();
    }

    /**
     * hex MD5 of the text, used as cache key
     */
    public String hash(String text) {
        return ServiceLocator.getTextResolver().resolveKey(text);
    }
}

/*
 * Holds a response's loosely typed extra values together with the RequestParams that produced it.
 * getAlphaData reads one value by key and returns null while no map has been set.
 */
package com.huawei.softclient.common.model;

import com.huawei.tep.component.net.http.RequestParams;

import java.util.Map;

public class CommonResp {
    private Map<String, Object> alphaMap;

    private RequestParams requestParams = null;

    public Object getAlphaData(String key) {
        Object value = alphaMap != null?alphaMap.get(key):null;
        return value;
    }

    public Map<String, Object> getAlphaMap() {
        return alphaMap;
    }

    public RequestParams getRequestParams() {
        return requestParams;
    }

    public void setAlphaMap(Map<String, Object> alphaMap) {
        this.alphaMap = alphaMap;
    }

    public void setRequestParams(RequestParams requestParams) {
        this.requestParams = requestParams;
    }
}

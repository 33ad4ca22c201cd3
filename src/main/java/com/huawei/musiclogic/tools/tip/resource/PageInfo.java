/*
 * Holds a page identifier and its display name, read from a JSON config object.
 */
package com.huawei.musiclogic.tools.tip.resource;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;

public class PageInfo {

    private String page;
    private String displayName;

    /**
     * Reads the "page" and "displayname" keys; a missing key leaves its field unchanged and a null
     * object changes nothing. A JsonException from getString goes to the caller.
     */
    public void parseFromConfig(JsonObject jsonObject) throws JsonException {
        if (jsonObject != null) {
            if (jsonObject.has("page")) {
                this.page = jsonObject.getString("page");
            }

            if (jsonObject.has("displayname")) {
                this.displayName = jsonObject.getString("displayname");
            }
        }
    }

    /**
     * Getter Method
     */
    public String getPage() {
        return page;
    }

    /**
     * Setter Method
     */
    public void setPage(String page) {
        this.page = page;
    }

    /**
     * Getter Method
     */
    public String getDisplayName() {
        return displayName;
    }
}

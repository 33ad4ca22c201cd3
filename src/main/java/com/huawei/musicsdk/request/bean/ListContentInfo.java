/*
 * Reads one list entry, with code, order ID, name, artist, cpName and two yes/no flags, from a
 * JsonObject. Text fields are copied as strings, while the two flags arrive as strings and become
 * booleans. packJson returns null, so the bean is only filled from JSON.
 */
package com.huawei.musicsdk.request.bean;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;

public class ListContentInfo extends JsonBean {
    private String artist;
    private boolean clubExclusiveFlag;
    private String code;
    private String cpName;
    private boolean drmFlag;
    private String name;
    private String orderID;

    public String getArtist() {
        return this.artist;
    }

    public String getCode() {
        return this.code;
    }

    public String getCpName() {
        return this.cpName;
    }

    public String getName() {
        return this.name;
    }

    public String getOrderID() {
        return this.orderID;
    }

    public boolean isClubExclusiveFlag() {
        return this.clubExclusiveFlag;
    }

    public boolean isDrmFlag() {
        return this.drmFlag;
    }

    @Override
    public JsonObject packJson() {
        return null;
    }

    @Override
    public void parseJson(JsonObject jb)
            throws JsonException {
        // A null object leaves all fields unchanged, so both flags stay false on a new bean.
        if (jb == null) {
            return;
        }

        if (jb.has("code")) {
            this.code = jb.getString("code");
        }

        if (jb.has("orderID")) {
            this.orderID = jb.getString("orderID");
        }

        if (jb.has("name")) {
            this.name = jb.getString("name");
        }

        if (jb.has("artist")) {
            this.artist = jb.getString("artist");
        }

        if (jb.has("cpName")) {
            this.cpName = jb.getString("cpName");
        }

        if (jb.has("drmFlag")) {
            String temp = jb.getString("drmFlag");

            // Only the exact string "1" sets the flag; "0", "true", " 1" or any other text yields
            // false, and an absent key leaves the earlier value.
            this.drmFlag = ("1".equals(temp));
        }

        if (jb.has("clubExclusiveFlag")) {
            String temp = jb.getString("clubExclusiveFlag");

            // Same rule as drmFlag: only "1" means true.
            this.clubExclusiveFlag = ("1".equals(temp));
        }
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setClubExclusiveFlag(boolean clubExclusiveFlag) {
        this.clubExclusiveFlag = clubExclusiveFlag;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCpName(String cpName) {
        this.cpName = cpName;
    }

    public void setDrmFlag(boolean drmFlag) {
        this.drmFlag = drmFlag;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    @Override
    public String toString() {
        // Booleans print as true or false here, not as the "1" strings they were parsed from.
        return "ListContentInfo [code=" + this.code + ", orderID=" + this.orderID + ", name=" + this.name + ", artist=" + this.artist + ", cpName=" + this.cpName + ", drmFlag=" + this.drmFlag + ", clubExclusiveFlag=" + this.clubExclusiveFlag + "]";
    }
}

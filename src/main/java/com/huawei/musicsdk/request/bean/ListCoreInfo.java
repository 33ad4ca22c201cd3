/*
 * Reads a list's core attributes, namely code, name, type, sub-type, description, score, share
 * flag and update time, from a JsonObject, keeping each as the raw string sent. Nothing is
 * converted, so score and updateTime are not checked as numbers or dates, and callers must parse
 * them if needed. packJson returns null, so the bean is only filled from JSON, for example as the
 * coreInfo part of ListResultInfo.
 */
package com.huawei.musicsdk.request.bean;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;

public class ListCoreInfo extends JsonBean {
    private String listCode;
    private String listDesc;
    private String listName;
    private String listType;
    private String score;
    private String shareFlag;
    private String subListType;
    private String updateTime;

    public String getListCode() {
        return this.listCode;
    }

    public String getListDesc() {
        return this.listDesc;
    }

    public String getListName() {
        return this.listName;
    }

    public String getListType() {
        return this.listType;
    }

    public String getScore() {
        return this.score;
    }

    public String getShareFlag() {
        return this.shareFlag;
    }

    public String getSubListType() {
        return this.subListType;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }

    @Override
    public JsonObject packJson() {
        return null;
    }

    @Override
    public void parseJson(JsonObject jb)
            throws JsonException {
        // A null object leaves every field unchanged; each later key is read only when present, so
        // absent keys also leave fields untouched.
        if (jb == null) {
            return;
        }

        if (jb.has("listCode")) {
            this.listCode = jb.getString("listCode");
        }
        if (jb.has("listName")) {
            this.listName = jb.getString("listName");
        }
        if (jb.has("listType")) {
            this.listType = jb.getString("listType");
        }
        if (jb.has("updateTime")) {
            this.updateTime = jb.getString("updateTime");
        }
        if (jb.has("listDesc")) {
            this.listDesc = jb.getString("listDesc");
        }
        if (jb.has("score")) {
            // score is read with getString, so it stays text; comparing or sorting by it needs a
            // numeric parse by the caller.
            this.score = jb.getString("score");
        }
        if (jb.has("subListType")) {
            this.subListType = jb.getString("subListType");
        }
        if (jb.has("shareFlag")) {
            this.shareFlag = jb.getString("shareFlag");
        }
    }

    public void setListCode(String listCode) {
        this.listCode = listCode;
    }

    public void setListDesc(String listDesc) {
        this.listDesc = listDesc;
    }

    public void setListName(String listName) {
        this.listName = listName;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setShareFlag(String shareFlag) {
        this.shareFlag = shareFlag;
    }

    public void setSubListType(String subListType) {
        this.subListType = subListType;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        // The last two fields use " = " with spaces, unlike the others, which matters to anything
        // matching this text.
        return "ListCoreInfo [listCode=" + this.listCode + ", listName=" + this.listName + ", listType=" + this.listType + ", updateTime=" + this.updateTime + ", listDesc=" + this.listDesc + ", score=" + this.score + ", subListType = " + this.subListType + ", shareFlag = " + this.shareFlag + "]";
    }
}

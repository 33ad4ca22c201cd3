/*
 * Wraps one list: its ListCoreInfo, a PictureInfo, a UserContentRelation, an owner nickname and
 * two counts, packed into and parsed from a JsonObject. Each nested bean is built and filled by
 * its own parseJson when its key is present, and packed by its own packJson when its field is
 * non-null. ListResultInfoEx parses one of these from its list key.
 */
package com.huawei.musicsdk.request.bean;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;

public class ListResultInfo extends JsonBean {
    private int contentCount;
    private ListCoreInfo coreInfo;
    private int listenTimes;
    private String ownerNick;
    private PictureInfo picture;
    private UserContentRelation relation;

    public int getContentCount() {
        return this.contentCount;
    }

    public ListCoreInfo getCoreInfo() {
        return this.coreInfo;
    }

    public int getListenTimes() {
        return this.listenTimes;
    }

    public String getOwnerNick() {
        return this.ownerNick;
    }

    public PictureInfo getPicture() {
        return this.picture;
    }

    public UserContentRelation getRelation() {
        return this.relation;
    }

    @Override
    public JsonObject packJson()
            throws JsonException {
        // Nested beans are skipped when null, but contentCount and listenTimes are always written,
        // as 0 if never set, and ownerNick is passed even when null.
        JsonObject jb = new JsonObject();

        if (this.coreInfo != null) {
            jb.put("coreInfo", this.coreInfo.packJson());
        }
        if (this.picture != null) {
            jb.put("picture", this.picture.packJson());
        }
        jb.put("contentCount", this.contentCount);
        jb.put("listenTimes", this.listenTimes);
        jb.put("ownerNick", this.ownerNick);
        if (this.relation != null) {
            jb.put("relation", this.relation.packJson());
        }
        return jb;
    }

    @Override
    public void parseJson(JsonObject jb)
            throws JsonException {
        if (jb == null) {
            return;
        }

        // Each nested key gets a new bean, replacing any earlier one, and its inner object is
        // parsed by that bean; a null inner object leaves a new ListCoreInfo with all fields null,
        // since its parseJson returns at once.
        if (jb.has("coreInfo")) {
            this.coreInfo = new ListCoreInfo();
            this.coreInfo.parseJson(jb.getJsonObject("coreInfo"));
        }

        if (jb.has("picture")) {
            this.picture = new PictureInfo();
            this.picture.parseJson(jb.getJsonObject("picture"));
        }

        // The counts are read as ints and keep their earlier value, 0 on a new bean, when their
        // key is absent.
        if (jb.has("contentCount")) {
            this.contentCount = jb.getInt("contentCount");
        }

        if (jb.has("listenTimes")) {
            this.listenTimes = jb.getInt("listenTimes");
        }

        if (jb.has("ownerNick")) {
            this.ownerNick = jb.getString("ownerNick");
        }

        if (jb.has("relation")) {
            this.relation = new UserContentRelation();
            this.relation.parseJson(jb.getJsonObject("relation"));
        }
    }

    public void setContentCount(int contentCount) {
        this.contentCount = contentCount;
    }

    public void setCoreInfo(ListCoreInfo coreInfo) {
        this.coreInfo = coreInfo;
    }

    public void setListenTimes(int listenTimes) {
        this.listenTimes = listenTimes;
    }

    public void setOwnerNick(String ownerNick) {
        this.ownerNick = ownerNick;
    }

    public void setPicture(PictureInfo picture) {
        this.picture = picture;
    }

    public void setRelation(UserContentRelation relation) {
        this.relation = relation;
    }

    @Override
    public String toString() {
        return "ListResultInfo [coreInfo=" + this.coreInfo + ", picture=" + this.picture + ", contentCount=" + this.contentCount + ", listenTimes=" + this.listenTimes + ", ownerNick = " + this.ownerNick + ", relation=" + this.relation + "]";
    }
}

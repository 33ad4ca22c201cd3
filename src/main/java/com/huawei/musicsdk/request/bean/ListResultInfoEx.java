/*
 * Parses a list page made of a total, the list's ListResultInfo and two arrays: contents turned
 * into ListContentInfo items and musicContents turned into MusicContent items, each held in a raw
 * Vector. Items keep their array order, since each element is parsed by a new bean and appended by
 * index. packJson returns null, so the bean is only filled from JSON.
 */
package com.huawei.musicsdk.request.bean;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;

import java.util.Vector;

public class ListResultInfoEx extends JsonBean {
    /**
     * Holds ListContentInfo objects; it stays null when the contents array is missing or empty.
     */
    private Vector contents;

    private ListResultInfo list;

    /**
     * Holds MusicContent objects, with the same null-when-empty rule as contents.
     */
    private Vector musicContents;

    private int total;

    public Vector getContents() {
        return this.contents;
    }

    public ListResultInfo getList() {
        return this.list;
    }

    public Vector getMusicContents() {
        return this.musicContents;
    }

    public int getTotal() {
        return this.total;
    }

    @Override
    public JsonObject packJson() {
        return null;
    }

    @Override
    public void parseJson(JsonObject jb)
            throws JsonException {
        if (jb == null) {
            return;
        }

        // total is read as sent and is not checked against the sizes of the two vectors.
        if (jb.has("total")) {
            this.total = jb.getInt("total");
        }
        if (jb.has("list")) {
            this.list = new ListResultInfo();
            JsonObject listJson = jb.getJsonObject("list");
            this.list.parseJson(listJson);
        }

        if (jb.has("contents")) {
            JsonArray contentsArray = jb.getJsonArray("contents");
            // A new Vector is made only for a non-empty array; for example "contents": [] leaves
            // contents as it was, null on a new bean, so callers must check for null instead of
            // size zero.
            if ((contentsArray != null) && (contentsArray.length() > 0)) {
                this.contents = new Vector();
                for (int i = 0; i < contentsArray.length(); i++) {
                    JsonObject contentJson = contentsArray.getJsonObject(i);
                    ListContentInfo lci = new ListContentInfo();
                    lci.parseJson(contentJson);
                    this.contents.addElement(lci);
                }
            }
        }

        if (jb.has("musicContents")) {
            JsonArray musicContentsArray = jb.getJsonArray("musicContents");
            if ((musicContentsArray != null) && (musicContentsArray.length() > 0)) {
                this.musicContents = new Vector();
                for (int i = 0; i < musicContentsArray.length(); i++) {
                    JsonObject contentJson = musicContentsArray.getJsonObject(i);
                    MusicContent lci = new MusicContent();
                    lci.parseJson(contentJson);
                    this.musicContents.addElement(lci);
                }
            }
        }
    }

    public void setContents(Vector contents) {
        this.contents = contents;
    }

    public void setList(ListResultInfo list) {
        this.list = list;
    }

    public void setMusicContents(Vector musicContents) {
        this.musicContents = musicContents;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public String toString() {
        return "ListResultInfoEx [total=" + this.total + ", list=" + this.list + ", contents=" + this.contents + ", musicContents=" + this.musicContents + "]";
    }
}

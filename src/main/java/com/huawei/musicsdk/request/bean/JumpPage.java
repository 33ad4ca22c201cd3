/*
 * Reads a jump target made of a content ID, a comment ID and a content type from a JsonObject;
 * packJson returns null and there is no toString override.
 */
package com.huawei.musicsdk.request.bean;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;

public class JumpPage extends JsonBean {
    private String commentid;

    private String contentType;

    private String contentid;

    public String getCommentid() {
        return this.commentid;
    }

    public String getContentType() {
        return this.contentType;
    }

    public String getContentid() {
        return this.contentid;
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

        // The JSON keys end in uppercase ID while the fields end in lowercase id, so renaming
        // either side must keep the keys contentID and commentID exactly.
        if (jb.has("contentID")) {
            this.contentid = jb.getString("contentID");
        }
        if (jb.has("commentID")) {
            this.commentid = jb.getString("commentID");
        }
        if (jb.has("contentType")) {
            this.contentType = jb.getString("contentType");
        }
    }

    public void setCommentid(String commentid) {
        this.commentid = commentid;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }
}

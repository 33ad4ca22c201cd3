/*
 * Parses the reply to the user-content-relation query: parseJson reads the "relation" array,
 * builds one UserContentRelation per element, lets each parse its own JSON object, and collects
 * them in array order. Callers read the result through getRelations.
 */
package com.huawei.musicsdk.request.musicinfo.queryusercontentrelation;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.request.bean.UserContentRelation;

import java.util.Vector;

/**
 * QueryUserContentRelation 的响应实现类
 *
 *
 */
public class QueryUserContentRelationRsp extends BaseResponse {

    /**
     * Null until a non-empty "relation" array is parsed; note that the JSON key is singular.
     */
    private Vector relations;

    public Vector getRelations() {
        return relations;
    }

    @Override
    public void parseJson(JsonObject jsonObject) throws JsonException {
        if ((null != jsonObject) && (jsonObject.has("relation"))) {
            JsonArray musicContentsArray = jsonObject.getJsonArray("relation");

            // A null input, a missing key or an empty array leaves relations unchanged, so a fresh
            // object reports null rather than an empty Vector.
            if ((null != musicContentsArray) && (musicContentsArray.length() > 0)) {
                relations = new Vector();
                for (int index = 0; index < musicContentsArray.length(); index++) {
                    JsonObject childJsonObject = musicContentsArray.getJsonObject(index);
                    UserContentRelation relation = new UserContentRelation();
                    relation.parseJson(childJsonObject);
                    relations.addElement(relation);
                }
            }
        }
    }

    public void setRelations(Vector relations) {
        this.relations = relations;
    }

    @Override
    public String toString() {
        return "QueryUserContentRelationRsp [relations=" + relations + "]";
    }
}

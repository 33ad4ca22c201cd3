package com.huawei.musicsdk.request.hotsing.queryprojectinfo;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.request.bean.ProjectInfo;

import java.util.Vector;

/**
 * Response of queryProjectInfo: the list of projects.
 */
public class QueryProjectInfoRsp extends BaseResponse {

    /**
     * ProjectInfo items in array order, null when the reply has none
     */
    private Vector projectList;

    public Vector getProjectList() {
        return projectList;
    }

    @Override
    public void parseJson(JsonObject jsonObject) throws JsonException {
        // a null object or a missing key leaves the field as it was
        if (null != jsonObject) {
            if (jsonObject.has("projectList")) {
                JsonArray array = jsonObject.getJsonArray("projectList");
                // an empty array leaves the list null, as in the other responses
                if (null != array && array.length() > 0) {
                    projectList = new Vector();
                    for (int i = 0; i < array.length(); i++) {
                        ProjectInfo item = new ProjectInfo();
                        item.parseJson(array.getJsonObject(i));
                        projectList.addElement(item);
                    }
                }
            }
        }
    }

    @Override
    public String toString() {
        return "QueryProjectInfoRsp [projectList=" + projectList + "]";
    }
}

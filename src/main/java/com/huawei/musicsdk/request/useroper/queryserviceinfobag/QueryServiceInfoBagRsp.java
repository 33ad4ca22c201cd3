/*
 * Parses a user service query. parseJson stores the inherited recordSum and turns each
 * "musicServiceInfoList" entry into a MusicServiceInfo, appended in array order to a Vector. The
 * getter, setter and toString all work on that Vector, which stays null until a non-empty list has
 * been parsed or set.
 */
package com.huawei.musicsdk.request.useroper.queryserviceinfobag;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.request.bean.MusicServiceInfo;

import java.util.Vector;

/**
 * 查询用户服务.
 */
public class QueryServiceInfoBagRsp extends BaseResponse {

    /**
     * 服务信息列表
     */
    private Vector musicServiceInfoList;
    
 
    @Override
    public void parseJson(JsonObject jsonObjcet) throws JsonException {
        if (jsonObjcet == null) {
            return;
        }
        
        // The count is copied from the server as is and is separate from the number of services
        // parsed below.
        if (jsonObjcet.has("recordSum")) {
            this.recordSum = jsonObjcet.getInt("recordSum");
        }
        
        if (jsonObjcet.has("musicServiceInfoList")) {
            JsonArray serviceArray = jsonObjcet.getJsonArray("musicServiceInfoList");
            // An absent, null or empty array creates no Vector, so musicServiceInfoList stays null
            // or keeps its earlier value.
            if (serviceArray != null && serviceArray.length() > 0) {
                this.musicServiceInfoList = new Vector();
                for (int i = 0; i < serviceArray.length(); i++) {
                    MusicServiceInfo service = new MusicServiceInfo();
                    service.parseJson(serviceArray.getJsonObject(i));
                    this.musicServiceInfoList.addElement(service);
                }
            }
        }
    }

    /**
     * Returns the stored Vector of MusicServiceInfo elements; callers must cast each one and
     * handle null.
     */
    public Vector getMusicServiceInfoList() {
        return musicServiceInfoList;
    }

    
    public void setMusicServiceInfoList(Vector musicServiceInfoList) {
        this.musicServiceInfoList = musicServiceInfoList;
    }

    
    /**
     * <默认构造函数>
     */
    public QueryServiceInfoBagRsp() {
    }

    
    @Override
    public String toString() {
        return "queryServiceInfoBagRsp [musicServiceInfoList=" + musicServiceInfoList + "]";
    }


}

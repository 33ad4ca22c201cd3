/*
 * Parses a monthly-package product list. Every object in "packageProfiles" is handed to a fresh
 * PackageProfile and collected in array order into a Vector. The getter, setter and toString share
 * that Vector, and no record count is read.
 */
package com.huawei.musicsdk.request.useroper.querypackageprofiles;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.request.bean.PackageProfile;

import java.util.Vector;

/**
 * 查询包月产品列表.
 */
public class QueryPackageProfilesRsp extends BaseResponse {

    /**
     * 包月信息详情列表
     */
    private Vector packageProfiles;

    @Override
    public void parseJson(JsonObject jsonObjcet) throws JsonException {
        if (jsonObjcet == null) {
            return;
        }

        if (jsonObjcet.has("packageProfiles")) {
            JsonArray profiles = jsonObjcet.getJsonArray("packageProfiles");
            // The Vector is built only when the array holds at least one profile, so an empty list
            // leaves packageProfiles null rather than empty.
            if (profiles != null && profiles.length() > 0) {
                this.packageProfiles = new Vector();
                for (int index = 0; index < profiles.length(); index++) {
                    PackageProfile pacakge = new PackageProfile();
                    pacakge.parseJson(profiles.getJsonObject(index));
                    this.packageProfiles.addElement(pacakge);
                }
            }
        }
    }

    /**
     * Returns the stored Vector of PackageProfile elements, which callers must cast; it is null
     * until a non-empty list is parsed or set.
     */
    public Vector getPackageProfiles() {
        return packageProfiles;
    }

    public void setPackageProfiles(Vector packageProfiles) {
        this.packageProfiles = packageProfiles;
    }

    @Override
    public String toString() {
        return "QuerySysConfigInfoRsp [packageProfiles=" + packageProfiles + "]";
    }

}

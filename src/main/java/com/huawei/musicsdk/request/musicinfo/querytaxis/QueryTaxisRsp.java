/*
 * Parses the QueryTaxis response into a Vector of TaxisInfo built from the "taxisInfoList" array,
 * with each element parsing its own JSON object, and copies recordSum into the inherited field. A
 * null input or absent keys leave the object untouched.
 */
package com.huawei.musicsdk.request.musicinfo.querytaxis;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.request.bean.TaxisInfo;

import java.util.Vector;

/**
 * QueryTaxisRsp
 *
 *
 */
public class QueryTaxisRsp extends BaseResponse {
    private static final String TAG = "QueryTaxisRsp";

    /**
     * Null until a non-empty "taxisInfoList" array is parsed; it holds TaxisInfo objects in array
     * order.
     */
    private Vector taxisInfoList;

    public Vector getTaxisInfoList() {
        return taxisInfoList;
    }

    @Override
    public void parseJson(JsonObject jsonObject) throws JsonException {
        if (null != jsonObject) {
            if (jsonObject.has("recordSum")) {
                // recordSum comes from BaseResponse and is read as a number.
                recordSum = jsonObject.getInt("recordSum");
            }
            if (jsonObject.has("taxisInfoList")) {
                JsonArray taxisInfoListArray = jsonObject.getJsonArray("taxisInfoList");
                // An empty array counts the same as a missing one, so the list is replaced only
                // when at least one entry exists; two entries give a new Vector of size two.
                if (null != taxisInfoListArray && taxisInfoListArray.length() > 0) {
                    taxisInfoList = new Vector();

                    for (int index = 0; index < taxisInfoListArray.length(); index++) {
                        JsonObject childJsonObject = taxisInfoListArray.getJsonObject(index);
                        TaxisInfo taxisInfo = new TaxisInfo();
                        taxisInfo.parseJson(childJsonObject);
                        taxisInfoList.addElement(taxisInfo);
                    }
                }
            }
        }
    }

    /**
     * Stores the caller's Vector itself, so later changes the caller makes to it are visible
     * through getTaxisInfoList.
     */
    public void setTaxisInfoList(Vector taxisInfoList) {
        this.taxisInfoList = taxisInfoList;
    }

    @Override
    public String toString() {
        return "QueryTaxisRsp [taxisInfoList=" + taxisInfoList + "]";
    }

}

/*
 * Parses a settings query reply into recordSum, which is inherited from BaseResponse, and a Vector
 * of SettingInfo. Each element of the "settingInfos" array is parsed by SettingInfo.parseJson and
 * kept in array order. The getter returns null when nothing was parsed.
 */
package com.huawei.musicsdk.request.myrbt.querysetting;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.request.bean.SettingInfo;

import java.util.Vector;

public class QuerySettingRsp extends BaseResponse {
	
    /**
     * Holds SettingInfo elements. It is null when the key is missing or the array is empty.
     */
    private Vector settingInfos;
    
    public Vector getSettingInfos() {
		return settingInfos;
	}
	
	@Override
	public void parseJson(JsonObject json) throws JsonException {
	    // A null json changes nothing. recordSum is read separately from the list, so it can be
	    // set even when the list stays null.
	    if(null != json){
            if(json.has("recordSum")){
                recordSum = json.getInt("recordSum");                
            }            
            

		    if (json.has("settingInfos")) {
		        JsonArray jsonArray = json.getJsonArray("settingInfos");
		        
		        if(null != jsonArray)
		        {
		            int sum =jsonArray.length();
		            // An empty array creates no Vector. For example, "settingInfos": [] leaves
		            // getSettingInfos() returning null, while one element gives a Vector of size
		            // 1.
		            if(sum>0)
		            {
		            	// A fresh Vector is created on each non-empty parse, so earlier items are
		            	// dropped, not added to.
		            	settingInfos = new Vector();
		                // 循环转换
		                for (int i = 0; i < jsonArray.length(); i++) {
		                    JsonObject itemJson = jsonArray.getJsonObject(i);
		                    SettingInfo result = new SettingInfo();
		                    result.parseJson(itemJson);
		                    settingInfos.addElement(result);
		                }
		            }                  
		        }
		    }		    

	    }
	}

	public void setSettingInfos(Vector settingInfos) {
		this.settingInfos = settingInfos;
	}

	@Override
	public String toString() {
		return "QuerySettingRsp [recordSum=" + recordSum + ", settingInfos="
				+ settingInfos + "]";
	}
	
	
}

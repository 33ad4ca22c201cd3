/*
 * Parses a ring-back column content reply into recordSum, which is inherited from BaseResponse,
 * and a Vector of RbtColumnInfo. Each element of the "rbtColumnInfoList" array is handed to
 * RbtColumnInfo.parseJson, and the results are kept in array order.
 */
package com.huawei.musicsdk.request.myrbt.queryrbtcolcontent;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.request.bean.RbtColumnInfo;

import java.util.Vector;

public class QueryRbtColContentRsp extends BaseResponse {
	
	/**
	 * Holds RbtColumnInfo elements. It is null when the key is missing or the array is empty.
	 */
	private Vector rbtColumnInfoList;
	
	
	
	public Vector getRbtColumnInfoList() {
		return rbtColumnInfoList;
	}



	@Override
	public void parseJson(JsonObject json) throws JsonException {		
		// A null json leaves both recordSum and the list unchanged.
		if(null != json){	
		    if(json.has("recordSum")){
		    	recordSum = json.getInt("recordSum");		    	
		    }		    
			

		    if (json.has("rbtColumnInfoList")) {
		        JsonArray jsonArray = json.getJsonArray("rbtColumnInfoList");
		        
		        if(null != jsonArray)
		        {
		            int sum =jsonArray.length();
		            // An empty array leaves the field as it was, which is null on a fresh object,
		            // instead of creating an empty Vector. Three elements give a Vector of size 3.
		            if(sum>0)
		            {
		            	// Replaced wholesale on each non-empty parse, never merged with earlier
		            	// results.
		            	rbtColumnInfoList = new Vector();
		                // 循环转换
		                for (int i = 0; i < jsonArray.length(); i++) {
		                    JsonObject itemJson = jsonArray.getJsonObject(i);
		                    RbtColumnInfo result = new RbtColumnInfo();
		                    result.parseJson(itemJson);
		                    rbtColumnInfoList.addElement(result);
		                }
		            }                  
		        }
		    }		    


		}
	}



	public void setRbtColumnInfoList(Vector rbtColumnInfoList) {
		this.rbtColumnInfoList = rbtColumnInfoList;
	}



	@Override
	public String toString() {
		return "QueryRbtColContentRsp [rbtColumnInfoList=" + rbtColumnInfoList
				+ "]";
	}
	
	
}

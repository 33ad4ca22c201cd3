/*
 * Parses an in-box tone query reply into a record count and two lists. One list holds ToneInfo
 * objects and the other holds ToneBoxInfo objects, each built by handing one array element to that
 * class's parseJson. recordSum is a BaseResponse field written here.
 */
package com.huawei.musicsdk.request.myrbt.queryinboxtone;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.request.bean.ToneBoxInfo;
import com.huawei.musicsdk.request.bean.ToneInfo;

import java.util.Vector;

public class QueryInBoxToneRsp extends BaseResponse {
	
	/**
	 * Holds ToneInfo elements in array order. It is null when the key is missing or the array is
	 * empty.
	 */
	private Vector toneInfos;
	
	
	/**
	 * Holds ToneBoxInfo elements in array order, with the same null rule as toneInfos.
	 */
	private Vector toneBoxInfos;
	
	public Vector getToneBoxInfos() {
		return toneBoxInfos;
	}

	
	public Vector getToneInfos() {
		return toneInfos;
	}


	@Override
	public void parseJson(JsonObject json) throws JsonException {		
		// A null json leaves every field untouched.
		if(null != json){	
		    if(json.has("recordSum")){
		    	recordSum = json.getInt("recordSum");		    	
		    }
			
		    if (json.has("toneInfos")) {
		        JsonArray jsonArray = json.getJsonArray("toneInfos");
		        
		        if(null != jsonArray)
		        {
		            int sum =jsonArray.length();
		            // An empty array creates no Vector. For example, "toneInfos": [] leaves
		            // getToneInfos() returning null rather than an empty list, while two elements
		            // give a Vector of size 2.
		            if(sum>0)
		            {
		            	// A fresh Vector is created on each parse with items, so items from an
		            	// earlier parse are replaced rather than added to.
		            	toneInfos = new Vector();
		                // 循环转换
		                for (int i = 0; i < jsonArray.length(); i++) {
		                    JsonObject itemJson = jsonArray.getJsonObject(i);
		                    ToneInfo result = new ToneInfo();
		                    result.parseJson(itemJson);
		                    toneInfos.addElement(result);
		                }
		            }                  
		        }
		    }		    

		    if (json.has("toneBoxInfos")) {
		        JsonArray jsonArray = json.getJsonArray("toneBoxInfos");
		        
		        if(null != jsonArray)
		        {
		            int sum =jsonArray.length();
		            if(sum>0)
		            {
		            	// Built the same way as toneInfos: null for an empty array, otherwise one
		            	// ToneBoxInfo per element in array order.
		            	toneBoxInfos = new Vector();
		                // 循环转换
		                for (int i = 0; i < jsonArray.length(); i++) {
		                    JsonObject itemJson = jsonArray.getJsonObject(i);
		                    ToneBoxInfo result = new ToneBoxInfo();
		                    result.parseJson(itemJson);
		                    toneBoxInfos.addElement(result);
		                }
		            }                  
		        }
		    }

		}
	}

	public void setToneBoxInfos(Vector toneBoxInfos) {
		this.toneBoxInfos = toneBoxInfos;
	}

	
	public void setToneInfos(Vector toneInfos) {
		this.toneInfos = toneInfos;
	}


	@Override
	public String toString() {
		return "QueryInBoxToneRsp [recordSum=" + recordSum + ", toneInfos="
				+ toneInfos + ", toneBoxInfos=" + toneBoxInfos + "]";
	}

	
	
	
}

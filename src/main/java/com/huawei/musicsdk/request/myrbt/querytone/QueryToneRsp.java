/*
 * Parses a tone query reply into recordSum, which is inherited from BaseResponse, and a Vector of
 * ToneInfo. Each element of the "toneInfos" array is parsed by ToneInfo.parseJson and kept in
 * array order. The list stays null when the key is missing or the array has no elements.
 */
package com.huawei.musicsdk.request.myrbt.querytone;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.request.bean.ToneInfo;

import java.util.Vector;

public class QueryToneRsp  extends BaseResponse{
	private static final String TAG = "QueryToneRsp";
	
	/**
	 * Holds ToneInfo elements, or null when no elements were parsed.
	 */
	private Vector toneInfos;
	
	public Vector getToneInfos() {
		return toneInfos;
	}

	public void setToneInfos(Vector toneInfos) {
		this.toneInfos = toneInfos;
	}

	@Override
	public void parseJson(JsonObject json) throws JsonException {		
		// A null json leaves recordSum and toneInfos unchanged.
		if(null != json){	
		    if(json.has("recordSum")){
		    	recordSum = json.getInt("recordSum");		    	
		    }

		    if (json.has("toneInfos")) {
		        JsonArray jsonArray = json.getJsonArray("toneInfos");
		        
		        if(null != jsonArray)
		        {
		            int sum =jsonArray.length();
		            // A zero length skips creating the Vector, so callers must check for null
		            // rather than for an empty list. Two elements give a Vector of size 2.
		            if(sum>0)
		            {
		            	// A new Vector is created for each non-empty parse, so results from an
		            	// earlier call are replaced.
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

		}
	}

	@Override
	public String toString() {
		// Prints only toneInfos. recordSum does not appear in this text.
		return "QueryToneRsp [toneInfos=" + toneInfos + "]";
	}
	
			
}

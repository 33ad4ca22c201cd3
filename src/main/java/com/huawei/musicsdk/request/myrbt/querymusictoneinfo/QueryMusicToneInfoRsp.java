/*
 * Parses a tone-info reply that carries a single "toneInfo" object. The object is wrapped in a
 * one-element Vector, so callers read it through the same list getter that other tone replies use.
 */
package com.huawei.musicsdk.request.myrbt.querymusictoneinfo;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;
import com.huawei.musicsdk.ability.http.data.BaseResponse;
import com.huawei.musicsdk.request.bean.ToneInfo;

import java.util.Vector;

public class QueryMusicToneInfoRsp extends BaseResponse {
	
	
	
	private Vector toneInfos;
	
	
	public Vector getToneInfos() {
		return toneInfos;
	}



	@Override
	public void parseJson(JsonObject json) throws JsonException {		
		if(null != json){	
			
			// Only a single object is read here, never an array. A missing key or a null object
			// leaves toneInfos unchanged.
			if (json.has("toneInfo")) {
			       JsonObject toneInfoJson = json.getJsonObject("toneInfo");
				   
			       if(null != toneInfoJson)
			       {

			    	  // A new Vector is created for each parse and always holds exactly one
			    	  // ToneInfo, for example a size of 1 for any present object.
			    	  toneInfos = new Vector();
					  
				      ToneInfo result = new ToneInfo();
				      result.parseJson(toneInfoJson);
				      
				      toneInfos.addElement(result);
				                  
			        }
			    }
			
		    
		}
	}

	
	public void setToneInfos(Vector toneInfos) {
		this.toneInfos = toneInfos;
	}



	@Override
	public String toString() {
		return "QueryMusicToneInfoRsp [toneInfos=" + toneInfos + "]";
	}

	
	
	
}

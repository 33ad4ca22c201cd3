/*
 * Holds one prize entry of an activity and maps it in both directions to JSON. parseJson copies
 * each present key into a string field, and packJson writes back the non-null fields under the
 * same key names. A parsed object therefore packs to the same keys it received, as long as their
 * values were non-null. All seven fields are strings, so no conversion happens in either
 * direction.
 */
package com.huawei.musicsdk.request.bean;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;

/**
 * 奖品信息
 */
public class AwardItem extends JsonBean {
	/**
	 * 奖品编码
	 */
    private String awardID;
    
   /**
    * 活动编码
    */
    private String activityID;
    
   /**
    * 奖品名称
    */
    private String awardName;
   /**
    * 奖品说明
    */
    private String prizeName;
   /**
    * 奖品类型
    */
    private String awardType;
   /**
    * 中奖消息
    */
    private String winMSG;

   /**
    * 奖品值说明
    */
    private String awardValue;

	public String getActivityID() {
		return activityID;
	}

	public String getAwardID() {
		return awardID;
	}

	public String getAwardName() {
		return awardName;
	}

	public String getAwardType() {
		return awardType;
	}

	public String getAwardValue() {
		return awardValue;
	}

	public String getPrizeName() {
		return prizeName;
	}

	public String getWinMSG() {
		return winMSG;
	}
	
	/**
	 * 将awarditem对象打包成jsonobject
	 */
	public JsonObject packJson() throws JsonException {
		// A new object is built on each call, and a null field adds nothing. An AwardItem with
		// nothing set packs to an empty object.
		JsonObject json = new JsonObject();
		if(awardID!=null){
			json.put("awardID", awardID);
		}
		if(activityID!=null){
			json.put("activityID", activityID);
		}
		if(awardName!=null){
			json.put("awardName", awardName);
		}
		if(prizeName!=null){
			json.put("prizeName", prizeName);
		}
		if(awardType!=null){
			json.put("awardType", awardType);
		}
		if(winMSG!=null){
			json.put("winMSG", winMSG);
		}
		if(awardValue!=null){
			json.put("awardValue", awardValue);
		}
		return json;
	}
	
	public void parseJson(JsonObject rs) throws JsonException {
		// Null input changes nothing. A key absent from rs leaves its field at the earlier value,
		// null on a new instance.
		if (rs != null) {
            if (rs.has("awardID")) {
            	awardID = rs.getString("awardID");
            }
            if (rs.has("activityID")) {
            	activityID = rs.getString("activityID");
            }
            if (rs.has("awardName")) {
            	awardName = rs.getString("awardName");
            }
            if (rs.has("prizeName")) {
            	prizeName = rs.getString("prizeName");
            }
            if (rs.has("awardType")) {
            	awardType = rs.getString("awardType");
            }
            if (rs.has("winMSG")) {
            	winMSG = rs.getString("winMSG");
            }
            if (rs.has("awardValue")) {
            	awardValue = rs.getString("awardValue");
            }
		}		
	}

	public void setActivityID(String activityID) {
		this.activityID = activityID;
	}

	public void setAwardID(String awardID) {
		this.awardID = awardID;
	}

	public void setAwardName(String awardName) {
		this.awardName = awardName;
	}

	public void setAwardType(String awardType) {
		this.awardType = awardType;
	}

	public void setAwardValue(String awardValue) {
		this.awardValue = awardValue;
	}

	public void setPrizeNameD(String prizeName) {
		this.prizeName = prizeName;
	}

	public void setWinMSG(String winMSG) {
		this.winMSG = winMSG;
	}
	
	public String toString() {
		
		// Null fields print as "null".
		return "AwardItem [awardID=" + awardID
			+ ", activityID=" + activityID
			+ ", awardName=" + awardName
			+ ", prizeName=" + prizeName
			+ ", awardType=" + awardType
			+ ", winMSG=" + winMSG
			+ ", awardValue=" + awardValue +"]";
	}
   
}

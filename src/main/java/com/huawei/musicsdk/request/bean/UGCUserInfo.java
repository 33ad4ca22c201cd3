/*
 * Holds one uploader's profile in the JSON form the server uses. parseJson copies each key that is
 * present into its string field and builds a UserContentRelation from the nested relation object.
 * packJson writes the fields back, leaving out any that are null, and asks the relation to pack
 * itself. Parsing an object and then packing it gives back the same keys, except for null ones and
 * for relation flags the input lacked.
 */
package com.huawei.musicsdk.request.bean;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;

/**
 * A user who uploads songs (user generated content).
 */
public class UGCUserInfo extends JsonBean {
	/**
	 * internal user id
	 */
	private String internalUserID;

	/**
	 * nick name
	 */
	private String nickName;

	/**
	 * address of the head picture
	 */
	private String headFigureURL;

	/**
	 * region of the user
	 */
	private String regionCode;

	/**
	 * time the user joined
	 */
	private String joinUGCTime;

	/**
	 * number of songs uploaded
	 */
	private String uploadUgcMusicNum;

	/**
	 * times the user was collected
	 */
	private String collectionTimes;

	/**
	 * times the user was praised
	 */
	private String praiseTimes;

	/**
	 * relation of the current user to this user
	 */
	private UserContentRelation relation;

	/**
	 * Fields merge across calls: parsing {"nickName":"a"} and then {"regionCode":"b"} leaves both
	 * set. The counts are read with getString and kept as text.
	 */
	@Override
	public void parseJson(JsonObject jo) throws JsonException {
		// A null object changes nothing, and absent keys keep their earlier values.
		if (jo == null) {
			return;
		}
		if (jo.has("internalUserID")) {
			internalUserID = jo.getString("internalUserID");
		}
		if (jo.has("nickName")) {
			nickName = jo.getString("nickName");
		}
		if (jo.has("headFigureURL")) {
			headFigureURL = jo.getString("headFigureURL");
		}
		if (jo.has("regionCode")) {
			regionCode = jo.getString("regionCode");
		}
		if (jo.has("joinUGCTime")) {
			joinUGCTime = jo.getString("joinUGCTime");
		}
		if (jo.has("uploadUgcMusicNum")) {
			uploadUgcMusicNum = jo.getString("uploadUgcMusicNum");
		}
		if (jo.has("collectionTimes")) {
			collectionTimes = jo.getString("collectionTimes");
		}
		if (jo.has("praiseTimes")) {
			praiseTimes = jo.getString("praiseTimes");
		}
		// A relation key whose value is not an object keeps the earlier relation. A new object
		// replaces the old one whole, so its values are not merged with the earlier relation.
		if (jo.has("relation")) {
			JsonObject o = jo.getJsonObject("relation");
			if (o != null) {
				relation = new UserContentRelation();
				relation.parseJson(o);
			}
		}
	}

	/**
	 * Example: after parsing only {"nickName":"a"} into a new object, this returns
	 * {"nickName":"a"}.
	 */
	@Override
	public JsonObject packJson() throws JsonException {
		// Null fields are left out; numbers and flags are always written.
		JsonObject jo = new JsonObject();
		if (internalUserID != null) {
			jo.put("internalUserID", internalUserID);
		}
		if (nickName != null) {
			jo.put("nickName", nickName);
		}
		if (headFigureURL != null) {
			jo.put("headFigureURL", headFigureURL);
		}
		if (regionCode != null) {
			jo.put("regionCode", regionCode);
		}
		if (joinUGCTime != null) {
			jo.put("joinUGCTime", joinUGCTime);
		}
		if (uploadUgcMusicNum != null) {
			jo.put("uploadUgcMusicNum", uploadUgcMusicNum);
		}
		if (collectionTimes != null) {
			jo.put("collectionTimes", collectionTimes);
		}
		if (praiseTimes != null) {
			jo.put("praiseTimes", praiseTimes);
		}
		// UserContentRelation.packJson always writes its four int flags, so a relation that
		// arrived with only contentCode goes out with boughtStatus 0 and the other flags 0.
		if (relation != null) {
			jo.put("relation", relation.packJson());
		}
		return jo;
	}

	public String getInternalUserID() {
		return internalUserID;
	}

	public void setInternalUserID(String internalUserID) {
		this.internalUserID = internalUserID;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getHeadFigureURL() {
		return headFigureURL;
	}

	public void setHeadFigureURL(String headFigureURL) {
		this.headFigureURL = headFigureURL;
	}

	public String getRegionCode() {
		return regionCode;
	}

	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
	}

	public String getJoinUGCTime() {
		return joinUGCTime;
	}

	public void setJoinUGCTime(String joinUGCTime) {
		this.joinUGCTime = joinUGCTime;
	}

	public String getUploadUgcMusicNum() {
		return uploadUgcMusicNum;
	}

	public void setUploadUgcMusicNum(String uploadUgcMusicNum) {
		this.uploadUgcMusicNum = uploadUgcMusicNum;
	}

	public String getCollectionTimes() {
		return collectionTimes;
	}

	public void setCollectionTimes(String collectionTimes) {
		this.collectionTimes = collectionTimes;
	}

	public String getPraiseTimes() {
		return praiseTimes;
	}

	public void setPraiseTimes(String praiseTimes) {
		this.praiseTimes = praiseTimes;
	}

	public UserContentRelation getRelation() {
		return relation;
	}

	/**
	 * The reference is stored as given, so later changes to that object show up in packJson and
	 * toString.
	 */
	public void setRelation(UserContentRelation relation) {
		this.relation = relation;
	}

	/**
	 * The relation is printed through its own toString, or as null.
	 */
	@Override
	public String toString() {
		return "UGCUserInfo [internalUserID=" + internalUserID + ", nickName=" + nickName + ", headFigureURL=" + headFigureURL + ", regionCode=" + regionCode + ", joinUGCTime=" + joinUGCTime + ", uploadUgcMusicNum=" + uploadUgcMusicNum + ", collectionTimes=" + collectionTimes + ", praiseTimes=" + praiseTimes + ", relation=" + relation + "]";
	}
}

/*
 * Groups a user's club, rbt and music sub-records with a phone number, a primary UserID, a list of
 * further UserIDs and an internal id. packJson hands each nested bean to its own packJson,
 * includes only the non-null ones, and turns the list into a JSON array. parseJson does the
 * reverse: for each key that is present it creates a fresh instance of that nested bean and lets
 * it parse its own sub-object. Keys absent from the input leave the matching fields unchanged.
 */
package com.huawei.musicsdk.request.bean;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;

import java.util.Vector;

public class UserInfo extends JsonBean {
	private ClubUserInfo clubUserInfo;
	private RbtUserInfo rbtUserInfo;
	private MusicUserInfo musicUserInfo;
	private String phoneNumber;
	private UserID userID;
	/**
	 * Raw Vector whose elements must all be UserID. packJson casts each element and fails with
	 * ClassCastException on any other type.
	 */
	private Vector userIDs;
	private String internalUserID;

	public ClubUserInfo getClubUserInfo() {
		return clubUserInfo;
	}

	public String getInternalUserID() {
		return internalUserID;
	}

	public MusicUserInfo getMusicUserInfo() {
		return this.musicUserInfo;
	}

	public String getPhoneNumber() {
		return this.phoneNumber;
	}

	public RbtUserInfo getRbtUserInfo() {
		return this.rbtUserInfo;
	}

	public UserID getUserID() {
		return this.userID;
	}

	public Vector getUserIDs() {
		return this.userIDs;
	}

	@Override
	public JsonObject packJson() throws JsonException {
		JsonObject jo = new JsonObject();
		if (this.clubUserInfo != null) {
			jo.put("clubUserInfo", this.clubUserInfo.packJson());
		}
		if (this.rbtUserInfo != null) {
			jo.put("rbtUserInfo", this.rbtUserInfo.packJson());
		}
		if (this.musicUserInfo != null) {
			jo.put("musicUserInfo", this.musicUserInfo.packJson());
		}
		if (this.userID != null) {
			jo.put("userID", this.userID.packJson());
		}
		// An empty list is skipped just like a null one, so no userIDs key is written. Parsing
		// that output into a new object leaves userIDs null rather than empty.
		if ((this.userIDs != null) && (!this.userIDs.isEmpty())) {
			JsonArray va = new JsonArray();
			for (int i = 0; i < this.userIDs.size(); i++) {
				UserID ui = (UserID) this.userIDs.elementAt(i);
				va.put(ui.packJson());
			}
			jo.put("userIDs", va);
		}

		// internalUserID is put every time, unlike the nested beans above, which are put only when
		// non-null.
		jo.put("internalUserID", this.internalUserID);
		return jo;
	}

	@Override
	public void parseJson(JsonObject jo) throws JsonException {
		if (jo != null) {
			if (jo.has("clubUserInfo")) {
				JsonObject jtemp = jo.getJsonObject("clubUserInfo");
				this.clubUserInfo = new ClubUserInfo();
				this.clubUserInfo.parseJson(jtemp);
			}
			if (jo.has("rbtUserInfo")) {
				JsonObject jtemp = jo.getJsonObject("rbtUserInfo");
				this.rbtUserInfo = new RbtUserInfo();
				this.rbtUserInfo.parseJson(jtemp);
			}
			if (jo.has("musicUserInfo")) {
				JsonObject jtemp = jo.getJsonObject("musicUserInfo");
				this.musicUserInfo = new MusicUserInfo();
				this.musicUserInfo.parseJson(jtemp);
			}
			if (jo.has("phoneNumber")) {
				this.phoneNumber = jo.getString("phoneNumber");
			}
			if (jo.has("userID")) {
				JsonObject jtemp = jo.getJsonObject("userID");
				this.userID = new UserID();
				this.userID.parseJson(jtemp);
			}
			if (jo.has("userIDs")) {
				JsonArray ja = jo.getJsonArray("userIDs");
				// A missing, null or empty array leaves userIDs untouched. Otherwise a new Vector
				// replaces the old one: an array of two objects yields a Vector of two UserID
				// instances, in array order.
				if ((ja != null) && (ja.length() > 0)) {
					this.userIDs = new Vector();
					for (int i = 0; i < ja.length(); i++) {
						UserID uiTemp = new UserID();
						uiTemp.parseJson(ja.getJsonObject(i));
						this.userIDs.addElement(uiTemp);
					}
				}
			}

			if (jo.has("internalUserID")) {
				this.internalUserID = jo.getString("internalUserID");
			}
		}
	}

	public void setClubUserInfo(ClubUserInfo clubUserInfo) {
		this.clubUserInfo = clubUserInfo;
	}

	public void setInternalUserID(String userID) {
		this.internalUserID = userID;
	}

	public void setMusicUserInfo(MusicUserInfo musicUserInfo) {
		this.musicUserInfo = musicUserInfo;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setRbtUserInfo(RbtUserInfo rbtUserInfo) {
		this.rbtUserInfo = rbtUserInfo;
	}

	public void setUserID(UserID userID) {
		this.userID = userID;
	}

	/**
	 * Stores the caller's Vector itself, so later changes the caller makes to it show up in
	 * packJson.
	 */
	public void setUserIDs(Vector userIDs) {
		this.userIDs = userIDs;
	}

	@Override
	public String toString() {
		return "UserInfo [clubUserInfo=" + this.clubUserInfo
				+ ", rbtUserInfo=" + this.rbtUserInfo + ", musicUserInfo="
				+ this.musicUserInfo + ", phoneNumber=" + this.phoneNumber
				+ ", userID=" + this.userID + ", userIDs=" + this.userIDs
				+ "internalUserID=" + this.internalUserID + "]";
	}
}

/*
 * Holds the summary fields of a playlist and converts them to and from a JsonObject. parseJson
 * fills fields from the keys that are present and builds a nested PictureInfo from its own object.
 * packJson writes the fields back under the same key names, so a parse followed by a pack returns
 * the present keys, plus playTimes and totalNumbers as 0 when they were absent. Getters and
 * setters only read and write the fields, with no checks.
 */
package com.huawei.musicsdk.request.bean;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;

/**
 * A playlist as shown in lists.
 */
public class SimplePlayList extends JsonBean {
	/**
	 * playlist id
	 */
	private String playListID;

	/**
	 * playlist name
	 */
	private String playListName;

	/**
	 * sub-list type of the playlist
	 */
	private String subListType;

	/**
	 * nick name of the owner
	 */
	private String ownerNickName;

	/**
	 * times the playlist was played
	 */
	private int playTimes;

	/**
	 * number of songs
	 */
	private int totalNumbers;

	/**
	 * picture of the playlist
	 */
	private PictureInfo pictureInfo;

	/**
	 * Reusing one instance merges the answers: a second parse overwrites only the keys it carries,
	 * so fields from the first answer can stay beside newer ones.
	 */
	@Override
	public void parseJson(JsonObject jo) throws JsonException {
		// A null object changes nothing, and absent keys keep their earlier values.
		if (jo == null) {
			return;
		}
		if (jo.has("playListID")) {
			playListID = jo.getString("playListID");
		}
		if (jo.has("playListName")) {
			playListName = jo.getString("playListName");
		}
		if (jo.has("subListType")) {
			subListType = jo.getString("subListType");
		}
		if (jo.has("ownerNickName")) {
			ownerNickName = jo.getString("ownerNickName");
		}
		if (jo.has("playTimes")) {
			playTimes = jo.getInt("playTimes");
		}
		if (jo.has("totalNumbers")) {
			totalNumbers = jo.getInt("totalNumbers");
		}
		// A new PictureInfo is built whenever this key gives a non-null object, and it replaces
		// the earlier picture instead of merging into it. If getJsonObject returns null, the
		// earlier picture is kept.
		if (jo.has("pictureInfo")) {
			JsonObject o = jo.getJsonObject("pictureInfo");
			if (o != null) {
				pictureInfo = new PictureInfo();
				pictureInfo.parseJson(o);
			}
		}
	}

	@Override
	public JsonObject packJson() throws JsonException {
		// Null fields are left out; numbers and flags are always written.
		JsonObject jo = new JsonObject();
		if (playListID != null) {
			jo.put("playListID", playListID);
		}
		if (playListName != null) {
			jo.put("playListName", playListName);
		}
		if (subListType != null) {
			jo.put("subListType", subListType);
		}
		if (ownerNickName != null) {
			jo.put("ownerNickName", ownerNickName);
		}
		// The two counts are ints and cannot be null, so a bean that never received them is
		// written as 0. For example, a fresh bean packs to {"playTimes":0,"totalNumbers":0}.
		jo.put("playTimes", playTimes);
		jo.put("totalNumbers", totalNumbers);
		// The picture is packed by its own packJson, so its keys nest under pictureInfo.
		if (pictureInfo != null) {
			jo.put("pictureInfo", pictureInfo.packJson());
		}
		return jo;
	}

	public String getPlayListID() {
		return playListID;
	}

	public void setPlayListID(String playListID) {
		this.playListID = playListID;
	}

	public String getPlayListName() {
		return playListName;
	}

	public void setPlayListName(String playListName) {
		this.playListName = playListName;
	}

	public String getSubListType() {
		return subListType;
	}

	public void setSubListType(String subListType) {
		this.subListType = subListType;
	}

	public String getOwnerNickName() {
		return ownerNickName;
	}

	public void setOwnerNickName(String ownerNickName) {
		this.ownerNickName = ownerNickName;
	}

	public int getPlayTimes() {
		return playTimes;
	}

	public void setPlayTimes(int playTimes) {
		this.playTimes = playTimes;
	}

	public int getTotalNumbers() {
		return totalNumbers;
	}

	public void setTotalNumbers(int totalNumbers) {
		this.totalNumbers = totalNumbers;
	}

	public PictureInfo getPictureInfo() {
		return pictureInfo;
	}

	public void setPictureInfo(PictureInfo pictureInfo) {
		this.pictureInfo = pictureInfo;
	}

	@Override
	public String toString() {
		return "SimplePlayList [playListID=" + playListID + ", playListName=" + playListName + ", subListType=" + subListType + ", ownerNickName=" + ownerNickName + ", playTimes=" + playTimes + ", totalNumbers=" + totalNumbers + ", pictureInfo=" + pictureInfo + "]";
	}
}

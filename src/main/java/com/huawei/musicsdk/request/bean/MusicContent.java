/*
 * Maps one song record between a JsonObject and typed fields: text fields, three integer fields,
 * three yes/no flags, five lists and several nested beans. parseJson reads each key only when
 * present and hands nested objects and list elements to the parseJson of a new bean of the
 * matching type. packJson writes the same keys in the same order and calls each nested bean's
 * packJson. The flags are held as booleans but travel as the strings "1" and "0", while counters
 * such as listenTimes stay as the strings they arrive as. The getters and setters pass the stored
 * references through, so lists and beans are shared with callers.
 */
package com.huawei.musicsdk.request.bean;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;

import java.util.Vector;

/**
 * A song with its singers, albums, products, pictures and counters.
 */
public class MusicContent extends JsonBean {
	/**
	 * song code
	 */
	private String musicCode;

	/**
	 * song name
	 */
	private String musicName;

	/**
	 * song description
	 */
	private String musicDesc;

	/**
	 * quality type of the song
	 */
	private int musicType;

	/**
	 * singers of the song
	 */
	private Vector<NamePair> artistNamePair;

	/**
	 * albums of the song
	 */
	private Vector<NamePair> albumInfos;

	/**
	 * duration of the song
	 */
	private String duration;

	/**
	 * address of the lyric
	 */
	private String appLyricAddress;

	/**
	 * pictures of the song
	 */
	private PictureInfo pictureInfo;

	/**
	 * products that sell the song
	 */
	private Vector<MusicProductInfo> musicProductInfos;

	/**
	 * resources (provision codes) of the song by type
	 */
	private Vector<ContentPresent> contentPresentList;

	/**
	 * tags of the song
	 */
	private Vector<TagInfo> tagInfos;

	/**
	 * language of the song
	 */
	private String contentLanguage;

	/**
	 * times the song was played
	 */
	private String listenTimes;

	/**
	 * times the song was collected
	 */
	private String collectionTimes;

	/**
	 * times the song was praised
	 */
	private String praiseTimes;

	/**
	 * number of comments
	 */
	private int commentNumber;

	/**
	 * score of the song
	 */
	private int musicScore;

	/**
	 * date the song was created (uploaded)
	 */
	private String createDate;

	/**
	 * time the song becomes valid
	 */
	private String musicValidTime;

	/**
	 * time the song expires
	 */
	private String musicExpireTime;

	/**
	 * internal id of the uploading user, empty for catalogue songs
	 */
	private String ugcUser;

	/**
	 * the uploading user
	 */
	private UGCUserInfo userInfo;

	/**
	 * page of the content provider
	 */
	private String cpPageUrl;

	/**
	 * "1" for a song of an international content provider
	 */
	private String whetherIntlCPMusic;

	/**
	 * "1" for an advertisement
	 */
	private String isAD;

	/**
	 * external (advertisement) address
	 */
	private String externURL;

	/**
	 * "1" when the song is selected
	 */
	private String selectedFlag;

	/**
	 * whether the song has a ring-back tone
	 */
	private boolean hadRbtRing;

	/**
	 * whether the song is free to play online now
	 */
	private boolean curFreeOnline;

	/**
	 * whether the song is for club members only
	 */
	private boolean clubExclusiveFlag;

	/**
	 * relation of the current user to the song
	 */
	private UserContentRelation relation;

	/**
	 * Parsing onto an instance that already holds data merges field by field. A key that is
	 * present overwrites its field, lists and nested beans are rebuilt from scratch, and every
	 * other field keeps its earlier value.
	 */
	@Override
	public void parseJson(JsonObject jo) throws JsonException {
		// A null object changes nothing, and absent keys keep their earlier values.
		if (jo == null) {
			return;
		}
		if (jo.has("musicCode")) {
			musicCode = jo.getString("musicCode");
		}
		if (jo.has("musicName")) {
			musicName = jo.getString("musicName");
		}
		if (jo.has("musicDesc")) {
			musicDesc = jo.getString("musicDesc");
		}
		if (jo.has("musicType")) {
			musicType = jo.getInt("musicType");
		}
		// A non-null array replaces the old artist list entirely, with one NamePair per element in
		// array order. An empty array leaves an empty list, not null.
		if (jo.has("artistNamePair")) {
			JsonArray array = jo.getJsonArray("artistNamePair");
			if (array != null) {
				artistNamePair = new Vector<NamePair>();
				for (int i = 0; i < array.length(); i++) {
					NamePair item = new NamePair();
					item.parseJson(array.getJsonObject(i));
					artistNamePair.addElement(item);
				}
			}
		}
		// Albums reuse the NamePair type, so each album entry is parsed with the same fields as an
		// artist entry.
		if (jo.has("albumInfos")) {
			JsonArray array = jo.getJsonArray("albumInfos");
			if (array != null) {
				// The new Vector is stored before the loop runs. If one element's parseJson
				// throws, albumInfos keeps only the elements parsed before it.
				albumInfos = new Vector<NamePair>();
				for (int i = 0; i < array.length(); i++) {
					NamePair item = new NamePair();
					item.parseJson(array.getJsonObject(i));
					albumInfos.addElement(item);
				}
			}
		}
		// duration is kept as the text sent, with no parsing into a number or unit.
		if (jo.has("duration")) {
			duration = jo.getString("duration");
		}
		if (jo.has("appLyricAddress")) {
			appLyricAddress = jo.getString("appLyricAddress");
		}
		// A pictureInfo key holding a null object keeps any earlier PictureInfo instead of
		// clearing it.
		if (jo.has("pictureInfo")) {
			JsonObject o = jo.getJsonObject("pictureInfo");
			if (o != null) {
				pictureInfo = new PictureInfo();
				pictureInfo.parseJson(o);
			}
		}
		// Same pattern as the artist list, with one MusicProductInfo per array element.
		if (jo.has("musicProductInfos")) {
			JsonArray array = jo.getJsonArray("musicProductInfos");
			if (array != null) {
				musicProductInfos = new Vector<MusicProductInfo>();
				for (int i = 0; i < array.length(); i++) {
					MusicProductInfo item = new MusicProductInfo();
					item.parseJson(array.getJsonObject(i));
					musicProductInfos.addElement(item);
				}
			}
		}
		// One ContentPresent per element. Repeated entries in the array are kept as separate
		// items, since nothing here checks for them.
		if (jo.has("contentPresentList")) {
			JsonArray array = jo.getJsonArray("contentPresentList");
			if (array != null) {
				contentPresentList = new Vector<ContentPresent>();
				for (int i = 0; i < array.length(); i++) {
					ContentPresent item = new ContentPresent();
					item.parseJson(array.getJsonObject(i));
					contentPresentList.addElement(item);
				}
			}
		}
		// The tag list follows the same rebuild rule: a non-null array gives a new list in array
		// order.
		if (jo.has("tagInfos")) {
			JsonArray array = jo.getJsonArray("tagInfos");
			if (array != null) {
				tagInfos = new Vector<TagInfo>();
				for (int i = 0; i < array.length(); i++) {
					TagInfo item = new TagInfo();
					item.parseJson(array.getJsonObject(i));
					tagInfos.addElement(item);
				}
			}
		}
		if (jo.has("contentLanguage")) {
			contentLanguage = jo.getString("contentLanguage");
		}
		// The counters are copied as strings, not parsed as numbers, so whatever text arrives is
		// kept and written back unchanged.
		if (jo.has("listenTimes")) {
			listenTimes = jo.getString("listenTimes");
		}
		if (jo.has("collectionTimes")) {
			collectionTimes = jo.getString("collectionTimes");
		}
		if (jo.has("praiseTimes")) {
			praiseTimes = jo.getString("praiseTimes");
		}
		// commentNumber and musicScore are read as ints, unlike the string counters above.
		if (jo.has("commentNumber")) {
			commentNumber = jo.getInt("commentNumber");
		}
		if (jo.has("musicScore")) {
			musicScore = jo.getInt("musicScore");
		}
		if (jo.has("createDate")) {
			createDate = jo.getString("createDate");
		}
		// The valid and expire times are stored as received; nothing here compares them with each
		// other or with the current time.
		if (jo.has("musicValidTime")) {
			musicValidTime = jo.getString("musicValidTime");
		}
		if (jo.has("musicExpireTime")) {
			musicExpireTime = jo.getString("musicExpireTime");
		}
		// ugcUser and userInfo are separate keys. Either may be present without the other, and
		// nothing here checks that they describe the same user.
		if (jo.has("ugcUser")) {
			ugcUser = jo.getString("ugcUser");
		}
		// A new UGCUserInfo is built for each present object, so fields from a previous parse of
		// the same MusicContent do not carry over into it.
		if (jo.has("userInfo")) {
			JsonObject o = jo.getJsonObject("userInfo");
			if (o != null) {
				userInfo = new UGCUserInfo();
				userInfo.parseJson(o);
			}
		}
		if (jo.has("cpPageUrl")) {
			cpPageUrl = jo.getString("cpPageUrl");
		}
		// whetherIntlCPMusic, isAD and selectedFlag stay strings, unlike the three flags below, so
		// their values pass through a parse and pack unchanged.
		if (jo.has("whetherIntlCPMusic")) {
			whetherIntlCPMusic = jo.getString("whetherIntlCPMusic");
		}
		if (jo.has("isAD")) {
			isAD = jo.getString("isAD");
		}
		if (jo.has("externURL")) {
			externURL = jo.getString("externURL");
		}
		if (jo.has("selectedFlag")) {
			selectedFlag = jo.getString("selectedFlag");
		}
		// Any other text makes the flag false. For example, "true" parses to false and packJson
		// later writes it as "0", so only "1" and "0" survive a round trip.
		if (jo.has("hadRbtRing")) {
			// Only "1" counts as true.
			hadRbtRing = "1".equals(jo.getString("hadRbtRing"));
		}
		if (jo.has("curFreeOnline")) {
			// Only "1" counts as true.
			curFreeOnline = "1".equals(jo.getString("curFreeOnline"));
		}
		if (jo.has("clubExclusiveFlag")) {
			// Only "1" counts as true.
			clubExclusiveFlag = "1".equals(jo.getString("clubExclusiveFlag"));
		}
		if (jo.has("relation")) {
			JsonObject o = jo.getJsonObject("relation");
			if (o != null) {
				relation = new UserContentRelation();
				relation.parseJson(o);
			}
		}
	}

	/**
	 * Keys are written in code order, and lists are rebuilt into fresh JsonArrays from the stored
	 * Vectors on each call, so repeated calls give separate objects.
	 */
	@Override
	public JsonObject packJson() throws JsonException {
		// Null fields are left out; numbers and flags are always written.
		JsonObject jo = new JsonObject();
		if (musicCode != null) {
			jo.put("musicCode", musicCode);
		}
		if (musicName != null) {
			jo.put("musicName", musicName);
		}
		if (musicDesc != null) {
			jo.put("musicDesc", musicDesc);
		}
		// Written even when never set, so a song parsed from JSON without musicType packs it as 0.
		jo.put("musicType", musicType);
		// A list that is set but empty is written as an empty array; only a null list is left out.
		if (artistNamePair != null) {
			JsonArray array = new JsonArray();
			for (int i = 0; i < artistNamePair.size(); i++) {
				array.add(artistNamePair.elementAt(i).packJson());
			}
			jo.put("artistNamePair", array);
		}
		if (albumInfos != null) {
			JsonArray array = new JsonArray();
			for (int i = 0; i < albumInfos.size(); i++) {
				array.add(albumInfos.elementAt(i).packJson());
			}
			jo.put("albumInfos", array);
		}
		if (duration != null) {
			jo.put("duration", duration);
		}
		if (appLyricAddress != null) {
			jo.put("appLyricAddress", appLyricAddress);
		}
		if (pictureInfo != null) {
			jo.put("pictureInfo", pictureInfo.packJson());
		}
		if (musicProductInfos != null) {
			JsonArray array = new JsonArray();
			for (int i = 0; i < musicProductInfos.size(); i++) {
				array.add(musicProductInfos.elementAt(i).packJson());
			}
			jo.put("musicProductInfos", array);
		}
		if (contentPresentList != null) {
			JsonArray array = new JsonArray();
			for (int i = 0; i < contentPresentList.size(); i++) {
				array.add(contentPresentList.elementAt(i).packJson());
			}
			jo.put("contentPresentList", array);
		}
		if (tagInfos != null) {
			JsonArray array = new JsonArray();
			for (int i = 0; i < tagInfos.size(); i++) {
				array.add(tagInfos.elementAt(i).packJson());
			}
			jo.put("tagInfos", array);
		}
		if (contentLanguage != null) {
			jo.put("contentLanguage", contentLanguage);
		}
		if (listenTimes != null) {
			jo.put("listenTimes", listenTimes);
		}
		if (collectionTimes != null) {
			jo.put("collectionTimes", collectionTimes);
		}
		if (praiseTimes != null) {
			jo.put("praiseTimes", praiseTimes);
		}
		// Both ints are written unconditionally, so a value of 0 is sent rather than omitted.
		jo.put("commentNumber", commentNumber);
		jo.put("musicScore", musicScore);
		if (createDate != null) {
			jo.put("createDate", createDate);
		}
		if (musicValidTime != null) {
			jo.put("musicValidTime", musicValidTime);
		}
		if (musicExpireTime != null) {
			jo.put("musicExpireTime", musicExpireTime);
		}
		if (ugcUser != null) {
			jo.put("ugcUser", ugcUser);
		}
		// userInfo goes through UGCUserInfo.packJson, so that bean's own rules decide which of its
		// keys appear.
		if (userInfo != null) {
			jo.put("userInfo", userInfo.packJson());
		}
		if (cpPageUrl != null) {
			jo.put("cpPageUrl", cpPageUrl);
		}
		if (whetherIntlCPMusic != null) {
			jo.put("whetherIntlCPMusic", whetherIntlCPMusic);
		}
		if (isAD != null) {
			jo.put("isAD", isAD);
		}
		if (externURL != null) {
			jo.put("externURL", externURL);
		}
		if (selectedFlag != null) {
			jo.put("selectedFlag", selectedFlag);
		}
		// The flags go back out as the strings "1" and "0" to match what parseJson accepts. A flag
		// that was absent on parse and never set is written as "0".
		jo.put("hadRbtRing", hadRbtRing ? "1" : "0");
		jo.put("curFreeOnline", curFreeOnline ? "1" : "0");
		jo.put("clubExclusiveFlag", clubExclusiveFlag ? "1" : "0");
		if (relation != null) {
			jo.put("relation", relation.packJson());
		}
		return jo;
	}

	public String getMusicCode() {
		return musicCode;
	}

	public void setMusicCode(String musicCode) {
		this.musicCode = musicCode;
	}

	public String getMusicName() {
		return musicName;
	}

	public void setMusicName(String musicName) {
		this.musicName = musicName;
	}

	public String getMusicDesc() {
		return musicDesc;
	}

	public void setMusicDesc(String musicDesc) {
		this.musicDesc = musicDesc;
	}

	public int getMusicType() {
		return musicType;
	}

	public void setMusicType(int musicType) {
		this.musicType = musicType;
	}

	/**
	 * Returns the stored Vector, not a copy, so changes made through it are seen by later packJson
	 * and toString calls.
	 */
	public Vector<NamePair> getArtistNamePair() {
		return artistNamePair;
	}

	/**
	 * Keeps the caller's Vector; passing null drops the key from packJson output.
	 */
	public void setArtistNamePair(Vector<NamePair> artistNamePair) {
		this.artistNamePair = artistNamePair;
	}

	public Vector<NamePair> getAlbumInfos() {
		return albumInfos;
	}

	public void setAlbumInfos(Vector<NamePair> albumInfos) {
		this.albumInfos = albumInfos;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getAppLyricAddress() {
		return appLyricAddress;
	}

	public void setAppLyricAddress(String appLyricAddress) {
		this.appLyricAddress = appLyricAddress;
	}

	/**
	 * Returns the stored PictureInfo, which stays null until a pictureInfo object is parsed or one
	 * is set.
	 */
	public PictureInfo getPictureInfo() {
		return pictureInfo;
	}

	public void setPictureInfo(PictureInfo pictureInfo) {
		this.pictureInfo = pictureInfo;
	}

	/**
	 * The shared-reference rule of the other list getters holds for the product list too.
	 */
	public Vector<MusicProductInfo> getMusicProductInfos() {
		return musicProductInfos;
	}

	public void setMusicProductInfos(Vector<MusicProductInfo> musicProductInfos) {
		this.musicProductInfos = musicProductInfos;
	}

	public Vector<ContentPresent> getContentPresentList() {
		return contentPresentList;
	}

	public void setContentPresentList(Vector<ContentPresent> contentPresentList) {
		this.contentPresentList = contentPresentList;
	}

	public Vector<TagInfo> getTagInfos() {
		return tagInfos;
	}

	public void setTagInfos(Vector<TagInfo> tagInfos) {
		this.tagInfos = tagInfos;
	}

	public String getContentLanguage() {
		return contentLanguage;
	}

	public void setContentLanguage(String contentLanguage) {
		this.contentLanguage = contentLanguage;
	}

	public String getListenTimes() {
		return listenTimes;
	}

	public void setListenTimes(String listenTimes) {
		this.listenTimes = listenTimes;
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

	public int getCommentNumber() {
		return commentNumber;
	}

	public void setCommentNumber(int commentNumber) {
		this.commentNumber = commentNumber;
	}

	public int getMusicScore() {
		return musicScore;
	}

	public void setMusicScore(int musicScore) {
		this.musicScore = musicScore;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getMusicValidTime() {
		return musicValidTime;
	}

	public void setMusicValidTime(String musicValidTime) {
		this.musicValidTime = musicValidTime;
	}

	public String getMusicExpireTime() {
		return musicExpireTime;
	}

	public void setMusicExpireTime(String musicExpireTime) {
		this.musicExpireTime = musicExpireTime;
	}

	public String getUgcUser() {
		return ugcUser;
	}

	/**
	 * Setting ugcUser leaves userInfo as it was, and the reverse.
	 */
	public void setUgcUser(String ugcUser) {
		this.ugcUser = ugcUser;
	}

	public UGCUserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UGCUserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public String getCpPageUrl() {
		return cpPageUrl;
	}

	public void setCpPageUrl(String cpPageUrl) {
		this.cpPageUrl = cpPageUrl;
	}

	public String getWhetherIntlCPMusic() {
		return whetherIntlCPMusic;
	}

	public void setWhetherIntlCPMusic(String whetherIntlCPMusic) {
		this.whetherIntlCPMusic = whetherIntlCPMusic;
	}

	public String getIsAD() {
		return isAD;
	}

	public void setIsAD(String isAD) {
		this.isAD = isAD;
	}

	public String getExternURL() {
		return externURL;
	}

	public void setExternURL(String externURL) {
		this.externURL = externURL;
	}

	public String getSelectedFlag() {
		return selectedFlag;
	}

	public void setSelectedFlag(String selectedFlag) {
		this.selectedFlag = selectedFlag;
	}

	/**
	 * Reflects only whether the last parsed value was "1" or the last set value was true. It
	 * cannot tell an absent key from "0".
	 */
	public boolean isHadRbtRing() {
		return hadRbtRing;
	}

	/**
	 * The setter takes a boolean, so no string form is stored; packJson turns it into "1" or "0".
	 */
	public void setHadRbtRing(boolean hadRbtRing) {
		this.hadRbtRing = hadRbtRing;
	}

	public boolean isCurFreeOnline() {
		return curFreeOnline;
	}

	public void setCurFreeOnline(boolean curFreeOnline) {
		this.curFreeOnline = curFreeOnline;
	}

	public boolean isClubExclusiveFlag() {
		return clubExclusiveFlag;
	}

	public void setClubExclusiveFlag(boolean clubExclusiveFlag) {
		this.clubExclusiveFlag = clubExclusiveFlag;
	}

	public UserContentRelation getRelation() {
		return relation;
	}

	public void setRelation(UserContentRelation relation) {
		this.relation = relation;
	}

	@Override
	public String toString() {
		// Lists and nested beans print through their own toString, and null fields print as the
		// word null.
		return "MusicContent [musicCode=" + musicCode + ", musicName=" + musicName + ", musicDesc=" + musicDesc + ", musicType=" + musicType + ", artistNamePair=" + artistNamePair + ", albumInfos=" + albumInfos + ", duration=" + duration + ", appLyricAddress=" + appLyricAddress + ", pictureInfo=" + pictureInfo + ", musicProductInfos=" + musicProductInfos + ", contentPresentList=" + contentPresentList + ", tagInfos=" + tagInfos + ", contentLanguage=" + contentLanguage + ", listenTimes=" + listenTimes + ", collectionTimes=" + collectionTimes + ", praiseTimes=" + praiseTimes + ", commentNumber=" + commentNumber + ", musicScore=" + musicScore + ", createDate=" + createDate + ", musicValidTime=" + musicValidTime + ", musicExpireTime=" + musicExpireTime + ", ugcUser=" + ugcUser + ", userInfo=" + userInfo + ", cpPageUrl=" + cpPageUrl + ", whetherIntlCPMusic=" + whetherIntlCPMusic + ", isAD=" + isAD + ", externURL=" + externURL + ", selectedFlag=" + selectedFlag + ", hadRbtRing=" + hadRbtRing + ", curFreeOnline=" + curFreeOnline + ", clubExclusiveFlag=" + clubExclusiveFlag + ", relation=" + relation + "]";
	}
}

/*
 * Holds one favourite as a type code plus up to five nested beans, one per kind of collectable
 * item, and converts it to and from a JsonObject. parseJson creates a fresh bean for each nested
 * object present and hands it to that bean's own parseJson. packJson walks the same fields in the
 * same order and calls each nested bean's packJson. Nothing here ties contentType to which nested
 * bean is set, so several may be non-null at once, and each non-null one is written.
 */
package com.huawei.musicsdk.request.bean;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;

/**
 * A favourite of the user: a song, album, singer, playlist or upload user.
 */
public class CollectionInfo extends JsonBean {
	/**
	 * type of the collected content
	 */
	private int contentType;

	/**
	 * collected song
	 */
	private MusicContent musicContent;

	/**
	 * collected album
	 */
	private AlbumInfo albumInfo;

	/**
	 * collected singer
	 */
	private ArtistInfo artistInfo;

	/**
	 * collected playlist
	 */
	private ListResultInfo musicList;

	/**
	 * collected upload user
	 */
	private UGCUserInfo ugcUserInfo;

	/**
	 * A nested key that holds an object replaces the old bean with a new one rather than merging
	 * into it, so values from an earlier parse do not carry over into the nested bean. A key whose
	 * object comes back null leaves the old bean in place.
	 */
	@Override
	public void parseJson(JsonObject jo) throws JsonException {
		// A null object changes nothing, and absent keys keep their earlier values.
		if (jo == null) {
			return;
		}
		if (jo.has("contentType")) {
			contentType = jo.getInt("contentType");
		}
		if (jo.has("musicContent")) {
			JsonObject o = jo.getJsonObject("musicContent");
			if (o != null) {
				musicContent = new MusicContent();
				musicContent.parseJson(o);
			}
		}
		if (jo.has("albumInfo")) {
			JsonObject o = jo.getJsonObject("albumInfo");
			if (o != null) {
				albumInfo = new AlbumInfo();
				albumInfo.parseJson(o);
			}
		}
		if (jo.has("artistInfo")) {
			JsonObject o = jo.getJsonObject("artistInfo");
			if (o != null) {
				artistInfo = new ArtistInfo();
				artistInfo.parseJson(o);
			}
		}
		if (jo.has("musicList")) {
			JsonObject o = jo.getJsonObject("musicList");
			if (o != null) {
				musicList = new ListResultInfo();
				musicList.parseJson(o);
			}
		}
		if (jo.has("ugcUserInfo")) {
			JsonObject o = jo.getJsonObject("ugcUserInfo");
			if (o != null) {
				ugcUserInfo = new UGCUserInfo();
				ugcUserInfo.parseJson(o);
			}
		}
	}

	@Override
	public JsonObject packJson() throws JsonException {
		// Null fields are left out; numbers and flags are always written.
		JsonObject jo = new JsonObject();
		// Written even when it was never parsed or set, so an object built from JSON without
		// contentType packs it as 0.
		jo.put("contentType", contentType);
		if (musicContent != null) {
			jo.put("musicContent", musicContent.packJson());
		}
		if (albumInfo != null) {
			jo.put("albumInfo", albumInfo.packJson());
		}
		if (artistInfo != null) {
			jo.put("artistInfo", artistInfo.packJson());
		}
		if (musicList != null) {
			jo.put("musicList", musicList.packJson());
		}
		if (ugcUserInfo != null) {
			jo.put("ugcUserInfo", ugcUserInfo.packJson());
		}
		return jo;
	}

	public int getContentType() {
		return contentType;
	}

	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

	public MusicContent getMusicContent() {
		return musicContent;
	}

	/**
	 * Stores the caller's instance itself, so later changes to it show up in packJson and
	 * toString.
	 */
	public void setMusicContent(MusicContent musicContent) {
		this.musicContent = musicContent;
	}

	public AlbumInfo getAlbumInfo() {
		return albumInfo;
	}

	public void setAlbumInfo(AlbumInfo albumInfo) {
		this.albumInfo = albumInfo;
	}

	public ArtistInfo getArtistInfo() {
		return artistInfo;
	}

	public void setArtistInfo(ArtistInfo artistInfo) {
		this.artistInfo = artistInfo;
	}

	public ListResultInfo getMusicList() {
		return musicList;
	}

	public void setMusicList(ListResultInfo musicList) {
		this.musicList = musicList;
	}

	public UGCUserInfo getUgcUserInfo() {
		return ugcUserInfo;
	}

	public void setUgcUserInfo(UGCUserInfo ugcUserInfo) {
		this.ugcUserInfo = ugcUserInfo;
	}

	@Override
	public String toString() {
		return "CollectionInfo [contentType=" + contentType + ", musicContent=" + musicContent + ", albumInfo=" + albumInfo + ", artistInfo=" + artistInfo + ", musicList=" + musicList + ", ugcUserInfo=" + ugcUserInfo + "]";
	}
}

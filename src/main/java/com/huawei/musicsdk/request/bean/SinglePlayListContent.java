/*
 * Holds a playlist id with its list of songs and converts both to and from a JsonObject. Each
 * array entry becomes a MusicContent through that class's parseJson and is packed back the same
 * way, and the list keeps the array order.
 */
package com.huawei.musicsdk.request.bean;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;

import java.util.Vector;

/**
 * The songs of one playlist.
 */
public class SinglePlayListContent extends JsonBean {
	/**
	 * playlist id
	 */
	private String playListID;

	/**
	 * songs of the playlist
	 */
	private Vector<MusicContent> musicContents;

	@Override
	public void parseJson(JsonObject jo) throws JsonException {
		// A null object changes nothing, and absent keys keep their earlier values.
		if (jo == null) {
			return;
		}
		if (jo.has("playListID")) {
			playListID = jo.getString("playListID");
		}
		// A present, non-null array replaces the whole list with a new Vector, so parsing twice
		// does not append. Three entries give three MusicContent items in index order.
		if (jo.has("musicContents")) {
			JsonArray array = jo.getJsonArray("musicContents");
			if (array != null) {
				musicContents = new Vector<MusicContent>();
				for (int i = 0; i < array.length(); i++) {
					MusicContent item = new MusicContent();
					item.parseJson(array.getJsonObject(i));
					musicContents.addElement(item);
				}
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
		// A null list leaves the key out, while an empty Vector writes an empty array.
		if (musicContents != null) {
			JsonArray array = new JsonArray();
			for (int i = 0; i < musicContents.size(); i++) {
				array.add(musicContents.elementAt(i).packJson());
			}
			jo.put("musicContents", array);
		}
		return jo;
	}

	public String getPlayListID() {
		return playListID;
	}

	public void setPlayListID(String playListID) {
		this.playListID = playListID;
	}

	/**
	 * Returns the held Vector itself, so changes the caller makes to it change what packJson
	 * writes.
	 */
	public Vector<MusicContent> getMusicContents() {
		return musicContents;
	}

	public void setMusicContents(Vector<MusicContent> musicContents) {
		this.musicContents = musicContents;
	}

	@Override
	public String toString() {
		return "SinglePlayListContent [playListID=" + playListID + ", musicContents=" + musicContents + "]";
	}
}

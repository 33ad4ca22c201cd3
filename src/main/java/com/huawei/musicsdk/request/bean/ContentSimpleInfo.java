/*
 * Describes one content item with an ID, a type, a name, counts, an optional picture and music
 * content, and a list of MusicContent previews, and converts it both ways with JSON. packJson
 * writes the scalar fields, then each nested bean through its own packJson, then the preview list
 * as an array. parseJson reads the same keys, building a new nested bean for each object and a new
 * Vector for a non-empty preview array. The two int fields behave differently from the rest: they
 * default to 0 and are always written.
 */
package com.huawei.musicsdk.request.bean;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;

import java.util.Vector;

public class ContentSimpleInfo extends JsonBean {

	// 内容ID
	private String contentID;

	// 内容类型
	private int contentType;

	// 内容名称
	private String contentName;

	// 内容描述
	private String contentDesc;

	// 收听次数
	private int listenTimes;

	// 图片信息
	private PictureInfo pictureInfo;

	// 音乐内容详细信息
	private MusicContent musicContent;

	// 内容预览
	private Vector contentPreview;

	// 本次运营的操作类型
	private String operationType;

	public String getContentDesc() {
		return contentDesc;
	}

	public String getContentID() {
		return contentID;
	}

	public String getContentName() {
		return contentName;
	}

	public Vector getContentPreview() {
		return contentPreview;
	}

	public int getContentType() {
		return contentType;
	}

	public int getListenTimes() {
		return listenTimes;
	}

	public MusicContent getMusicContent() {
		return musicContent;
	}

	public String getOperationType() {
		return operationType;
	}

	public PictureInfo getPictureInfo() {
		return pictureInfo;
	}

	@Override
	public JsonObject packJson() throws JsonException {
		JsonObject contentSimpleJON = new JsonObject();

		contentSimpleJON.put("contentID", contentID);
		// contentType and listenTimes are ints, so they are written as 0 even if never set, unlike
		// absent nested beans, which are skipped.
		contentSimpleJON.put("contentType", contentType);
		contentSimpleJON.put("contentName", contentName);
		contentSimpleJON.put("contentDesc", contentDesc);
		contentSimpleJON.put("listenTimes", listenTimes);

		// Nested beans are packed only when present, because calling packJson on a null reference
		// would throw NullPointerException.
		if (null != pictureInfo) {
			contentSimpleJON.put("pictureInfo", pictureInfo.packJson());
		}

		if (null != musicContent) {
			contentSimpleJON.put("musicContent", musicContent.packJson());
		}

		// A null or empty preview list leaves out the contentPreview key entirely.
		if (null != contentPreview && (!contentPreview.isEmpty())) {
			JsonArray musicContentArray = new JsonArray();

			for (int i = 0; i < contentPreview.size(); i++) {
				// Each preview element must be a MusicContent; any other object raises
				// ClassCastException.
				MusicContent music = (MusicContent) contentPreview.elementAt(i);

				musicContentArray.add(music.packJson());
			}

			contentSimpleJON.put("contentPreview", musicContentArray);
		}

		contentSimpleJON.put("operationType", operationType);

		return contentSimpleJON;
	}

	@Override
	public void parseJson(JsonObject contentSimpleJON) throws JsonException {
		if (contentSimpleJON != null) {
			if (contentSimpleJON.has("contentID")) {
				this.contentID = contentSimpleJON.getString("contentID");
			}

			if (contentSimpleJON.has("contentType")) {
				// Read with getInt into an int field; when the key is absent the field keeps its
				// previous value, which is 0 for a new bean.
				this.contentType = contentSimpleJON.getInt("contentType");
			}

			if (contentSimpleJON.has("contentName")) {
				this.contentName = contentSimpleJON.getString("contentName");
			}

			if (contentSimpleJON.has("contentDesc")) {
				this.contentDesc = contentSimpleJON.getString("contentDesc");
			}

			if (contentSimpleJON.has("listenTimes")) {
				this.listenTimes = contentSimpleJON.getInt("listenTimes");
			}

			if (contentSimpleJON.has("pictureInfo")) {
				JsonObject pictureInfoJON = contentSimpleJON
						.getObject("pictureInfo");

				// A new PictureInfo is assigned before parsing, replacing any earlier one.
				this.pictureInfo = new PictureInfo();

				pictureInfo.parseJson(pictureInfoJON);
			}

			if (contentSimpleJON.has("musicContent")) {
				JsonObject musicContentJON = contentSimpleJON
						.getObject("musicContent");

				this.musicContent = new MusicContent();

				musicContent.parseJson(musicContentJON);
			}

			if (contentSimpleJON.has("contentPreview")) {
				JsonArray musicContentPreviewArray = contentSimpleJON
						.getArray("contentPreview");

				// An empty preview array does not reset contentPreview, so a list from an earlier
				// parse survives; a three-element array yields a new Vector of three MusicContent
				// objects.
				if (null != musicContentPreviewArray
						&& musicContentPreviewArray.size() > 0) {

					this.contentPreview = new Vector();

					for (int i = 0; i < musicContentPreviewArray.size(); i++) {
						JsonObject musicContentJON = musicContentPreviewArray
								.get(i);

						MusicContent music = new MusicContent();

						music.parseJson(musicContentJON);

						contentPreview.addElement(music);
					}
				}
			}

			if (contentSimpleJON.has("operationType")) {
				this.operationType = contentSimpleJON
						.getString("operationType");
			}
		}

	}

	public void setContentDesc(String contentDesc) {
		this.contentDesc = contentDesc;
	}

	public void setContentID(String contentID) {
		this.contentID = contentID;
	}

	public void setContentName(String contentName) {
		this.contentName = contentName;
	}

	public void setContentPreview(Vector contentPreview) {
		this.contentPreview = contentPreview;
	}

	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

	public void setListenTimes(int listenTimes) {
		this.listenTimes = listenTimes;
	}

	public void setMusicContent(MusicContent musicContent) {
		this.musicContent = musicContent;
	}

	public void setOperationType(String operationType) {
		this.operationType = operationType;
	}

	public void setPictureInfo(PictureInfo pictureInfo) {
		this.pictureInfo = pictureInfo;
	}

	@Override
	public String toString() {
		return "ContentSimpleInfo [contentID=" + contentID + ", contentType="
				+ contentType + ", contentName=" + contentName
				+ ", contentDesc=" + contentDesc + ", listenTimes="
				+ listenTimes + ", pictureInfo=" + pictureInfo
				+ ", musicContent=" + musicContent + ", contentPreview="
				+ contentPreview + ", operationType=" + operationType + "]";
	}

}

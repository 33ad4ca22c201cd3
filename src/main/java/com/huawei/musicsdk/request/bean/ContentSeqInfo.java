/*
 * Pairs a content ID with its sequence value, both kept as strings, filled from a JSON object by
 * parseJson.
 */
package com.huawei.musicsdk.request.bean;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;

// 内容与序号信息
public class ContentSeqInfo extends JsonBean {
	// 序号(String)
	private String seq;

	// 内容ID(String)
	private String contentID;

	public String getContentID() {
		return contentID;
	}

	public String getSeq() {
		return seq;
	}

	@Override
	public JsonObject packJson() {
		// Returns null, so this pair is read from JSON but never written back.
		return null;
	}

	@Override
	public void parseJson(JsonObject jsonNode) throws JsonException {
		// A null node or a missing key leaves the existing values in place.
		if (null != jsonNode) {
			if (jsonNode.has("seq")) {
				this.seq = jsonNode.getString("seq");
			}

			if (jsonNode.has("contentID")) {
				this.contentID = jsonNode.getString("contentID");
			}
		}
	}

	public void setContentID(String contentID) {
		this.contentID = contentID;
	}

	public void setSeq(String seq) {
		this.seq = seq;
	}

	@Override
	public String toString() {
		return "ContentSeqInfo [seq=" + seq + ", contentID=" + contentID + "]";
	}

}

/*
 * Pairs a keyword with its count, both kept as strings, filled from a JSON object by parseJson;
 * packJson returns null, so data only flows inward.
 */
package com.huawei.musicsdk.request.bean;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;

// 关键字及其个数信息
public class ContentsInfo extends JsonBean {

	// 关键字(String)
	private String keyWord;

	// 键值个数(String)
	private String keyCount;

	public String getKeyCount() {
		return keyCount;
	}

	public String getKeyWord() {
		return keyWord;
	}

	@Override
	public JsonObject packJson() {
		return null;
	}

	@Override
	public void parseJson(JsonObject jsonNode) throws JsonException {
		// A null node is ignored, and each key absent from the object leaves its field unchanged.
		if (null != jsonNode) {
			if (jsonNode.has("keyWord")) {
				this.keyWord = jsonNode.getString("keyWord");
			}

			if (jsonNode.has("keyCount")) {
				this.keyCount = jsonNode.getString("keyCount");
			}
		}

	}

	public void setKeyCount(String keyCount) {
		this.keyCount = keyCount;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	@Override
	public String toString() {
		return "ContentsInfo [keyWord=" + keyWord + ", keyCount=" + keyCount
				+ "]";
	}

}

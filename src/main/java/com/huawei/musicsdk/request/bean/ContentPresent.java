/*
 * Carries one provisioned content item with its codes, its name and a list of FileContent entries,
 * and converts it to and from JSON. packJson writes the strings and, when the list has elements,
 * an array built by packing each FileContent in order. parseJson rebuilds that list from an array
 * by parsing each element into a new FileContent. Both directions use the same key names, and the
 * list is a raw Vector whose elements must all be FileContent.
 */
package com.huawei.musicsdk.request.bean;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;

import java.util.Vector;

public class ContentPresent extends JsonBean {
	// 内容编码(String)
	private String provisionCode;

	// 单品类型(String)
	private String musicType;

	// 内容名称(String)
	private String provisionName;

	// 文件内容列表(FileContent) Array
	private Vector fileContents;

	// 内容的key
	private String musicCode;

	// 内容所属的SPCode
	private String spCode;

	public Vector getFileContents() {
		return fileContents;
	}

	public String getMusicCode() {
		return musicCode;
	}

	public String getMusicType() {
		return musicType;
	}

	public String getProvisionCode() {
		return provisionCode;
	}

	public String getProvisionName() {
		return provisionName;
	}

	public String getSpCode() {
		return spCode;
	}

	@Override
	public JsonObject packJson() throws JsonException {
		JsonObject jsonObj = new JsonObject();

		jsonObj.put("provisionCode", provisionCode);

		jsonObj.put("musicType", musicType);

		jsonObj.put("provisionName", provisionName);

		// A null list and an empty list both write no fileContents key, so a reader cannot tell
		// either case apart from an absent list.
		if (null != fileContents && !fileContents.isEmpty()) {
			JsonArray fileContentsArr = new JsonArray();

			for (int i = 0; i < fileContents.size(); i++) {
				// Each element is cast to FileContent; any other type in the Vector raises
				// ClassCastException here.
				FileContent fileContent = (FileContent) fileContents
						.elementAt(i);
				fileContentsArr.add(fileContent.packJson());
			}

			jsonObj.put("fileContents", fileContentsArr);
		}

		jsonObj.put("musicCode", musicCode);
		jsonObj.put("spCode", spCode);
		return jsonObj;
	}

	@Override
	public void parseJson(JsonObject jsonNode) throws JsonException {
		if (null != jsonNode) {
			if (jsonNode.has("provisionCode")) {
				this.provisionCode = jsonNode.getString("provisionCode");
			}

			if (jsonNode.has("musicType")) {
				this.musicType = jsonNode.getString("musicType");
			}

			if (jsonNode.has("provisionName")) {
				this.provisionName = jsonNode.getString("provisionName");
			}

			if (jsonNode.has("fileContents")) {
				JsonArray fileContentsJAR = jsonNode.getArray("fileContents");
				// An empty array leaves fileContents untouched, keeping null or a list from an
				// earlier parse rather than setting an empty Vector.
				if (null != fileContentsJAR && fileContentsJAR.size() > 0) {
					// A non-empty array replaces the previous list; a two-element array yields a
					// new Vector of two FileContent objects in array order.
					fileContents = new Vector();
					for (int i = 0; i < fileContentsJAR.size(); i++) {
						JsonObject fileContentJON = fileContentsJAR.get(i);
						FileContent fileContent = new FileContent();
						fileContent.parseJson(fileContentJON);
						fileContents.addElement(fileContent);
					}
				}
			}

			if (jsonNode.has("musicCode")) {
				this.musicCode = jsonNode.getString("musicCode");
			}

			if (jsonNode.has("spCode")) {
				this.spCode = jsonNode.getString("spCode");
			}
		}

	}

	public void setFileContents(Vector fileContents) {
		this.fileContents = fileContents;
	}

	public void setMusicCode(String musicCode) {
		this.musicCode = musicCode;
	}

	public void setMusicType(String musicType) {
		this.musicType = musicType;
	}

	public void setProvisionCode(String provisionCode) {
		this.provisionCode = provisionCode;
	}

	public void setProvisionName(String provisionName) {
		this.provisionName = provisionName;
	}

	public void setSpCode(String spCode) {
		this.spCode = spCode;
	}

	@Override
	public String toString() {
		return "ContentPresent [provisionCode=" + provisionCode
				+ ", musicType=" + musicType + ", provisionName="
				+ provisionName + ", fileContents=" + fileContents
				+ ", musicCode=" + musicCode + ", spCode=" + spCode + "]";
	}

}

package com.huawei.musicsdk.request.bean;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;

/**
 * Code and name of a related item, such as a singer or album of a song.
 */
public class NamePair extends JsonBean {
	/**
	 * item code
	 */
	private String code;

	/**
	 * item name
	 */
	private String name;

	@Override
	public void parseJson(JsonObject jo) throws JsonException {
		// A null object changes nothing, and absent keys keep their earlier values.
		if (jo == null) {
			return;
		}
		if (jo.has("code")) {
			code = jo.getString("code");
		}
		if (jo.has("name")) {
			name = jo.getString("name");
		}
	}

	@Override
	public JsonObject packJson() throws JsonException {
		// Null fields are left out; numbers and flags are always written.
		JsonObject jo = new JsonObject();
		if (code != null) {
			jo.put("code", code);
		}
		if (name != null) {
			jo.put("name", name);
		}
		return jo;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return "NamePair [code=" + code + ", name=" + name + "]";
	}
}

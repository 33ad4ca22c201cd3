/*
 * Contract for beans that write their state into a JsonObject and read it back from one.
 */
package com.huawei.musicsdk.request.bean;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;

public abstract class JsonBean {
	public abstract JsonObject packJson() throws JsonException;

	public abstract void parseJson(JsonObject jsonObject)
			throws JsonException;
}

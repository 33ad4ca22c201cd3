/*
 * Holds three content descriptors and moves them to and from JSON with matching keys, so a packed
 * object parses back to the same values.
 */
package com.huawei.musicsdk.request.bean;

import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;

public class SalesPromotionContent extends JsonBean {

	private String contentForm;

	private String contentId;

	private String operationType;

	public String getContentForm() {
		return contentForm;
	}

	public String getContentId() {
		return contentId;
	}

	public String getOperationType() {
		return operationType;
	}

	/**
	 * Writes every field on each call, whether set or not.
	 */
	@Override
	public JsonObject packJson() throws JsonException {
		JsonObject jo = new JsonObject();

		jo.put("contentForm", contentForm);
		// The JSON key is spelled contentID while the field is contentId. parseJson reads the same
		// spelling, so both directions must change together.
		jo.put("contentID", contentId);
		jo.put("operationType", operationType);

		return jo;
	}

	/**
	 * Absent keys leave the current field values, and a null object changes nothing.
	 */
	@Override
	public void parseJson(JsonObject jo) throws JsonException {
		if (null != jo) {
			if (jo.has("contentForm")) {
				contentForm = jo.getString("contentForm");
			}

			if (jo.has("contentID")) {
				contentId = jo.getString("contentID");
			}

			if (jo.has("operationType")) {
				operationType = jo.getString("operationType");
			}
		}
	}

	public void setContentForm(String contentForm) {
		this.contentForm = contentForm;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	public void setOperationType(String operationType) {
		this.operationType = operationType;
	}

	@Override
	public String toString() {
		return "SalesPromotionContent [contentForm=" + contentForm + ", contentId=" + contentId + ", operationType="
				+ operationType + "]";
	}

}

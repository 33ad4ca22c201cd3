/*
 * Holds one push message read from a JSON object. Identifiers, text, counters and times are kept
 * as strings, and a list of key/value pairs is flattened into a map. parseJson is the only path
 * that fills the bean from data. packJson returns null, so the bean is never written back as JSON,
 * and the setters let code build one by hand. A key absent from the input leaves the matching
 * field unchanged, so a reused instance keeps values from an earlier parse.
 */
package com.huawei.musicsdk.request.bean;

import com.huawei.common.json.JsonArray;
import com.huawei.common.json.JsonException;
import com.huawei.common.json.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class PushMessageInfo extends JsonBean {
	
    private String pushID;

    private String title;

    private String content;

    private String failCount;
    
    private String sendTime;
    
    private String deviceType;
    
    /**
     * Built only from a non-empty array, so it stays null if the input had no pairs and no setter
     * was called.
     */
    private Map<String, String> paramters;
    
    private String projectID;

    public String getContent() {
        return content;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getFailCount() {
        return failCount;
    }

    /**
     * Returns the stored map itself, so changes made through it show up in this object.
     */
    public Map<String, String> getParamters() {
        return paramters;
    }

    public String getProjectID() {
        return projectID;
    }

    public String getPushID() {
        return pushID;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getTitle() {
        return title;
    }

	@Override
	public JsonObject packJson() {
		return null;
	}

	@Override
	public void parseJson(JsonObject jo) throws JsonException {
		if (null != jo) {
			if (jo.has("pushID")) {
				pushID = jo.getString("pushID");
			}

			if (jo.has("title")) {
				title = jo.getString("title");
			}

			if (jo.has("content")) {
				content = jo.getString("content");
			}

			if (jo.has("failCount")) {
				failCount = jo.getString("failCount");
			}

			if (jo.has("sendTime")) {
				sendTime = jo.getString("sendTime");
			}

			if (jo.has("deviceType")) {
				deviceType = jo.getString("deviceType");
			}

			if (jo.has("paramters")) {
				JsonArray ja = jo.getJsonArray("paramters");
				// A null or empty array leaves the map as it was, while a non-empty one replaces
				// it with a fresh HashMap.
				if (ja != null && ja.length() > 0) {
					paramters = new HashMap<String, String>();
					for (int i = 0; i < ja.length(); i++) {
						JsonObject joPara = ja.getJsonObject(i);
						String key = null;
						String value = null;
						if (joPara.has("key")) {
							key = joPara.getString("key");
						}

						if (joPara.has("value")) {
							value = joPara.getString("value");
						}
						// A pair without "key" is stored under the null key, which HashMap
						// permits. Repeated keys keep the last value: for example
						// [{key:a,value:1},{key:a,value:2}] gives {a=2}.
						paramters.put(key, value);
					}
				}
			}
			
			if (jo.has("projectID")) {
				projectID = jo.getString("projectID");
			}
		}
	}

    public void setContent(String content) {
        this.content = content;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setFailCount(String failCount) {
        this.failCount = failCount;
    }

    public void setParamters(Map<String, String> paramters) {
        this.paramters = paramters;
    }

    public void setProjectID(String projectID) {
        this.projectID = projectID;
    }

    public void setPushID(String pushID) {
        this.pushID = pushID;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

	@Override
	public String toString() {
        return "PushMessageInfo [pushID=" + pushID + ", title=" + title
                + ", content=" + content + ", failCount=" + failCount
                + ", sendTime=" + sendTime + ", deviceType=" + deviceType
                + ", paramters=" + paramters + ", projectID=" + projectID
                + "]";
	}
    
    
}

package com.huawei.common.json;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A JSON array: an ordered list of values of the kinds JsonObject holds.
 */
public class JsonArray {
    final JSONArray json;

    public JsonArray() {
        this(new JSONArray());
    }

    /**
     * Parses JSON array text; anything else, null included, throws JsonException.
     */
    public JsonArray(String text) throws JsonException {
        if (text == null) {
            throw new JsonException("null text");
        }
        try {
            this.json = new JSONArray(text);
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    JsonArray(JSONArray json) {
        this.json = json;
    }

    public int length() {
        return json.length();
    }

    public int size() {
        return json.length();
    }

    /**
     * The value at the index, with a JSON null as null, as the type the caller takes it for; an
     * index out of range throws JsonException.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(int index) throws JsonException {
        try {
            return (T) JsonObject.wrap(json.get(index));
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    public String getString(int index) throws JsonException {
        Object value = this.<Object>get(index);
        return value == null ? null : value.toString();
    }

    public JsonObject getJsonObject(int index) throws JsonException {
        return JsonObject.asObject(this.<Object>get(index), index);
    }

    public JsonObject getObject(int index) throws JsonException {
        return getJsonObject(index);
    }

    public JsonArray getArray(int index) throws JsonException {
        return JsonObject.asArray(this.<Object>get(index), index);
    }

    /**
     * Appends the value at the end.
     */
    public JsonArray add(Object value) {
        json.put(JsonObject.unwrap(value));
        return this;
    }

    public JsonArray put(Object value) {
        return add(value);
    }

    /**
     * The compact JSON text of this array.
     */
    @Override
    public String toString() {
        return json.toString();
    }
}

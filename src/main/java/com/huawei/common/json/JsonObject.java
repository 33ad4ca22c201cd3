package com.huawei.common.json;

import java.lang.reflect.Array;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON object: name/value pairs read from and written to JSON text. Values are strings, numbers,
 * booleans, JsonObject and JsonArray. Nested objects and arrays handed out share their contents
 * with this object.
 */
public class JsonObject {
    final JSONObject json;

    public JsonObject() {
        this(new JSONObject());
    }

    /**
     * Parses JSON text; anything else, null included, throws JsonException.
     */
    public JsonObject(String text) throws JsonException {
        if (text == null) {
            throw new JsonException("null text");
        }
        try {
            this.json = new JSONObject(text);
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    JsonObject(JSONObject json) {
        this.json = json;
    }

    public boolean has(String name) {
        return json.has(name);
    }

    /**
     * The value, with a JSON null as null; a missing name throws JsonException.
     */
    public Object get(String name) throws JsonException {
        try {
            return wrap(json.get(name));
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    public String getString(String name) throws JsonException {
        Object value = get(name);
        return value == null ? null : value.toString();
    }

    /**
     * The number under the name; numeric text such as "5" is read as a number too.
     */
    public int getInt(String name) throws JsonException {
        try {
            return json.getInt(name);
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    public long getLong(String name) throws JsonException {
        try {
            return json.getLong(name);
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    /**
     * The object under the name; null when its value is a JSON null.
     */
    public JsonObject getJsonObject(String name) throws JsonException {
        return asObject(get(name), name);
    }

    /**
     * The array under the name; null when its value is a JSON null.
     */
    public JsonArray getJsonArray(String name) throws JsonException {
        return asArray(get(name), name);
    }

    public JsonObject getObject(String name) throws JsonException {
        return getJsonObject(name);
    }

    public JsonArray getArray(String name) throws JsonException {
        return getJsonArray(name);
    }

    /**
     * Puts the value under the name; a null value removes the name, and a Collection or an array
     * is put as a JsonArray.
     */
    public JsonObject put(String name, Object value) throws JsonException {
        try {
            json.put(name, unwrap(value));
        } catch (JSONException e) {
            throw new JsonException(e);
        }
        return this;
    }

    /**
     * The compact JSON text of this object.
     */
    @Override
    public String toString() {
        return json.toString();
    }

    static Object wrap(Object value) {
        if (value instanceof JSONObject) {
            return new JsonObject((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            return new JsonArray((JSONArray) value);
        }
        if (value == JSONObject.NULL) {
            return null;
        }
        return value;
    }

    /**
     * The form org.json stores: a Collection or an array becomes a JSON array of its elements.
     */
    static Object unwrap(Object value) {
        if (value instanceof JsonObject) {
            return ((JsonObject) value).json;
        }
        if (value instanceof JsonArray) {
            return ((JsonArray) value).json;
        }
        if (value instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object element : (Collection<?>) value) {
                array.put(unwrap(element));
            }
            return array;
        }
        if (value != null && value.getClass().isArray()) {
            JSONArray array = new JSONArray();
            for (int i = 0; i < Array.getLength(value); i++) {
                array.put(unwrap(Array.get(value, i)));
            }
            return array;
        }
        return value;
    }

    static JsonObject asObject(Object value, Object where) throws JsonException {
        if (value == null || value instanceof JsonObject) {
            return (JsonObject) value;
        }
        throw new JsonException("Value at " + where + " is not a JsonObject");
    }

    static JsonArray asArray(Object value, Object where) throws JsonException {
        if (value == null || value instanceof JsonArray) {
            return (JsonArray) value;
        }
        throw new JsonException("Value at " + where + " is not a JsonArray");
    }
}

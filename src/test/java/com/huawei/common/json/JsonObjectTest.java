/*
 * Checks the JSON wrapper on a sample response and on a body built in code. It covers typed
 * getters, conversion between numeric text and numbers, null handling and failures raised as
 * JsonException. It also covers writing nested objects, vectors and int arrays that parse back. A
 * small functional interface lets lambdas wrap calls that throw the checked JsonException, so one
 * helper can assert each failure.
 */
package com.huawei.common.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * JSON parse and write as the request and response beans use them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsonObjectTest {

    private static final String RESPONSE = "{\"resultCode\":\"00000000\",\"recordSum\":\"12\","
            + "\"coreInfo\":null,\"musicContents\":[{\"musicCode\":\"m1\",\"listenTimes\":7},"
            + "{\"musicCode\":\"m2\"}],\"albumKeyword\":[\"pop\",\"rock\"]}";

    @Test
    public void parsesAResponseTheWayTheBeansReadIt() throws JsonException {
        JsonObject rs = new JsonObject(RESPONSE);

        assertEquals("00000000", rs.getString("resultCode"));
        // numbers sent as text are read as numbers, and numbers as text
        assertEquals(12, rs.getInt("recordSum"));
        JsonArray contents = rs.getJsonArray("musicContents");
        assertEquals(2, contents.length());
        JsonObject first = contents.get(0);
        // listenTimes is the JSON number 7, yet getString gives "7".
        assertEquals("7", first.getString("listenTimes"));
        // has is false for a name that the second element lacks.
        assertFalse(contents.getJsonObject(1).has("listenTimes"));
        // getArray gives elements as plain objects; here the element is the string.
        Object keyword = rs.getArray("albumKeyword").get(1);
        assertEquals("rock", keyword);
        // a JSON null is present, and reads as null
        assertTrue(rs.has("coreInfo"));
        assertNull(rs.getJsonObject("coreInfo"));
    }

    @Test
    public void badTextMissingNamesAndWrongTypesThrowJsonException() throws JsonException {
        JsonObject rs = new JsonObject(RESPONSE);
        assertThrowsJson(() -> rs.getString("missing"));
        // Asking for an object where an array is stored, or for an array where text is stored,
        // fails on the type and not only on absence.
        assertThrowsJson(() -> rs.getJsonObject("musicContents"));
        assertThrowsJson(() -> rs.getJsonArray("resultCode"));
        // An index past the end of the two-element array also raises JsonException, not an index
        // exception.
        assertThrowsJson(() -> rs.getJsonArray("musicContents").get(2));
        // Markup, empty text, null and a top-level array all fail to parse as an object.
        for (String text : new String[] {"<html>", "", null, "[1]"}) {
            assertThrowsJson(() -> new JsonObject(text));
        }
    }

    private interface JsonCall {
        /**
         * Needed because Runnable cannot throw the checked JsonException.
         */
        void run() throws JsonException;
    }

    private static void assertThrowsJson(JsonCall call) {
        try {
            call.run();
            // fail throws AssertionError, which the catch below does not take, so a call that
            // returns normally fails the test.
            fail("no JsonException");
        } catch (JsonException expected) {
            // what the beans' catch blocks handle
        }
    }

    @Test
    public void writesNestedObjectsListsAndArraysAsJson() throws JsonException {
        Vector<String> codes = new Vector<String>();
        codes.add("c1");
        codes.add("c2");
        JsonObject user = new JsonObject();
        user.put("userID", "u1");
        JsonArray users = new JsonArray();
        users.put(user);
        JsonObject body = new JsonObject();
        body.put("musicCodes", codes);
        body.put("types", new int[] {1, 2});
        body.put("userIDs", users);
        body.put("count", 3);
        // Putting null drops the name, so the parsed copy has no dropped key at all.
        body.put("dropped", null);

        // Parsing the written text back checks it as JSON rather than as a fixed string, so member
        // order does not matter.
        JsonObject back = new JsonObject(body.toString());

        assertEquals("c2", back.getJsonArray("musicCodes").getString(1));
        // The int array is written as a JSON array, and its element comes back as an Integer.
        assertEquals(2, back.getJsonArray("types").<Integer>get(1).intValue());
        assertEquals("u1", back.getJsonArray("userIDs").getJsonObject(0).getString("userID"));
        assertEquals(3, back.getInt("count"));
        assertFalse(back.has("dropped"));
    }
}

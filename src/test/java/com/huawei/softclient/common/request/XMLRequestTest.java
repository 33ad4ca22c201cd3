/*
 * Drives XMLRequest through a test subclass that asks for XML and stores the parsed response
 * instead of handing it to the UI. A LoopbackServer answers with fixed XML, and Context is
 * initialised with the application and no database. A successful parse lands in the volatile
 * delivered field, which the test thread polls. Failures arrive as Messages on a main-looper
 * Handler, and copies of those messages are collected in messages.
 */
package com.huawei.softclient.common.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.softclient.common.global.Context;
import com.huawei.softclient.common.model.CommonResp;
import com.huawei.softclient.common.xml.Element;
import com.huawei.tep.component.net.http.LoopbackServer;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * An XMLRequest sent to a loopback server reads the XML response into its response class, and a
 * response it cannot read reaches the handler as error 2001.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XMLRequestTest {

    /**
     * Fields map to elements by name, except code, which the Element annotation ties to the id
     * tag.
     */
    public static class Song {
        @Element(name = "id")
        String code;

        String name;

        /**
         * The first song's duration text of 180 is converted into this long.
         */
        long duration;
    }

    public static class SongListResp extends CommonResp {
        int resultcode;

        /**
         * Filled from the total attribute on the root element and kept as text.
         */
        String total;

        /**
         * Repeated song elements are collected into this list in document order.
         */
        List<Song> song;

        public int getResultcode() {
            return resultcode;
        }
    }

    static class SongListRequest extends XMLRequest<SongListResp> {
        /**
         * Written on the request's thread and polled from the test thread, hence volatile.
         */
        volatile SongListResp delivered;

        SongListRequest(Handler handler, String url) {
            super(RuntimeEnvironment.getApplication(), handler, url);
            setRespClass(SongListResp.class);
        }

        @Override
        protected void createHeadMsg() {
            // createHeadMsg is the hook for request headers; this one adds an Accept header.
            addRequestProperty("Accept", "text/xml");
        }

        @Override
        protected void sendRespInfoToUI() {
            // respObject holds the parsed response by the time this hook runs, as the success test
            // shows.
            delivered = respObject;
        }
    }

    private LoopbackServer server;

    private final List<Message> messages = new ArrayList<Message>();

    private Handler handler;

    @Before
    public void setUp() throws Exception {
        Context.init(RuntimeEnvironment.getApplication(), null);
        server = new LoopbackServer();
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain copies the message, because the original is recycled after
                // handleMessage returns.
                messages.add(Message.obtain(msg));
            }
        };
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void responseIsParsedIntoItsObject() throws Exception {
        // The unknown element has no matching field and must be skipped, and &amp; must come out
        // as a plain ampersand.
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><resp total=\"2\"><resultcode>0</resultcode>"
                + "<unknown><x>1</x></unknown>"
                + "<song><id>m1</id><name>Blue &amp; Red</name><duration>180</duration></song>"
                + "<song><id>m2</id><name>Green</name></song></resp>";
        server.on("/list", exchange -> LoopbackServer.send(exchange, 200, xml.getBytes(StandardCharsets.UTF_8)));
        final SongListRequest request = new SongListRequest(handler, server.url() + "/list");
        // Alpha data travels with the request and is read back from the response object, as the
        // last assertion checks.
        request.putAlphaData("page", 1);

        request.sendHttpRequest();
        LoopbackServer.await(() -> request.delivered != null);

        SongListResp resp = request.delivered;
        assertEquals(0, resp.getResultcode());
        assertEquals("2", resp.total);
        assertEquals(2, resp.song.size());
        assertEquals("m1", resp.song.get(0).code);
        assertEquals("Blue & Red", resp.song.get(0).name);
        assertEquals(180, resp.song.get(0).duration);
        assertEquals("Green", resp.song.get(1).name);
        assertEquals(1, resp.getAlphaData("page"));
    }

    @Test
    public void unreadableResponseReachesHandlerAs2001() throws Exception {
        // The document is never closed, so parsing fails.
        server.on("/bad", exchange -> LoopbackServer.send(exchange, 200, "<resp><song>".getBytes(StandardCharsets.UTF_8)));
        final SongListRequest request = new SongListRequest(handler, server.url() + "/bad");

        request.sendHttpRequest();
        LoopbackServer.await(() -> !messages.isEmpty());

        assertEquals(2001, messages.get(0).what);
        // The message object is the request itself, so a handler can tell which request failed.
        assertSame(request, messages.get(0).obj);
    }
}

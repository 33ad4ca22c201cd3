/*
 * Runs requests through the SDK's HTTP stack against a JDK HttpServer on a loopback port. Each
 * test queues the server's answer in answers before calling send. The handler records the path,
 * If-None-Match header and body in received, replies with the queued status and body, and always
 * adds ETag v1. The shared callback pushes its kind and the response into callbacks, which next
 * takes one at a time with a timeout. setUp starts the server before configuring the SDK, because
 * the server URL needs the port the server was given.
 */
package com.huawei.musicsdk.ability.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Handler;

import com.huawei.musicsdk.ability.config.SdkConfig;
import com.huawei.musicsdk.ability.http.data.BaseCallback;
import com.huawei.musicsdk.ability.http.data.BaseRequest;
import com.huawei.musicsdk.request.bean.ColumnInfoEx;
import com.huawei.musicsdk.request.musicinfo.querycolumninfoex.QueryColumnInfoExReq;
import com.huawei.musicsdk.request.musicinfo.querycolumninfoex.QueryColumnInfoExRsp;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import sdk.init.SdkInitializer;

/**
 * Requests sent through HttpRequestDispatcher (cache lookup, HTTP, parse, ETag cache, callback)
 * to a loopback server: what the server receives, what the callback sees.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpRequestDispatcherTest {

    /**
     * One column c1 named Hot with nine items in total, under result code 00000000, which the
     * first test shows reaching onServerSuccess.
     */
    private static final String COLUMNS = "{\"result\":{\"resultCode\":\"00000000\"},\"columnInfoExs\":"
        + "[{\"columnInfo\":{\"columnID\":\"c1\",\"columnName\":\"Hot\",\"viewCount\":4},\"totalContentCount\":9}]}";

    private HttpServer server;

    /** answers of the server, in order: status code and body */
    private final LinkedBlockingQueue<Object[]> answers = new LinkedBlockingQueue<Object[]>();

    /** what the server received: path, If-None-Match header, body */
    private final List<String[]> received = new CopyOnWriteArrayList<String[]>();

    /** callbacks: "success", "error" or "conn", with the request */
    private final LinkedBlockingQueue<Object[]> callbacks = new LinkedBlockingQueue<Object[]>();

    /**
     * Each method records its kind together with request.getResponse(), so tests inspect the
     * parsed response object rather than the request.
     */
    private final BaseCallback callback = new BaseCallback() {
        public void onServerSuccess(BaseRequest request) {
            callbacks.add(new Object[] { "success", request.getResponse() });
        }

        public void onServerError(BaseRequest request) {
            callbacks.add(new Object[] { "error", request.getResponse() });
        }

        public void onConnError(BaseRequest request) {
            callbacks.add(new Object[] { "conn", request.getResponse() });
        }
    };

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port, read back later through getAddress; a backlog
        // of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                ByteArrayOutputStream in = new ByteArrayOutputStream();
                InputStream is = ex.getRequestBody();
                // Reads the request body one byte at a time until end of stream.
                for (int b = is.read(); b != -1; b = is.read()) {
                    in.write(b);
                }
                String etag = ex.getRequestHeaders().getFirst("If-None-Match");
                received.add(new String[] { ex.getRequestURI().getPath(), etag, in.toString("UTF-8") });
                // Each request takes the next queued answer, so a test queues one answer for each
                // request it expects the server to see.
                Object[] answer = answers.poll();
                byte[] out = ((String) answer[1]).getBytes("UTF-8");
                ex.getResponseHeaders().add("ETag", "v1");
                // A length of -1 tells the server there is no body, as for the empty 304 answer; 0
                // would mean a chunked body instead.
                ex.sendResponseHeaders((Integer) answer[0], out.length == 0 ? -1 : out.length);
                OutputStream os = ex.getResponseBody();
                os.write(out);
                // Closing the body stream ends the exchange.
                os.close();
            }
        });
        server.start();
        SdkInitializer.getInstance().init(new Handler(), RuntimeEnvironment.getApplication(), 4);
        SdkConfig.getInstance().setClientUuid("uuid-1");
        // Points the SDK at the loopback server, using the port chosen at start.
        SdkConfig.getInstance().setOseServerUrl("http://127.0.0.1:" + server.getAddress().getPort());
        SdkConfig.getInstance().applyHttpSetting(RuntimeEnvironment.getApplication().getCacheDir().getPath());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private Object[] next() throws InterruptedException {
        // Waits up to 10 s for a callback; if none arrives in time, the test fails.
        Object[] c = callbacks.poll(10, TimeUnit.SECONDS);
        assertTrue("no callback", c != null);
        return c;
    }

    private String columnName(Object response) {
        // Takes the first element of the parsed column list.
        ColumnInfoEx column = (ColumnInfoEx) ((QueryColumnInfoExRsp) response).getColumnInfoExs().elementAt(0);
        return column.getColumnInfo().getColumnName();
    }

    @Test
    public void postsBodyParsesAnswerAndReusesCacheOn304() throws Exception {
        // Queued before send so the server has an answer ready when the request arrives.
        answers.add(new Object[] { 200, COLUMNS });
        QueryColumnInfoExReq req = new QueryColumnInfoExReq(this, callback);
        req.setPageID("3002");
        req.setCacheStrategy(1);
        req.send();

        Object[] c = next();
        assertEquals("success", c[0]);
        QueryColumnInfoExRsp rsp = (QueryColumnInfoExRsp) c[1];
        // Nothing is cached yet, so the first answer comes from the server.
        assertFalse(rsp.isFromCache());
        assertEquals("Hot", columnName(rsp));
        assertEquals(9, ((ColumnInfoEx) rsp.getColumnInfoExs().elementAt(0)).getTotalContentCount());
        String[] first = received.get(0);
        assertEquals("/pe/restservices/saes_appserver/ColumnManage/queryColumnInfoEx", first[0]);
        // The first request carries no If-None-Match, since no ETag has been seen yet.
        assertNull(first[1]);
        // The body is JSON containing the page id; the assertion message prints it.
        assertTrue(first[2], first[2].contains("\"pageID\":\"3002\""));

        // the same request again: the cached answer first, then the server's 304 keeps it
        answers.add(new Object[] { 304, "" });
        QueryColumnInfoExReq again = new QueryColumnInfoExReq(this, callback);
        again.setPageID("3002");
        again.setCacheStrategy(1);
        again.send();

        // One send gives two success callbacks: first the cached response, then the one for the
        // server's 304 answer.
        c = next();
        assertEquals("success", c[0]);
        assertTrue(((QueryColumnInfoExRsp) c[1]).isFromCache());
        assertEquals("Hot", columnName(c[1]));
        c = next();
        assertEquals("success", c[0]);
        // The 304 response keeps HTTP code 304 yet still holds the column parsed earlier.
        assertEquals(304, ((QueryColumnInfoExRsp) c[1]).getHttpCode());
        assertEquals("Hot", columnName(c[1]));
        // The second request sends back the ETag v1 from the first answer as If-None-Match.
        assertEquals("v1", received.get(1)[1]);
    }

    @Test
    public void errorCodesReachTheCallback() throws Exception {
        // HTTP 200 with result code 100001 still lands in onServerError, with the code and message
        // parsed from the body.
        answers.add(new Object[] { 200, "{\"result\":{\"resultCode\":\"100001\",\"resultMessage\":\"no page\"}}" });
        new QueryColumnInfoExReq(this, callback).send();
        Object[] c = next();
        assertEquals("error", c[0]);
        assertEquals("100001", ((QueryColumnInfoExRsp) c[1]).getResultCode());
        assertEquals("no page", ((QueryColumnInfoExRsp) c[1]).getResultMessage());

        // Status 500 lands in onConnError, and the response keeps the HTTP code.
        answers.add(new Object[] { 500, "down" });
        new QueryColumnInfoExReq(this, callback).send();
        c = next();
        assertEquals("conn", c[0]);
        assertEquals(500, ((QueryColumnInfoExRsp) c[1]).getHttpCode());
    }
}

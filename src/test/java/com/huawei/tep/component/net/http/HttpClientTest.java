/*
 * Runs real requests through HttpClient and the HttpService singleton against a LoopbackServer,
 * with a temporary directory for files. The tests cover GET and POST, pre-encoded URLs, multipart
 * forms, ranged and restarted downloads, timeouts and cancellation. Each request gets a Recorder,
 * whose events list shows the callback order and marks any callback that did not run on the main
 * looper; each test blocks on await until onFinish. tearDown stops the server, shuts HttpService
 * down so no task carries into the next test, and puts back sProcessReportTimeout, which one test
 * lowers.
 */
package com.huawei.tep.component.net.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.FileOutputStream;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Requests run through HttpClient and HttpService against a loopback server; the callbacks are
 * recorded in the order they reach the main thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HttpClientTest
{
    private LoopbackServer server;
    
    private File dir;
    
    /** Records each event as text; fails if an event arrives off the main thread. */
    static class Recorder extends SimpleHttpCallback
    {
        /**
         * Filled on callback threads and read by the test thread.
         */
        final List<String> events = new CopyOnWriteArrayList<String>();
        
        /**
         * Set in onResult, so tests can read the body after await returns.
         */
        volatile IResponse response;
        
        /**
         * Set in onFinish, which every test expects as the last event; await polls it.
         */
        volatile boolean finished;
        
        private void add(String event)
        {
            // Callbacks are expected on the main looper; an off-main prefix marks one that was
            // not, and the equality checks then fail on it.
            events.add(Looper.myLooper() == Looper.getMainLooper() ? event : "off-main " + event);
        }
        
        @Override
        public void onStart(IHttpRequest request)
        {
            add("start");
        }
        
        @Override
        public void onProcess(IHttpRequest request, long total, long current)
        {
            add("process");
        }
        
        @Override
        public void onResult(IHttpRequest request, IResponse resp)
        {
            response = resp;
            add("result " + resp.getResponseCode());
        }
        
        @Override
        public void onError(IHttpRequest request, Throwable e)
        {
            add("error " + e.getClass().getSimpleName());
        }
        
        @Override
        public void onCancel(IHttpRequest request)
        {
            add("cancel");
        }
        
        @Override
        public void onFinish(IHttpRequest request)
        {
            add("finish");
            finished = true;
        }
        
        /** The events without the progress reports. */
        List<String> main()
        {
            // Works on a copy, so dropping the process events leaves events intact.
            List<String> list = new CopyOnWriteArrayList<String>(events);
            list.removeIf("process"::equals);
            return list;
        }
        
        void await() throws Exception
        {
            LoopbackServer.await(() -> finished);
        }
    }
    
    @Before
    public void setUp() throws Exception
    {
        server = new LoopbackServer();
        dir = Files.createTempDirectory("tep").toFile();
    }
    
    @After
    public void tearDown()
    {
        server.stop();
        HttpService.getInstance().shutdownNow();
        // Puts back 60 * 1000 after the watchdog test lowers the value to 1000.
        HttpConfig.sProcessReportTimeout = 60 * 1000;
    }
    
    private static byte[] content(int length)
    {
        byte[] data = new byte[length];
        for (int i = 0; i < length; i++)
        {
            // i * 31 cast to byte gives a pattern that repeats every 256 bytes, so most offset
            // errors in downloads change the bytes compared.
            data[i] = (byte)(i * 31);
        }
        return data;
    }
    
    private static String body(IResponse response)
    {
        return new String(response.getBytes(), StandardCharsets.UTF_8);
    }
    
    @Test
    public void getAndPostReachServerWithDefaultHeadersAndBaseUrl() throws Exception
    {
        // Echoes the method, query, lang header and body on one line, so each request can be
        // checked from the response text.
        server.on("/echo", exchange -> LoopbackServer.send(exchange, 200,
            (exchange.getRequestMethod() + " " + exchange.getRequestURI().getQuery() + " "
                + exchange.getRequestHeaders().getFirst("lang") + " "
                + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                .getBytes(StandardCharsets.UTF_8)));
        // Relative request paths below are joined to this base URL, and every request from this
        // client carries the lang header.
        HttpClient client = new HttpClient(server.url());
        client.addDefaultHeader("lang", "en_US");
        
        // GET over HttpURLConnection, parameters in the query
        Request get = new Request();
        get.setHttpConnectType((byte)0);
        get.setRequestUrl("/echo");
        get.setRequestParams(new RequestParams().addRequestParam("id", 7));
        Recorder getCallback = new Recorder();
        // runRequest returns before the request ends, so the GET and the POST run together and the
        // test awaits each recorder.
        client.runRequest(get, getCallback);
        
        // POST over Apache HttpClient, body sent as is
        Request post = new Request();
        post.setRequestMethod("post");
        post.setRequestUrl("/echo");
        post.setBody("{\"a\":1}".getBytes(StandardCharsets.UTF_8));
        Recorder postCallback = new Recorder();
        client.runRequest(post, postCallback);
        
        getCallback.await();
        postCallback.await();
        assertEquals(Arrays.asList("start", "result 200", "finish"), getCallback.events);
        // The GET carries no body, hence the trailing space, and its parameter went into the query
        // as id=7.
        assertEquals("GET id=7 en_US ", body(getCallback.response));
        assertEquals(Arrays.asList("start", "result 200", "finish"), postCallback.events);
        // The POST has no query string, so getQuery gives null, and the body arrives unchanged.
        assertEquals("POST null en_US {\"a\":1}", body(postCallback.response));
    }
    
    @Test
    public void anEncodedUrlReachesTheServerAsItWasGiven() throws Exception
    {
        server.on("/raw", exchange -> LoopbackServer.send(exchange, 200,
            (exchange.getRequestURI().getRawPath() + "?" + exchange.getRequestURI().getRawQuery())
                .getBytes(StandardCharsets.UTF_8)));
        Request get = new Request();
        // The path and query are already percent-encoded, so the client must send them without
        // encoding them again for the raw forms to come back identical.
        get.setRequestUrl(server.url() + "/raw/a%20b.png?sig=x%2By%3D&n=%E4%B8%AD");
        Recorder callback = new Recorder();
        // With a null base URL, the full request URL is used as given.
        new HttpClient(null).runRequest(get, callback);
        
        callback.await();
        assertEquals(Arrays.asList("start", "result 200", "finish"), callback.main());
        assertEquals("/raw/a%20b.png?sig=x%2By%3D&n=%E4%B8%AD", body(callback.response));
    }
    
    @Test
    public void formUploadSendsEveryPartWithinContentLength() throws Exception
    {
        server.on("/form", exchange -> LoopbackServer.send(exchange, 200,
            exchange.getRequestBody().readAllBytes()));
        File cover = new File(dir, "cover.jpg");
        Files.write(cover.toPath(), content(3000));
        
        FormRequest form = new FormRequest();
        form.addValue("ugcInfo", "{\"name\":\"canci\u00f3n\"}");
        form.addData("musicFile", "RIFF".getBytes(StandardCharsets.UTF_8), "audio/x-wav");
        form.addFile("pictureFile", cover.getPath(), "image/jpeg");
        // A file part with a null path; the count below expects only three Content-Disposition
        // headers, so this part is left out.
        form.addFile("noFile", null, "image/jpeg");
        form.setRequestUrl("/form");
        Recorder callback = new Recorder();
        new HttpClient(server.url()).runRequest(form, callback);
        callback.await();
        
        assertEquals(Arrays.asList("start", "result 200", "finish"), callback.main());
        assertTrue(callback.events.contains("process"));
        // ISO-8859-1 maps each byte to one char, so the echoed body can be searched byte for byte,
        // including the binary cover.
        String sent = new String(callback.response.getBytes(), StandardCharsets.ISO_8859_1);
        // Splitting on the header gives one more piece than there are headers, hence the minus
        // one.
        assertEquals(3, sent.split("Content-Disposition").length - 1);
        assertTrue(sent.contains("name=\"ugcInfo\"\r\nContent-Type: application/json; charset=UTF-8"
            + "\r\n\r\n{\"name\":\"canci\u00c3\u00b3n\"}\r\n"));
        assertTrue(sent.contains("name=\"musicFile\"; filename=\"musicFile\"\r\n"
            + "Content-Type: audio/x-wav\r\n\r\nRIFF\r\n"));
        assertTrue(sent.contains("filename=\"cover.jpg\"\r\nContent-Type: image/jpeg\r\n\r\n"
            + new String(content(3000), StandardCharsets.ISO_8859_1) + "\r\n"));
        // The closing boundary ends with two dashes and CRLF, which shows nothing was cut off by
        // the declared content length.
        assertTrue(sent.endsWith("--\r\n"));
    }
    
    @Test
    public void rangedDownloadResumesFromTheBytesAlreadyOnDisk() throws Exception
    {
        final byte[] full = content(20000);
        final List<String> ranges = new CopyOnWriteArrayList<String>();
        server.on("/file", (HttpExchange exchange) -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            ranges.add(String.valueOf(range));
            // Keeps just the digits of bytes=N-, so bytes=5000- gives 5000 and the 206 answer
            // carries bytes 5000-19999/20000.
            int from = Integer.parseInt(range.replaceAll("bytes=(\\d+)-", "$1"));
            exchange.getResponseHeaders().add("Content-Range",
                "bytes " + from + "-" + (full.length - 1) + "/" + full.length);
            LoopbackServer.send(exchange, 206, Arrays.copyOfRange(full, from, full.length));
        });
        File target = new File(dir, "song.mp3");
        try (FileOutputStream out = new FileOutputStream(target))
        {
            // With 5000 bytes already on disk, the ranges assertion shows the client asks for
            // bytes=5000-.
            out.write(full, 0, 5000);
        }
        
        final long[] last = new long[2];
        DownloadRequest request = new DownloadRequest();
        request.setHttpConnectType((byte)0);
        request.setRequestUrl("/file");
        request.setFileName(target.getPath());
        Recorder callback = new Recorder()
        {
            @Override
            public void onProcess(IHttpRequest req, long total, long current)
            {
                // This override keeps the last total and current reported, so this recorder lists
                // no process events.
                last[0] = total;
                last[1] = current;
            }
        };
        new HttpClient(server.url()).runRequest(request, callback);
        callback.await();
        
        assertEquals(Arrays.asList("start", "result 206", "finish"), callback.events);
        assertEquals(Arrays.asList("bytes=5000-"), ranges);
        // Both total and current count the whole file, 20000, and not just the 15000 bytes
        // fetched.
        assertArrayEquals(new long[] {20000, 20000}, last);
        assertArrayEquals(full, Files.readAllBytes(target.toPath()));
    }
    
    @Test
    public void downloadFromAnEarlierStartPositionRewritesTheRest() throws Exception
    {
        final byte[] full = content(20000);
        server.on("/file", (HttpExchange exchange) -> {
            // Answers from byte 4000 whatever the request asks for.
            exchange.getResponseHeaders().add("Content-Range", "bytes 4000-19999/20000");
            LoopbackServer.send(exchange, 206, Arrays.copyOfRange(full, 4000, full.length));
        });
        File target = new File(dir, "song.mp3");
        try (FileOutputStream out = new FileOutputStream(target))
        {
            out.write(full, 0, 5000);
        }
        
        // only the first 4000 bytes on disk are known good
        DownloadRequest request = new DownloadRequest();
        request.setHttpConnectType((byte)0);
        request.setRequestUrl("/file");
        request.setFileName(target.getPath());
        // 4000 is below the 5000 bytes on disk; the client writes from 4000, rewriting bytes 4000
        // to 4999 with the same data and appending the rest.
        request.setStartPosition(4000);
        Recorder callback = new Recorder();
        new HttpClient(server.url()).runRequest(request, callback);
        callback.await();
        
        assertEquals(Arrays.asList("start", "result 206", "finish"), callback.main());
        assertArrayEquals(full, Files.readAllBytes(target.toPath()));
    }
    
    @Test
    public void timeoutsEndInOnErrorThenOnFinish() throws Exception
    {
        server.on("/stall", exchange -> {
            // Promises 100 bytes, then sends nothing for two seconds.
            exchange.sendResponseHeaders(200, 100);
            try
            {
                Thread.sleep(2000);
            }
            catch (InterruptedException e)
            {
                // ends the answer
            }
            exchange.close();
        });
        // the socket read times out
        Request request = new Request();
        request.setHttpConnectType((byte)0);
        request.setRequestUrl("/stall");
        // A 300 ms read timeout, far below the two-second stall.
        request.setReadTimeout(300);
        Recorder readTimeout = new Recorder();
        new HttpClient(server.url()).runRequest(request, readTimeout);
        readTimeout.await();
        assertEquals(Arrays.asList("start", "error SocketTimeoutException", "finish"),
            readTimeout.events);
        HttpService.getInstance().shutdownNow();
        
        // a download without progress for sProcessReportTimeout is cancelled by the WatchDog
        HttpConfig.sProcessReportTimeout = 1000;
        DownloadRequest download = new DownloadRequest();
        download.setHttpConnectType((byte)0);
        download.setRequestUrl("/stall");
        download.setFileName(new File(dir, "stalled").getPath());
        Recorder watchDog = new Recorder();
        new HttpClient(server.url()).runRequest(download, watchDog);
        watchDog.await();
        assertEquals(Arrays.asList("start", "error SocketTimeoutException", "finish"),
            watchDog.events);
    }
    
    @Test
    public void cancelledDownloadReportsOnCancelThenOnFinish() throws Exception
    {
        server.on("/slow", exchange -> {
            // Sends 100 KB in 1 KB chunks, 50 ms apart, about five seconds in all, which leaves
            // time to cancel mid-download.
            exchange.sendResponseHeaders(200, 100 * 1024);
            try
            {
                for (int i = 0; i < 100; i++)
                {
                    exchange.getResponseBody().write(new byte[1024]);
                    exchange.getResponseBody().flush();
                    Thread.sleep(50);
                }
            }
            catch (Exception e)
            {
                // the client went away
            }
            exchange.close();
        });
        DownloadRequest request = new DownloadRequest();
        request.setRequestUrl("/slow");
        request.setFileName(new File(dir, "slow").getPath());
        Recorder callback = new Recorder();
        int id = new HttpClient(server.url()).runRequest(request, callback);
        // Cancels only after progress has been reported, so the task is mid-transfer.
        LoopbackServer.await(() -> callback.events.contains("process"));
        // The id returned by runRequest identifies the task to HttpService.
        HttpService.getInstance().cancelTask(id);
        callback.await();
        
        assertEquals(Arrays.asList("start", "cancel", "finish"), callback.main());
        // Checks the full list, including the process events that main() drops.
        assertFalse(callback.events.toString().contains("off-main"));
    }
}

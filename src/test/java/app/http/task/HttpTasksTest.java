/*
 * Drives real HTTP exchanges through the task framework against an in-process JDK HttpServer on a
 * loopback port. The server logs each request into seen and answers by path. Recorder tasks
 * chained after the HTTP task log their names into order and capture the input or cancel flag they
 * get. Each test forks a chain and blocks on a Recorder's latch before it asserts.
 */
package app.http.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import app.log.LargeObjectReference;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import framework.task.MainThreadPoster;
import framework.task.Task;
import framework.task.http.HttpResult;
import framework.task.http.HttpTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * The HTTP task chain as HttpRequestDispatcher builds it (a first task, HttpTasks.getHttpTask, a
 * last task linked with setNext) against a loopback server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpTasksTest {

    private HttpServer server;

    private String base;

    /**
     * Server threads and task workers write these lists while the test thread reads them, hence
     * copy-on-write lists.
     */
    private final List<String> seen = new CopyOnWriteArrayList<String>();

    private final List<String> order = new CopyOnWriteArrayList<String>();

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port. base is built from the bound port once the
        // server has started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                byte[] in = readAll(ex.getRequestBody());
                String path = ex.getRequestURI().getPath();
                // getFirst returns null when the header is absent, so most expected entries read
                // null. An empty body leaves a trailing space, as in "GET /ok e0 ".
                seen.add(ex.getRequestMethod() + " " + path + " " + ex.getRequestHeaders().getFirst("If-None-Match")
                    + " " + new String(in, "UTF-8"));
                if (path.equals("/slow")) {
                    try {
                        // Sleeps well past the 300 ms limit that the timeout case sets.
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        // ends the answer early
                    }
                }
                // Worked answers: /missing gets a 404 with "no", /echo with a body gets that body
                // back, and a bodyless /big gets the 11-byte "hello world".
                byte[] out = path.equals("/missing") ? "no".getBytes() : in.length > 0 ? in : "hello world".getBytes();
                ex.getResponseHeaders().add("ETag", "e1");
                ex.sendResponseHeaders(path.equals("/missing") ? 404 : 200, out.length);
                OutputStream os = ex.getResponseBody();
                os.write(out);
                os.close();
            }
        });
        // A cached pool keeps a sleeping /slow exchange from holding up other requests.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void getRunsTheChainInOrderAndHandsOnTheResult() throws Exception {
        Recorder first = new Recorder("first", null);
        HttpTask http = HttpTasks.getHttpTask(7, base + "/ok", 5000, null, null, null);
        http.addHeader("If-None-Match", "e0");
        final Recorder last = new Recorder("last", null);
        // setNext appends at the chain's end, so getLast on the first task reaches last.
        first.setNext(http);
        http.setNext(last);
        assertSame(last, first.getLast());

        first.fork();
        last.await();

        assertEquals("[first, last]", order.toString());
        assertEquals("[GET /ok e0 ]", seen.toString());
        HttpResult result = (HttpResult) last.in;
        assertEquals(200, result.code);
        // The JDK server's Headers keep names with one capital and the rest lower case, so the
        // ETag it sends is read back as Etag.
        assertEquals("e1", result.headers.get("Etag"));
        assertEquals("hello world", new String(((LargeObjectReference) result.data).getBytes()));
        assertTrue(HttpTasks.factory.responseTime.average() < 700.0F);
        assertTrue(last.ranOnWorker);
        // The runnable posted to the main looper has not run yet. It runs only once the test idles
        // that looper.
        assertEquals(1, last.posted.getCount());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, last.posted.getCount());
    }

    @Test
    public void postSendsTheBodyAndRejectedResponsesCarryNoData() throws Exception {
        Recorder posted = new Recorder("posted", null);
        HttpTasks.getHttpTask(7, base + "/echo", 5000, "{\"a\":1}".getBytes(), posted, null).fork();
        posted.await();
        assertEquals("{\"a\":1}", new String(((LargeObjectReference) ((HttpResult) posted.in).data).getBytes()));

        Recorder missing = new Recorder("missing", null);
        HttpTasks.getHttpTask(7, base + "/missing", 5000, null, missing, null).fork();
        missing.await();
        assertEquals(404, ((HttpResult) missing.in).code);
        // A 404 is still handed on to the next task, with its code but no body.
        assertNull(((HttpResult) missing.in).data);
        assertEquals("[POST /echo null {\"a\":1}, GET /missing null ]", seen.toString());
    }

    @Test
    public void failuresCancelTheRestOfTheChainWithTheirFlag() throws Exception {
        // Binding and then closing a port leaves an address with no listener. Connecting there is
        // refused, and the chain cancels with flag 5.
        ServerSocket closed = new ServerSocket(0);
        int port = closed.getLocalPort();
        closed.close();
        Recorder refused = new Recorder("refused", null);
        HttpTasks.getHttpTask(7, "http://127.0.0.1:" + port + "/", 5000, null, refused, null).fork();
        refused.await();
        assertEquals(5, refused.flag);

        Recorder slow = new Recorder("slow", null);
        HttpTasks.getHttpTask(7, base + "/slow", 300, null, slow, null).fork();
        slow.await();
        assertEquals(0, slow.flag);

        Recorder big = new Recorder("big", null);
        HttpTask http = HttpTasks.getHttpTask(7, base + "/big", 5000, null, big, null);
        // With a limit of 5, the 11-byte answer passes it on the first read. read returns null and
        // the chain cancels with flag 6.
        http.setMaxLength(5);
        http.fork();
        big.await();
        assertEquals(6, big.flag);

        Recorder after = new Recorder("after", null);
        // execute throws a RuntimeException, so run cancels from that task with flag 3, and after
        // gets onCanceled instead of execute.
        new Recorder("broken", new IllegalStateException("broken")).chain(after).fork();
        after.await();
        assertEquals(3, after.flag);

        // No Recorder's execute ran in any of the four chains.
        assertTrue(order.isEmpty());
    }

    @Test
    public void aCancelInTheFirstTaskStopsTheRequest() throws Exception {
        final Recorder last = new Recorder("last", null);
        Task first = new Task() {
            @Override
            protected Object execute(Object in) {
                // Canceling inside execute marks this task canceled, so run stops once it returns
                // and the HTTP task never sends. The cancel reaches last with flag 7.
                cancel("only use cache", 7);
                return null;
            }
        };
        first.setNext(HttpTasks.getHttpTask(7, base + "/ok", 5000, null, null, null));
        // This second setNext does not replace the first one; it appends last after the HTTP task.
        first.setNext(last);
        first.fork();
        last.await();
        assertEquals(7, last.flag);
        assertTrue(seen.isEmpty());
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Notes what reaches it; posts to the main thread once it has run.
     */
    class Recorder extends Task {
        /**
         * When set, execute throws it before recording anything.
         */
        final RuntimeException failure;

        /**
         * Counted down by execute or by onCanceled, so await returns however the chain ends for
         * this task.
         */
        final CountDownLatch done = new CountDownLatch(1);

        final CountDownLatch posted = new CountDownLatch(1);

        volatile Object in;

        /**
         * -99 means onCanceled has not been called.
         */
        volatile int flag = -99;

        volatile boolean ranOnWorker;


        Recorder(String name, RuntimeException failure) {
            setName(name);
            this.failure = failure;
        }

        @Override
        protected Object execute(Object in) {
            if (failure != null) {
                throw failure;
            }
            this.in = in;
            // Worker threads have no looper, so there myLooper differs from the main looper.
            ranOnWorker = Looper.myLooper() != Looper.getMainLooper();
            order.add(getName());
            MainThreadPoster.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    posted.countDown();
                }
            });
            done.countDown();
            return in;
        }

        @Override
        protected void onCanceled(String reason, int flag) {
            this.flag = flag;
            done.countDown();
        }

        void await() throws InterruptedException {
            // Fails after 10 seconds, instead of hanging, when neither execute nor onCanceled
            // runs.
            assertTrue(done.await(10, TimeUnit.SECONDS));
        }
    }
}

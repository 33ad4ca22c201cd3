package framework.task.http;

import app.log.LargeObjectReference;
import framework.task.Task;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * One HTTP exchange in a task chain: a GET, or a POST when a body is set. Its output is an
 * HttpResult. A failed exchange cancels the chain with a flag telling why: 0 timeout, 4 host not
 * found (no network), 5 connection refused, 6 any other I/O error or a body over the maximum length.
 */
public class HttpTask extends Task {

    private final String url;

    /**
     * The request body; null for a GET.
     */
    protected byte[] body;

    private final Hashtable headers = new Hashtable();

    private int timeout;

    private long maxLength;

    private volatile int statusCode;

    private volatile long startTime;

    private volatile HttpURLConnection connection;

    public HttpTask(int priority, String url) {
        super(priority);
        this.url = url;
    }

    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    /**
     * @param timeout milliseconds the whole exchange may take; 0 or less for no limit
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * @param maxLength the most body bytes accepted; 0 or less for no limit
     */
    public void setMaxLength(long maxLength) {
        this.maxLength = maxLength;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * A String input is the url to get; any other input leaves the url given at construction.
     */
    @Override
    protected Object execute(Object in) throws InterruptedException {
        String target = in instanceof String ? (String) in : url;
        startTime = System.currentTimeMillis();
        ScheduledFuture<?> watchdog = null;
        if (timeout > 0) {
            watchdog = timer.schedule(new Runnable() {
                @Override
                public void run() {
                    cancel("timeout after " + timeout + " ms", 0);
                }
            }, timeout, TimeUnit.MILLISECONDS);
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(target).openConnection();
            connection = c;
            if (isCanceled()) {
                return null;
            }
            c.setConnectTimeout(Math.max(timeout, 0));
            c.setReadTimeout(Math.max(timeout, 0));
            Enumeration keys = headers.keys();
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                c.setRequestProperty(key, (String) headers.get(key));
            }
            if (body != null) {
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setFixedLengthStreamingMode(body.length);
                OutputStream out = c.getOutputStream();
                out.write(body);
                out.close();
            }
            statusCode = c.getResponseCode();

            HttpResult result = new HttpResult();
            result.code = statusCode;
            result.headers = new Hashtable();
            for (Map.Entry<String, java.util.List<String>> field : c.getHeaderFields().entrySet()) {
                if (field.getKey() != null) {
                    result.headers.put(field.getKey(), c.getHeaderField(field.getKey()));
                }
            }
            byte[] bytes = read(statusCode >= 400 ? c.getErrorStream() : c.getInputStream());
            if (bytes == null) {
                cancel(target + ": body longer than " + maxLength + " bytes", 6);
                return null;
            }
            result.data = new LargeObjectReference(bytes);
            return result;
        } catch (IOException e) {
            // After a cancel the closed connection throws here; the cancel already told why.
            if (!isCanceled()) {
                cancel(target + ": " + e, flagOf(e));
            }
            return null;
        } finally {
            connection = null;
            if (watchdog != null) {
                watchdog.cancel(false);
            }
        }
    }

    /**
     * Closes the connection of an exchange in progress, so its thread stops waiting.
     */
    @Override
    protected void onCanceled(String reason, int flag) {
        HttpURLConnection c = connection;
        if (c != null) {
            c.disconnect();
        }
    }

    /**
     * @return the bytes of the stream (none for a null stream), or null when they pass maxLength
     */
    private byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in == null) {
            return out.toByteArray();
        }
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                if (maxLength > 0 && out.size() > maxLength) {
                    return null;
                }
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }

    private static int flagOf(IOException e) {
        if (e instanceof SocketTimeoutException) {
            return 0;
        }
        if (e instanceof UnknownHostException) {
            return 4;
        }
        if (e instanceof ConnectException) {
            return 5;
        }
        return 6;
    }

    @Override
    public String toString() {
        return super.toString() + " " + (body == null ? "GET " : "POST ") + url
            + (statusCode == 0 ? "" : " -> " + statusCode);
    }
}

package com.huawei.tep.component.net.http;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

/**
 * An HTTP server on 127.0.0.1 for the tests, each path answered by a handler the test gives, and
 * waiting helpers for callbacks that are posted to the main looper.
 */
public class LoopbackServer
{
    private final HttpServer server;
    
    public LoopbackServer() throws IOException
    {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }
    
    public void on(String path, HttpHandler handler)
    {
        server.createContext(path, handler);
    }
    
    public String url()
    {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }
    
    public void stop()
    {
        server.stop(0);
    }
    
    public static void send(HttpExchange exchange, int code, byte[] body) throws IOException
    {
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
    
    /** Runs the main looper until the condition holds, at most 10 s. */
    public static void await(Callable<Boolean> condition) throws Exception
    {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call())
        {
            if (System.currentTimeMillis() > end)
            {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}

/*
 * Stand-in for the local HTTP server of the "ability_extend" plug-in (can't be had here): listens
 * on the loopback address at the configured port, reads each request (request line, headers,
 * query parameters) and hands it to the servlet registered for its path, one thread per
 * connection. Each servlet class has one instance for all requests. The connection is closed
 * when the servlet returns; a path with no servlet gets 404, a ServerException thrown before the
 * servlet took the output stream gets its status.
 */
package com.elrotec.plugable.api.extend.localserver;

import android.util.Log;

import com.elrotec.plugable.api.extend.localserver.config.ServerConfig;
import com.elrotec.plugable.api.extend.localserver.constant.ServerException;
import com.elrotec.plugable.api.extend.localserver.constant.Status;
import com.elrotec.plugable.api.extend.localserver.servlet.HttpServlet;
import com.elrotec.plugable.api.extend.localserver.servlet.HttpServletRequest;
import com.elrotec.plugable.api.extend.localserver.servlet.HttpServletResponse;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LoopbackServer implements IServiceLocalServer {

    private static final String TAG = "LoopbackServer";

    private final Map<String, Class<? extends HttpServlet>> servletClasses =
            new ConcurrentHashMap<String, Class<? extends HttpServlet>>();

    private final Map<Class<? extends HttpServlet>, HttpServlet> servlets =
            new HashMap<Class<? extends HttpServlet>, HttpServlet>();

    @Override
    public void registerServlet(String path, Class<? extends HttpServlet> servletClass) {
        servletClasses.put(path, servletClass);
    }

    @Override
    public void startServer(ServerConfig config, IServerListener listener) {
        final ServerSocket serverSocket;
        try {
            serverSocket = new ServerSocket(config.getPort(), 50, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            listener.onFailed(new ServerException(Status.INTERNAL_ERROR, "cannot listen on port " + config.getPort(), e));
            return;
        }
        Thread acceptor = new Thread("LocalServer-" + config.getPort()) {
            @Override
            public void run() {
                while (true) {
                    try {
                        final Socket socket = serverSocket.accept();
                        new Thread("LocalServer-request") {
                            @Override
                            public void run() {
                                serve(socket);
                            }
                        }.start();
                    } catch (IOException e) {
                        Log.w(TAG, "server stopped: " + e);
                        return;
                    }
                }
            }
        };
        acceptor.setDaemon(true);
        acceptor.start();
        listener.onSuccess();
    }

    private void serve(Socket socket) {
        try {
            InputStream in = new BufferedInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            String[] requestLine = readLine(in).split(" ");
            if (requestLine.length < 3) {
                return;
            }
            Map<String, String> headers = new HashMap<String, String>();
            String line;
            while ((line = readLine(in)).length() > 0) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    headers.put(line.substring(0, colon).trim().toLowerCase(Locale.US), line.substring(colon + 1).trim());
                }
            }
            String target = requestLine[1];
            int query = target.indexOf('?');
            String path = query < 0 ? target : target.substring(0, query);
            String connection = headers.get("connection");
            boolean keepAlive = "HTTP/1.1".equals(requestLine[2])
                    ? !"close".equalsIgnoreCase(connection) : "keep-alive".equalsIgnoreCase(connection);
            HttpServletRequest request = new HttpServletRequest(
                    parseParameters(query < 0 ? null : target.substring(query + 1)), headers, keepAlive);
            HttpServletResponse response = new HttpServletResponse(out);

            try {
                HttpServlet servlet = getServlet(path);
                if (servlet == null) {
                    sendStatus(out, Status.NOT_FOUND);
                } else if ("POST".equals(requestLine[0])) {
                    servlet.doPost(request, response);
                } else {
                    servlet.doGet(request, response);
                }
            } catch (ServerException e) {
                Log.w(TAG, "request failed: " + target, e);
                if (!response.isCommitted()) {
                    sendStatus(out, e.getStatus());
                }
            }
        } catch (IOException e) {
            Log.w(TAG, "connection failed: " + e);
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private HttpServlet getServlet(String path) {
        Class<? extends HttpServlet> servletClass = servletClasses.get(path);
        if (servletClass == null) {
            return null;
        }
        synchronized (servlets) {
            HttpServlet servlet = servlets.get(servletClass);
            if (servlet == null) {
                try {
                    servlet = servletClass.newInstance();
                } catch (Exception e) {
                    throw new ServerException(Status.INTERNAL_ERROR, "cannot create " + servletClass.getName(), e);
                }
                servlets.put(servletClass, servlet);
            }
            return servlet;
        }
    }

    private static Map<String, String> parseParameters(String query) throws IOException {
        Map<String, String> parameters = new HashMap<String, String>();
        if (query != null) {
            for (String item : query.split("&")) {
                int sep = item.indexOf('=');
                if (sep > 0) {
                    parameters.put(URLDecoder.decode(item.substring(0, sep), "UTF-8"),
                            URLDecoder.decode(item.substring(sep + 1), "UTF-8"));
                }
            }
        }
        return parameters;
    }

    private static void sendStatus(OutputStream out, Status status) throws IOException {
        out.write(("HTTP/1.1 " + status.getDescription() + "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n")
                .getBytes("US-ASCII"));
        out.flush();
    }

    /**
     * A line without its CR LF; the empty string at the end of the stream.
     */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString("UTF-8");
    }
}

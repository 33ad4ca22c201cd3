/*
 * Stand-in for the music platform server (the app's ose_http_url / ose_https_url): every action
 * the app's musicsdk sends is answered here, on loopback, by the table of Platform over the
 * catalogue beside this file (stubs/platformserver/catalogue.json) and what earlier requests
 * stored. It also serves what its answers point at: the audio files of the catalogue
 * (stubs/platformserver/media, ranged requests honoured), uploads, lyrics, short links, the tips
 * file of result codes and the platform's small web pages. Plain JDK, so it runs from its main as
 * well as inside a test JVM.
 * The port is that of ose_http_url in src/main/res/raw/config; paths are taken from the working
 * directory, the project's root.
 */
package platformserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The HTTP side: start, routes, files.
 */
public final class PlatformServer {

    /** JVM-wide mark of the server this JVM runs (seen by every class loader of the JVM, e.g. Robolectric's). */
    private static final String RUNNING = "platformserver.running";

    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");

    /** Header by which a stand-in started from its main (not by a test run) says others may use it. */
    private static final String SHARED = "X-Platform-Shared";

    /** Whether this server was started from its main, for everyone on the machine. */
    private static boolean shared;

    private final Platform platform;

    private final File media;

    private PlatformServer(Platform platform, File media) {
        this.platform = platform;
        this.media = media;
    }

    /**
     * Starts the server at the port of ose_http_url, on loopback, unless it runs in this JVM
     * already. Returns once it listens. While another process holds the port, the stand-in
     * started from its main is used; one that another test run started is waited for (up to 15
     * minutes) until that run ends, since its answers and stored state are that run's, and it goes
     * away with it.
     *
     * @return the server's address, e.g. http://127.0.0.1:18089
     * @throws IOException when the settings or the catalogue can't be read, or the port stays taken
     */
    public static synchronized String start() throws IOException {
        String running = System.getProperty(RUNNING);
        if (running != null) {
            return running;
        }
        Properties config = new Properties();
        try (InputStream in = new FileInputStream("src/main/res/raw/config")) {
            config.load(in);
        }
        URI url = URI.create(config.getProperty("ose_http_url").trim());
        String base = url.getScheme() + "://" + url.getHost() + ":" + url.getPort();
        for (int attempt = 0;; attempt++) {
            HttpServer http;
            try {
                http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), url.getPort()), 0);
            } catch (BindException e) {
                if (answers(base)) {
                    return base;
                }
                if (attempt == 4500) {
                    throw e;
                }
                if (attempt == 0) {
                    System.out.println("[platformserver] port " + url.getPort() + " is taken by another run; waiting for it");
                }
                sleep(200);
                continue;
            }
            File dir = new File("stubs/platformserver");
            PlatformServer server = new PlatformServer(new Platform(dir, base), new File(dir, "media"));
            http.createContext("/", server::handle);
            http.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "platformserver");
                t.setDaemon(true);
                return t;
            }));
            http.start();
            System.setProperty(RUNNING, base);
            return base;
        }
    }

    /**
     * The last validate code the platform sent by SMS to a number. There is no SMS gateway here:
     * the platform prints the message and leaves it in a folder of the temporary directory.
     *
     * @param phone phone number
     * @return the code, or null
     * @throws IOException when the message can't be read
     */
    public static String sms(String phone) throws IOException {
        File message = Platform.sms(phone);
        return message.isFile() ? new String(Files.readAllBytes(message.toPath()), StandardCharsets.UTF_8) : null;
    }

    /**
     * Starts the server and keeps it running.
     *
     * @param args none
     * @throws IOException as for start()
     */
    public static void main(String[] args) throws IOException {
        shared = true;
        System.out.println("music platform stand-in listening at " + start());
        synchronized (PlatformServer.class) {
            try {
                PlatformServer.class.wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Whether a platform stand-in started from its main answers at the address. */
    private static boolean answers(String base) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(base
                + "/pe/restservices/saes_appserver/LogManage/getGATrackingID").openConnection();
            http.setConnectTimeout(2000);
            http.setReadTimeout(2000);
            http.setDoOutput(true);
            http.getOutputStream().write("{}".getBytes(StandardCharsets.UTF_8));
            return http.getResponseCode() == 200 && http.getHeaderField(SHARED) != null
                && new String(read(http.getInputStream()), StandardCharsets.UTF_8)
                .startsWith("{\"result\"");
        } catch (IOException e) {
            return false;
        }
    }

    private static void sleep(long millis) throws IOException {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException("interrupted while waiting for the port", e);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (platform.has(path)) {
                action(ex, path);
            } else if (path.startsWith("/media/")) {
                String name = path.substring("/media/".length());
                byte[] data = platform.uploadedFile(name);
                File file = new File(media, name);
                if (data == null && !name.contains("..") && file.isFile()) {
                    data = Files.readAllBytes(file.toPath());
                }
                file(ex, data, name.endsWith(".png") ? "image/png" : "audio/x-wav");
            } else if (path.startsWith("/lyric/") && path.endsWith(".lrc")) {
                String lyric = platform.lyric(path.substring("/lyric/".length(), path.length() - 4));
                send(ex, lyric == null ? 404 : 200, "text/plain; charset=utf-8", lyric == null ? "no lyric" : lyric);
            } else if (path.startsWith("/s/")) {
                String to = platform.link(parseInt(path.substring(3)));
                ex.getResponseHeaders().add("Location", to == null ? "/" : to);
                send(ex, to == null ? 404 : 302, "text/plain", to == null ? "no such link" : to);
            } else {
                page(ex, path);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    /** An action: a JSON body, or a multipart form (uploads) whose "ugcInfo" part is the JSON. */
    private void action(HttpExchange ex, String path) throws IOException {
        byte[] body = read(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Map<String, byte[]> parts = new HashMap<String, byte[]>();
        String json = new String(body, StandardCharsets.UTF_8);
        if (type.startsWith("multipart/")) {
            parts = multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", "").trim());
            json = parts.containsKey("ugcInfo") ? new String(parts.get("ugcInfo"), StandardCharsets.UTF_8) : "{}";
        }
        Object parsed;
        try {
            parsed = Json.parse(json.trim().isEmpty() ? "{}" : json);
        } catch (IllegalArgumentException e) {
            parsed = null;
        }
        if (!(parsed instanceof Map)) {
            send(ex, 200, "application/json", "{\"result\":{\"resultCode\":\"" + Platform.BAD_REQUEST
                + "\",\"resultMessage\":\"the body is no JSON object\"}}");
            return;
        }
        send(ex, 200, "application/json;charset=UTF-8",
            platform.answer(path, Platform.obj(parsed), ex.getRequestHeaders().getFirst("Authorization"), parts));
    }

    /** A file, whole or the byte range asked for. */
    private void file(HttpExchange ex, byte[] data, String type) throws IOException {
        if (data == null) {
            send(ex, 404, "text/plain", "no such file");
            return;
        }
        ex.getResponseHeaders().add("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : RANGE.matcher(range.trim());
        if (m == null || !m.matches() || m.group(1).isEmpty() && m.group(2).isEmpty()) {
            send(ex, 200, type, data);
            return;
        }
        long start = m.group(1).isEmpty() ? Math.max(0, data.length - Long.parseLong(m.group(2))) : Long.parseLong(m.group(1));
        long end = m.group(1).isEmpty() || m.group(2).isEmpty() ? data.length - 1
            : Math.min(data.length - 1, Long.parseLong(m.group(2)));
        if (start >= data.length || start > end) {
            ex.getResponseHeaders().add("Content-Range", "bytes */" + data.length);
            send(ex, 416, "text/plain", new byte[0]);
            return;
        }
        ex.getResponseHeaders().add("Content-Range", "bytes " + start + "-" + end + "/" + data.length);
        byte[] part = new byte[(int) (end - start + 1)];
        System.arraycopy(data, (int) start, part, 0, part.length);
        send(ex, 206, type, part);
    }

    /** The platform's web pages: the catalogue's texts, shared contents, the radio's channel list. */
    private void page(HttpExchange ex, String path) throws IOException {
        String title;
        StringBuilder text = new StringBuilder();
        String query = ex.getRequestURI().getQuery();
        if (path.startsWith("/web/") && path.endsWith(".png")) {
            file(ex, Files.readAllBytes(new File(media, "cover.png").toPath()), "image/png");
            return;
        } else if (path.startsWith("/web/") && platform.tipsFile(path.substring(5)) != null) {
            send(ex, 200, "application/json; charset=utf-8", platform.tipsFile(path.substring(5)));
            return;
        } else if (path.startsWith("/web/") && !platform.page(path.substring(5)).isEmpty()) {
            title = path.substring(5, path.length() - 5);
            text.append(escape(platform.page(path.substring(5))));
        } else if (path.startsWith("/share/")) {
            String id = query != null && query.startsWith("id=") ? query.substring(3) : "";
            String name = platform.name(id);
            title = name == null ? "Music" : name;
            text.append(name == null ? "Listen to music on the platform." : "Listen to " + escape(name) + " on the platform.");
        } else if ("/radio/index.html".equals(path)) {
            title = "Radio";
            for (Map.Entry<String, String> c : platform.channels().entrySet()) {
                text.append("<p><a href=\"").append(c.getValue()).append("\">").append(escape(c.getKey())).append("</a></p>");
            }
        } else {
            send(ex, 404, "text/plain", "no such page");
            return;
        }
        send(ex, 200, "text/html; charset=utf-8", "<html><head><title>" + escape(title) + "</title></head><body><h1>"
            + escape(title) + "</h1><p>" + text + "</p></body></html>");
    }

    private static Map<String, byte[]> multipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new HashMap<String, byte[]>();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (head < 0 || !name.find() || name.start() > head) {
                continue;
            }
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            parts.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().add("Content-Type", type);
        if (shared) {
            ex.getResponseHeaders().add(SHARED, "1");
        }
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static int parseInt(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}

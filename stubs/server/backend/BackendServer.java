/* Part of the stand-in backend: its HTTP servers (API, uploads, stored files, app update) and the test hooks. */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend, which cannot be had: the API (POST www.server.example:82/interface/EduInterface.php,
 * modules User, Site, Classroom, Notice, Homework), the upload server (www.server.example:22125/upload), the host of
 * the stored files (FILE_URL, also reached as www.school-server.example:82/name), the app-update file
 * (www.school-app.example:82/appClient/update.html) and the apk downloads (www.apphost.example:82 and
 * downloads.example:82 /appClient/meSchoolStu_version.apk). A small working server on the JDK's
 * com.sun.net.httpserver with all data in memory (Store); each host name resolves to the loopback address through
 * stubs/hosts. Started in-process by the tests and by the start: {@link #start()}.
 */
public final class BackendServer {
    /** Prefix of every stored file, as Site.getFilePreUrl gives it. */
    public static final String FILE_URL = "http://www.server.example:82/files/";
    private static final String SALT = "YOUR_TOKEN_SALT";
    private static boolean started;
    private static String version = "1.0.0", flag = "0";
    private static String failing; // the API handler whose next call fails
    private static final Map<String, ByteArrayOutputStream> uploads = new HashMap<>(); // client's file name -> chunks

    private BackendServer() {
    }

    /**
     * Starts the API/file server on port 82 and the upload server on port 22125, once per JVM (a second class loader,
     * such as another Robolectric sandbox, finds the ports taken by this server and uses it). Daemon threads.
     */
    public static synchronized void start() {
        if (started) {
            return;
        }
        HttpServer web = null;
        try {
            InetAddress host = InetAddress.getLoopbackAddress();
            web = HttpServer.create(new InetSocketAddress(host, 82), 0);
            HttpServer upload = HttpServer.create(new InetSocketAddress(host, 22125), 0);
            web.createContext("/", BackendServer::web);
            upload.createContext("/upload", BackendServer::upload);
            web.setExecutor(Executors.newCachedThreadPool(BackendServer::daemon));
            upload.setExecutor(Executors.newCachedThreadPool(BackendServer::daemon));
            // The server's dispatcher thread is a daemon when the thread that starts it is one.
            HttpServer w = web;
            Thread starter = daemon(() -> {
                w.start();
                upload.start();
            });
            starter.start();
            starter.join();
        } catch (BindException e) {
            if (web != null) {
                web.stop(0);
            }
            String answer;
            try {
                answer = post("/stand-in/ping", "");
            } catch (UncheckedIOException notOurs) {
                answer = "";
            }
            if (!answer.equals("stand-in")) {
                throw new UncheckedIOException("ports 82/22125 are taken by something else", e);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
        started = true;
    }

    /** Forgets every user, class, notice, homework, code and file; back to the seed data and update version 1.0.0. */
    public static void reset() {
        remote("reset");
    }

    /** The next call of this API handler fails at the HTTP level (503), as when the network or server is down. */
    public static void failNext(String handler) {
        remote("fail", "handler", handler);
    }

    /** Makes a user as registerByMobile would; password as the app sends it (CryptoUtils-encrypted hex). */
    public static int createUser(String mobile, String password, String name, String roleId) {
        return Integer.parseInt(remote("user", "mobile", mobile, "password", password, "name", name, "roleId", roleId));
    }

    /** The identify code last sent to this phone (as written to the log), or null. */
    public static String lastIdentifyCode(String mobile) {
        String code = remote("code", "mobile", mobile);
        return code.isEmpty() ? null : code;
    }

    /** What update.html announces; the apk of that version is served. flag "1" forces the update. */
    public static void setUpdate(String newVersion, String newFlag) {
        remote("update", "version", newVersion, "flag", newFlag);
    }

    /** Calls the API as the app does (a valid token); returns the whole reply {code, msg, data}. For test setup. */
    public static JSONObject call(String module, String handler, Map<String, String> params) {
        long stamp = System.currentTimeMillis() / 1000;
        start();
        return JSON.parseObject(post("/interface/EduInterface.php", form("Stamp", stamp + "",
                "Token", md5((SALT + stamp).getBytes(StandardCharsets.UTF_8)), "Module", module, "Handler", handler,
                "Parameters", JSON.toJSONString(params))));
    }

    // ---- the servers

    private static void web(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
            if (path.equals("/interface/EduInterface.php") && ex.getRequestMethod().equals("POST")) {
                Map<String, String> f = fields(ex);
                boolean fails;
                synchronized (Store.class) {
                    fails = failing != null && failing.equals(f.get("Handler"));
                    failing = fails ? null : failing;
                }
                send(ex, fails ? 503 : 200, "application/json;charset=utf-8", fails ? "" : api(f));
            } else if (path.startsWith("/stand-in/")) {
                send(ex, 200, "text/plain;charset=utf-8", control(path.substring(10), fields(ex)));
            } else if (!ex.getRequestMethod().equals("GET")) {
                send(ex, 405, "text/plain", "method not allowed");
            } else if (path.equals("/appClient/update.html")) {
                synchronized (Store.class) {
                    send(ex, 200, "text/html;charset=utf-8", Store.obj("flag", flag, "md5", md5(apk(version)), "version", version).toJSONString());
                }
            } else if (path.startsWith("/appClient/meSchoolStu_") && path.endsWith(".apk")) {
                String v = path.substring("/appClient/meSchoolStu_".length(), path.length() - 4);
                synchronized (Store.class) {
                    send(ex, v.equals(version) ? 200 : 404, "application/vnd.android.package-archive", v.equals(version) ? apk(v) : new byte[0]);
                }
            } else {
                String name = path.startsWith("/files/") ? path.substring(7) : path.substring(1);
                byte[] data;
                synchronized (Store.class) {
                    data = Store.files.get(name);
                }
                String type = URLConnection.guessContentTypeFromName(name);
                send(ex, data == null ? 404 : 200, type == null ? "application/octet-stream" : type, data == null ? new byte[0] : data);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain;charset=utf-8", String.valueOf(e));
        }
    }

    /** Multipart parts img_file (stored images), or file_start / file_data / file_end (one file, in chunks). */
    private static void upload(HttpExchange ex) throws IOException {
        try {
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (!ex.getRequestMethod().equals("POST") || type == null || !type.toLowerCase().startsWith("multipart/")) {
                send(ex, 400, "text/plain", "multipart POST expected");
                return;
            }
            List<Part> parts = parts(ex.getRequestBody().readAllBytes(), type);
            List<String> replies = new ArrayList<>();
            synchronized (Store.class) {
                for (Part part : parts) {
                    if (part.filename == null) {
                        continue;
                    }
                    String ext = part.filename.matches(".*\\.[A-Za-z0-9]{1,8}") ? part.filename.substring(part.filename.lastIndexOf('.')) : "";
                    switch (part.name) {
                        case "img_file": {
                            String img = UUID.randomUUID() + ext.toLowerCase();
                            Store.files.put(img, part.data);
                            replies.add(Store.obj("img", img, "imgSmall", thumbnail(img, part.data)).toJSONString());
                            break;
                        }
                        case "file_start":
                            uploads.put(part.filename, new ByteArrayOutputStream());
                            replies.add("file_start:" + part.filename);
                            break;
                        case "file_data": {
                            ByteArrayOutputStream chunks = uploads.get(part.filename);
                            if (chunks == null) {
                                throw new IllegalArgumentException("file_data before file_start: " + part.filename);
                            }
                            chunks.writeBytes(part.data);
                            replies.add("file_data:" + chunks.size());
                            break;
                        }
                        case "file_end": {
                            ByteArrayOutputStream chunks = uploads.remove(part.filename);
                            if (chunks == null) {
                                throw new IllegalArgumentException("file_end before file_start: " + part.filename);
                            }
                            byte[] data = chunks.toByteArray();
                            // file_end carries the whole file again: where the chunks don't add up to it, it wins.
                            if (part.data.length > 0 && !java.util.Arrays.equals(data, part.data)) {
                                System.err.println("upload " + part.filename + ": chunks gave " + data.length
                                        + " bytes, file_end " + part.data.length + "; keeping file_end's");
                                data = part.data;
                            }
                            String stored = UUID.randomUUID() + ext.toLowerCase();
                            Store.files.put(stored, data);
                            replies.add("file_end:" + stored);
                            break;
                        }
                        default:
                            throw new IllegalArgumentException("unknown part " + part.name);
                    }
                }
            }
            if (replies.isEmpty()) {
                send(ex, 400, "text/plain", "no file part");
            } else {
                send(ex, 200, "text/plain;charset=utf-8", String.join(";", replies));
            }
        } catch (RuntimeException e) {
            send(ex, 400, "text/plain;charset=utf-8", String.valueOf(e));
        }
    }

    /** A small copy (at most 200 px) of an image, stored beside it; "" when the data is no image Java can read. */
    private static String thumbnail(String img, byte[] data) {
        try {
            BufferedImage full = ImageIO.read(new ByteArrayInputStream(data));
            if (full == null) {
                return "";
            }
            double scale = Math.min(1.0, 200.0 / Math.max(full.getWidth(), full.getHeight()));
            int w = Math.max(1, (int) (full.getWidth() * scale)), h = Math.max(1, (int) (full.getHeight() * scale));
            BufferedImage small = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = small.createGraphics();
            g.drawImage(full, 0, 0, w, h, Color.WHITE, null);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(small, "jpg", out);
            String name = img.replaceAll("\\.[^.]*$", "") + "_s.jpg";
            Store.files.put(name, out.toByteArray());
            return name;
        } catch (Exception | LinkageError e) {
            return "";
        }
    }

    private static String api(Map<String, String> f) {
        JSONObject reply;
        try {
            checkToken(f.get("Stamp"), f.get("Token"));
            String module = String.valueOf(f.get("Module")), handler = String.valueOf(f.get("Handler"));
            JSONObject params;
            try {
                params = f.get("Parameters") == null ? new JSONObject() : JSON.parseObject(f.get("Parameters"));
            } catch (RuntimeException e) {
                throw new Fail("参数错误: Parameters");
            }
            Req p = new Req(params == null ? new JSONObject() : params);
            Object data;
            synchronized (Store.class) {
                switch (module) {
                    case "User": data = UserModule.handle(handler, p); break;
                    case "Site": data = SiteModule.handle(handler, p); break;
                    case "Classroom": data = ClassroomModule.handle(handler, p); break;
                    case "Notice": data = NoticeModule.handle(handler, p); break;
                    case "Homework": data = HomeworkModule.handle(handler, p); break;
                    default: throw Fail.unknown(module, handler);
                }
            }
            reply = Store.obj("code", "1000", "msg", "成功", "data", data);
        } catch (Fail e) {
            reply = Store.obj("code", e.code, "msg", e.getMessage(), "data", "");
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Store.obj("code", "1500", "msg", "服务器错误", "data", "");
        }
        return reply.toJSONString();
    }

    private static void checkToken(String stamp, String token) {
        try {
            long s = Long.parseLong(stamp);
            for (long t = s - 1; t <= s + 1; t++) {
                if (md5((SALT + t).getBytes(StandardCharsets.UTF_8)).equalsIgnoreCase(token)) {
                    return;
                }
            }
        } catch (NumberFormatException | NullPointerException e) {
            // falls through
        }
        throw new Fail("1002", "Token验证失败");
    }

    /** The test hooks, run by whichever class loader's copy of this server holds the ports. */
    private static String control(String op, Map<String, String> f) {
        synchronized (Store.class) {
            switch (op) {
                case "ping":
                    return "stand-in";
                case "reset":
                    Store.reset();
                    uploads.clear();
                    failing = null;
                    version = "1.0.0";
                    flag = "0";
                    return "ok";
                case "user":
                    return String.valueOf(Store.addUser(f.get("mobile"), f.get("password"), f.get("name"), f.get("roleId")).id);
                case "code":
                    return Store.codes.getOrDefault(f.get("mobile"), "");
                case "fail":
                    failing = f.get("handler");
                    return "ok";
                case "update":
                    version = f.get("version");
                    flag = f.get("flag");
                    return "ok";
                default:
                    return "";
            }
        }
    }

    private static String remote(String op, String... kv) {
        start();
        return post("/stand-in/" + op, form(kv));
    }

    // ---- helpers

    private static byte[] apk(String v) {
        // The served apk is only one line of text naming the version, not an installable package
        // as a real update download is; update.html's md5 is taken over these bytes.
        return ("stand-in apk meSchoolStu " + v + "\n").getBytes(StandardCharsets.UTF_8);
    }

    private static Thread daemon(Runnable r) {
        Thread t = new Thread(r, "backend-stand-in");
        t.setDaemon(true);
        return t;
    }

    static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String form(String... kv) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            b.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], StandardCharsets.UTF_8));
        }
        return b.toString();
    }

    /** A POST to this server on port 82 (by the loopback address, so no hosts file is needed). */
    private static String post(String path, String body) {
        try {
            URL url = new URL("http", InetAddress.getLoopbackAddress().getHostAddress(), 82, path);
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The form fields of a request: url-encoded, or the plain (not file) parts of a multipart body. */
    private static Map<String, String> fields(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> f = new HashMap<>();
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            for (Part part : parts(body, type)) {
                if (part.filename == null) {
                    f.put(part.name, new String(part.data, StandardCharsets.UTF_8));
                }
            }
            return f;
        }
        String query = ex.getRequestURI().getRawQuery();
        String text = new String(body, StandardCharsets.ISO_8859_1) + (query == null ? "" : "&" + query);
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                f.putIfAbsent(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return f;
    }

    private static final class Part {
        String name, filename;
        byte[] data;
    }

    private static List<Part> parts(byte[] body, String contentType) {
        String boundary = null;
        for (String param : contentType.split(";")) {
            if (param.trim().toLowerCase().startsWith("boundary=")) {
                boundary = param.trim().substring(9).replace("\"", "");
            }
        }
        if (boundary == null) {
            throw new IllegalArgumentException("no multipart boundary");
        }
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        // A leading CRLF lets the first delimiter match like the others.
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        int at = indexOf(data, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') {
                break; // closing delimiter
            }
            int headersEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(data, delimiter, start);
            if (headersEnd < 0 || next < 0 || headersEnd > next) {
                break;
            }
            Part part = new Part();
            for (String line : new String(data, start, headersEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                if (line.toLowerCase().startsWith("content-disposition:")) {
                    part.name = attribute(line, "name");
                    part.filename = attribute(line, "filename");
                }
            }
            part.data = java.util.Arrays.copyOfRange(data, headersEnd + 4, next);
            if (part.name != null) {
                parts.add(part);
            }
            at = next;
        }
        return parts;
    }

    private static String attribute(String header, String key) {
        for (String item : header.split(";")) {
            String t = item.trim();
            if (t.startsWith(key + "=")) {
                String v = t.substring(key.length() + 1);
                return v.startsWith("\"") && v.endsWith("\"") && v.length() > 1 ? v.substring(1, v.length() - 1) : v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}

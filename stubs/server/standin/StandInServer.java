// Stand-in for the app's backend, which can't be had: a small HTTP server (the JDK's
// com.sun.net.httpserver) that tests and the start run bind on this machine at a free port. Every
// endpoint takes a JSON body and answers {"code":"0","msg":"","data":...}, or an error code and
// message; the state (accounts, sessions, mails, devices) lives in memory and changes with the
// requests. Mails are kept for the caller to read (mail(email)), so the codes they carry can be used.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandInServer implements AutoCloseable {
    /** An error answer: HTTP 200 with a non-zero code, as the app expects from its backend. */
    public static final class Fail extends RuntimeException {
        final String code;

        public Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A mail the server "sent": to whom, what for, and the code it carries. */
    public static final class Mail {
        public final String to, kind, code;

        Mail(String to, String kind, String code) {
            this.to = to;
            this.kind = kind;
            this.code = code;
        }
    }

    /** One call: the JSON body (query parameters merged in) and the account its token names. */
    public static final class Call {
        public final JsonObject body;
        public final Accounts.Account account;
        final String token;
        /** A multipart call's file part: its file name, content type and bytes. */
        String fileName, fileType;
        byte[] file;

        Call(JsonObject body, Accounts.Account account, String token) {
            this.body = body;
            this.account = account;
            this.token = token;
        }

        public String str(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        public String need(String key) {
            String v = str(key);
            if (v == null || v.isEmpty()) throw new Fail("100001", key + " is required");
            return v;
        }

        public Accounts.Account user() {
            if (account == null) throw new Unauthorized();
            return account;
        }
    }

    static final class Unauthorized extends RuntimeException { }

    interface Route {
        Object answer(Call call);
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    private final List<Mail> mails = new ArrayList<>();
    private final Map<String, byte[]> uploads = new java.util.concurrent.ConcurrentHashMap<>();
    public final Accounts accounts = new Accounts(this);
    public final Devices devices = new Devices(this);
    public final Content content = new Content(this);
    public final Broker broker = new Broker(this);
    public final LiveDevices live = new LiveDevices(this);

    private StandInServer(HttpServer http) {
        this.http = http;
        accounts.register(routes);
        devices.register(routes);
        content.register(routes);
        DeviceList.register(this, routes);
        live.register(routes);
        http.createContext("/", this::handle);
        Media.register(http);
        H5Pages.register(http);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        broker.start();
    }

    /** Starts a server on the loopback address at a port the system picks. */
    public static StandInServer start() throws IOException {
        return new StandInServer(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0));
    }

    /** Runs the server alone (for the start run): prints its base URL and serves until killed. */
    public static void main(String[] args) throws IOException {
        System.out.println(start().baseUrl());
    }

    /** The base URL the app is pointed at, ending in '/'. */
    public String baseUrl() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort() + "/";
    }

    synchronized void sendMail(String to, String kind, String code) {
        mails.add(new Mail(to, kind, code));
    }

    /** The last mail sent to this address, or null. */
    public synchronized Mail mail(String to) {
        for (int i = mails.size() - 1; i >= 0; i--) if (mails.get(i).to.equalsIgnoreCase(to)) return mails.get(i);
        return null;
    }

    /** The last mail of this kind sent to this address, or null. */
    public synchronized Mail mail(String to, String kind) {
        for (int i = mails.size() - 1; i >= 0; i--) if (mails.get(i).to.equalsIgnoreCase(to) && mails.get(i).kind.equals(kind)) return mails.get(i);
        return null;
    }

    /** Keeps an uploaded file; gives the URL it is served at. */
    synchronized String store(String name, byte[] bytes) {
        String path = "files/" + (uploads.size() + 1) + "/" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        uploads.put(path, bytes);
        return baseUrl() + path;
    }

    /** The first part of a multipart body that carries a file: its file name, content type and bytes (ISO-8859-1). */
    private static String[] filePart(byte[] raw, String contentType) {
        String boundary = "--" + contentType.replaceAll(".*boundary=\"?([^\";]+).*", "$1");
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) continue;
            String head = part.substring(0, end);
            Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            Matcher type = Pattern.compile("(?i)Content-Type:\\s*([^\r\n]+)").matcher(head);
            String content = part.substring(end + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            return new String[]{name.group(1), type.find() ? type.group(1).trim() : "application/octet-stream", content};
        }
        return null;
    }

    @Override
    public void close() {
        http.stop(0);
        broker.close();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
        int status = 200;
        Map<String, Object> answer = new LinkedHashMap<>();
        try {
            if (path.startsWith("files/") && uploads.containsKey(path)) {
                byte[] bytes = uploads.get(path);
                ex.sendResponseHeaders(200, bytes.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(bytes);
                }
                return;
            }
            JsonObject body = new JsonObject();
            byte[] raw = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            String[] part = type.startsWith("multipart/form-data") ? filePart(raw, type) : null;
            String text = new String(raw, StandardCharsets.UTF_8);
            if (part == null && !text.isBlank()) {
                JsonElement e = JsonParser.parseString(text);
                if (e.isJsonObject()) body = e.getAsJsonObject();
            }
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) {
                for (String pair : query.split("&")) {
                    String[] kv = pair.split("=", 2);
                    body.addProperty(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                            kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
                }
            }
            String token = ex.getRequestHeaders().getFirst("token");
            Route route = routes.get(path);
            if (route == null) {
                status = 404;
                answer.put("code", "404");
                answer.put("msg", "no such endpoint: " + path);
            } else {
                Object data;
                synchronized (this) {
                    Call call = new Call(body, accounts.session(token), token);
                    if (part != null) {
                        call.fileName = part[0];
                        call.fileType = part[1];
                        call.file = part[2].getBytes(StandardCharsets.ISO_8859_1);
                    }
                    data = route.answer(call);
                }
                answer.put("code", "0");
                answer.put("msg", "");
                answer.put("data", data);
            }
        } catch (Fail f) {
            answer.put("code", f.code);
            answer.put("msg", f.getMessage());
            answer.put("data", null);
        } catch (Unauthorized u) {
            status = 401;
            answer.put("code", "401");
            answer.put("msg", "token expired");
        } catch (RuntimeException e) {
            status = 500;
            answer.put("code", "500");
            answer.put("msg", String.valueOf(e));
        }
        byte[] out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}

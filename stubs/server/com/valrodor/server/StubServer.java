// Stands in for the app's HTTP backend: the main backend behind HttpService and the ID-card
// recognition and video witness service behind HttpServiceID, on one loopback port.
//
// Layout:  http://127.0.0.1:<port>/api/...   HttpService paths (also under /api/application/,
//                                             the address ChooseIpActivity builds)
//          http://127.0.0.1:<port>/id/...    HttpServiceID paths
//          http://127.0.0.1:<port>/files/... uploaded files, served back by GET
// Every answer is {"retCode":"1","retMsg":"执行成功","data":...}; a refused call has retCode "0"
// and the reason in retMsg.
//
// On its own:  see the README (exec:java from the project root; port argument, default 8080)
// run with the project root as working directory, so that stubs/server/seed.json is found (it is
// also looked for as /seed.json on the class path).
// In a test:   StubServer server = StubServer.start(0);  ...  server.port();  ...  server.stop();
//
// Seeded logins (company number 100001, passwords 123456):
//   zhangwei  role "1"  张伟 (salesman)
//   lina      role "0"  李娜 (sales manager)
//   wangqiang role "2"  王强 (reviewer: the app hides the new-credit button and opens unsubmitted
//                       credit applications read-only)
package com.valrodor.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    public static final int DEFAULT_PORT = 8080;

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService pool;
    private final Backend backend;

    private StubServer(HttpServer server, ExecutorService pool, Backend backend) {
        this.server = server;
        this.pool = pool;
        this.backend = backend;
    }

    /** Starts on 127.0.0.1; port 0 takes a free port. */
    public static StubServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        Backend backend = new Backend(readSeed(), "http://127.0.0.1:" + server.getAddress().getPort());
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        StubServer stub = new StubServer(server, pool, backend);
        server.createContext("/", stub::handle);
        server.setExecutor(pool);
        server.start();
        return stub;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("Stub server on http://127.0.0.1:" + stub.port() + "/api/ and /id/");
    }

    private static JsonObject readSeed() throws IOException {
        File file = new File("stubs/server/seed.json");
        InputStream in = file.isFile() ? new FileInputStream(file) : StubServer.class.getResourceAsStream("/seed.json");
        if (in == null) {
            throw new FileNotFoundException("seed.json: neither stubs/server/seed.json nor /seed.json on the class path");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                byte[] data = backend.file(path.substring(7));
                if (data == null) {
                    send(ex, 404, "text/plain; charset=utf-8", "文件不存在".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, contentType(Backend.ext(path)), data);
                }
                return;
            }
            String service;
            String rel;
            if (path.startsWith("/api/")) {
                service = "api";
                rel = path.substring(5);
                if (rel.startsWith("application/")) {
                    rel = rel.substring(12);
                }
            } else if (path.startsWith("/id/")) {
                service = "id";
                rel = path.substring(4);
            } else {
                answer(ex, 404, null, "接口不存在：" + path);
                return;
            }
            Backend.Req req = read(ex);
            JsonElement data;
            try {
                // trim: a path that ends in a space arrives as "%20", decoded here to " ".
                data = backend.call(service, rel.trim(), req);
            } catch (Backend.Fail f) {
                answer(ex, f.http, null, f.getMessage());
                return;
            }
            answer(ex, 200, data, null);
        } catch (RuntimeException e) {
            answer(ex, 500, null, "服务器错误：" + e);
        } finally {
            ex.close();
        }
    }

    private static void answer(HttpExchange ex, int status, JsonElement data, String failure) throws IOException {
        JsonObject env = new JsonObject();
        env.addProperty("retCode", failure == null ? "1" : "0");
        env.addProperty("retMsg", failure == null ? Backend.OK : failure);
        if (data != null) {
            env.add("data", data);
        }
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Backend.Req read(HttpExchange ex) throws IOException {
        Backend.Req req = new Backend.Req();
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.startsWith("Bearer ")) {
            req.token = auth.substring(7).trim();
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        InputStream in = ex.getRequestBody();
        for (int n; (n = in.read(chunk)) > 0; ) {
            buf.write(chunk, 0, n);
        }
        byte[] body = buf.toByteArray();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), req);
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    req.body.addProperty(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
        } else if (body.length > 0) {
            JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                req.body = json.getAsJsonObject();
            }
        }
        return req;
    }

    private static final Pattern NAME = Pattern.compile("(?i)(?:^|[;\\s])name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");

    /** Text parts become body fields; parts with a file name become uploads. */
    private static void multipart(byte[] body, String boundary, Backend.Req req) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            int headerEnd = indexOf(body, blank, start);
            if (next < 0 || headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            Matcher name = NAME.matcher(headers);
            Matcher filename = FILENAME.matcher(headers);
            if (filename.find()) {
                Backend.Upload upload = new Backend.Upload();
                upload.name = name.find() ? name.group(1) : null;
                upload.filename = filename.group(1);
                upload.bytes = content;
                req.files.add(upload);
            } else if (name.find()) {
                req.body.addProperty(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String contentType(String ext) {
        switch (ext) {
            case "png":
                return "image/png";
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "gif":
                return "image/gif";
            case "mp4":
                return "video/mp4";
            case "3gp":
                return "video/3gpp";
            case "mp3":
                return "audio/mpeg";
            case "amr":
                return "audio/amr";
            case "wav":
                return "audio/wav";
            case "pdf":
                return "application/pdf";
            case "txt":
                return "text/plain; charset=utf-8";
            default:
                return "application/octet-stream";
        }
    }
}

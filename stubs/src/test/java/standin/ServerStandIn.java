/*
 * Stands in for the product's server (the REST API of app.api.ApiService) and for the cloud
 * storage (the OSS object PUT), on a loopback port of this machine. It keeps what it is sent
 * (registrations, identify and exception records, log files, command replies and results, stored
 * objects) and answers from what it holds; versions, crop templates, crop points, commands and
 * download files are handed to it by the test or launcher. Every API answer is the envelope
 * {code, message, data}.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ServerStandIn {
    private final Gson gson = new Gson();
    private HttpServer server;

    /** Registrations by MAC address (the RegisterParams as sent, plus the id given). */
    public final Map<String, JsonObject> registrations = new LinkedHashMap<>();
    public final List<JsonObject> identifyRecords = new ArrayList<>();
    public final List<JsonObject> exceptionRecords = new ArrayList<>();
    /** Commands by id, each {id, type, status, parameters, posCode}. */
    public final Map<Long, JsonObject> commands = new LinkedHashMap<>();
    public final List<JsonObject> commandResults = new ArrayList<>();
    /** Uploaded log files by file name. */
    public final Map<String, byte[]> logs = new LinkedHashMap<>();
    /** Cloud-storage objects by "bucket/objectKey". */
    public final Map<String, byte[]> objects = new LinkedHashMap<>();
    /** Download files served under files/. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    /** The newest version of each type (AppVersionDTO JSON). */
    public final Map<String, JsonObject> versions = new HashMap<>();
    /** Crop templates, each {id, templateName, templateContent}. */
    public final List<JsonObject> cropTemplates = new ArrayList<>();
    /** Latest crop points by POS id, each {json, cropTime}. */
    public final Map<String, JsonObject> cropPoints = new HashMap<>();
    /** The tenant header of the last API request. */
    public volatile String lastTenant;

    public ServerStandIn start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                send(exchange, 500, e.toString().getBytes(StandardCharsets.UTF_8), "text/plain");
            }
        });
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** http://127.0.0.1:port/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public synchronized long addCommand(String posCode, String type, String parameters) {
        long id = commands.size() + 1;
        JsonObject command = new JsonObject();
        command.addProperty("id", id);
        command.addProperty("type", type);
        command.addProperty("status", "CREATE");
        command.addProperty("parameters", parameters);
        command.addProperty("posCode", posCode);
        commands.put(id, command);
        return id;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String method = ex.getRequestMethod();
        // Any PUT is stored without checking its Authorization signature or a Content-MD5 header,
        // unlike OSS, which rejects a request whose signature or digest does not match.
        if (method.equals("PUT")) {
            // cloud storage, path style: /bucket/objectKey
            objects.put(path.substring(1), body);
            // This ETag is the hex of Java's array hash of the body, not the MD5 of the content
            // that OSS returns for a plain PUT.
            ex.getResponseHeaders().add("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(body)) + "\"");
            // The request id is the count of stored objects, so it repeats when a key is
            // overwritten, whereas OSS gives every request a distinct id.
            ex.getResponseHeaders().add("x-oss-request-id", "standin-" + objects.size());
            send(ex, 200, new byte[0], "text/plain");
            return;
        }
        if (path.startsWith("/files/")) {
            byte[] file = files.get(path.substring("/files/".length()));
            send(ex, file == null ? 404 : 200, file == null ? new byte[0] : file, "application/octet-stream");
            return;
        }
        lastTenant = ex.getRequestHeaders().getFirst("tenant");
        JsonObject in = body.length > 0 && !path.equals("/api/pos/logs")
                ? JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject() : new JsonObject();
        switch (path) {
            case "/api/app-version/latest":
                ok(ex, versions.get(q.get("type")));
                break;
            case "/api/app-version/check": {
                JsonObject version = versions.get(q.get("type"));
                boolean newer = version != null
                        && version.get("versionCode").getAsLong() > Long.parseLong(q.get("versionCode"));
                ok(ex, newer ? version : null);
                break;
            }
            case "/api/pos/register-info": {
                JsonObject reg = registrations.get(q.get("macAddress"));
                JsonObject info = null;
                if (reg != null) {
                    info = new JsonObject();
                    info.add("posId", reg.get("code"));
                    info.add("snCode", reg.get("snNo"));
                    info.add("snShortCode", reg.get("snNo"));
                    info.add("sn", reg.get("snNo"));
                    info.addProperty("storeCode", reg.get("code").getAsString().split("_")[0]);
                    info.add("code", reg.get("tenant"));
                }
                ok(ex, info);
                break;
            }
            case "/api/pos/register": {
                if (isEmpty(in, "snNo") || isEmpty(in, "code") || isEmpty(in, "tenant") && (lastTenant == null || lastTenant.isEmpty() || lastTenant.equals("0"))) {
                    fail(ex, 1, "code, snNo and tenant are required");
                    break;
                }
                if (isEmpty(in, "tenant")) {
                    in.addProperty("tenant", lastTenant);   // the settings page sends it as a header
                }
                JsonObject old = registrations.get(in.get("macAddress").getAsString());
                in.addProperty("id", old != null ? old.get("id").getAsLong() : registrations.size() + 1);
                registrations.put(in.get("macAddress").getAsString(), in);
                JsonObject pos = new JsonObject();
                pos.addProperty("id", in.get("id").getAsString());
                pos.add("code", in.get("code"));
                pos.add("snCode", in.get("snNo"));
                pos.add("snShortCode", in.get("snNo"));
                pos.add("macAddress", in.get("macAddress"));
                // key files are handed out once the stand-in holds them, until then "in review"
                pos.addProperty("wmKeyUrl", files.containsKey("wmkey.wm") ? baseUrl() + "files/wmkey.wm" : "");
                pos.addProperty("privateKeyUrl", files.containsKey("prikey.pem") ? baseUrl() + "files/prikey.pem" : "");
                ok(ex, pos);
                break;
            }
            case "/api/pos/unbind": {
                JsonObject reg = registrations.get(in.get("mac").getAsString());
                if (reg == null || !reg.get("snNo").equals(in.get("snNo"))) {
                    fail(ex, 2, "device not bound to this SN");
                } else {
                    registrations.remove(in.get("mac").getAsString());
                    ok(ex, null);
                }
                break;
            }
            case "/api/pos/crop-templates":
                ok(ex, page(cropTemplates, Integer.parseInt(q.get("page")), Integer.parseInt(q.get("size"))));
                break;
            case "/api/pos/crop-points/latest":
                ok(ex, cropPoints.get(in.get("posId").getAsString()));
                break;
            case "/api/loss-records": {
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject r : identifyRecords) {
                    String time = r.has("identifyTime") ? r.get("identifyTime").getAsString() : "";
                    if (q.get("type").equals(str(r, "scanningType")) && q.get("posCode").equals(str(r, "posNo"))
                            && time.compareTo(q.get("startTime")) >= 0 && time.compareTo(q.get("endTime")) <= 0) {
                        JsonObject d = new JsonObject();
                        d.add("id", r.get("id"));
                        d.add("accuracy", r.get("accuracy"));
                        d.add("identifyTime", r.get("identifyTime"));
                        d.add("createTime", r.get("identifyTime"));
                        d.add("posNo", r.get("posNo"));
                        d.add("productId", r.get("productId"));
                        d.add("productName", r.get("productName"));
                        d.add("productWeightingImageUrl", r.get("weighImageUrl"));
                        d.add("scanningType", r.get("scanningType"));
                        d.add("sessionId", r.get("sessionId"));
                        d.add("snNo", r.get("snCode"));
                        d.add("zipUrl", r.get("zipUrl"));
                        // the rescan that followed, where the test's record has one
                        for (String k : new String[]{"reScanImage", "reScanCode", "reScanTime"}) d.add(k, r.get(k));
                        found.add(d);
                    }
                }
                ok(ex, page(found, Integer.parseInt(q.get("page")), Integer.parseInt(q.get("size"))));
                break;
            }
            case "/api/identify-records":
                in.addProperty("id", String.valueOf(identifyRecords.size() + 1));
                identifyRecords.add(in);
                ok(ex, in.get("id"));
                break;
            case "/api/pos/exception-records":
                in.addProperty("id", String.valueOf(exceptionRecords.size() + 1));
                exceptionRecords.add(in);
                ok(ex, in.get("id"));
                break;
            case "/api/pos/commands/query": {
                JsonArray open = new JsonArray();
                for (JsonObject c : commands.values()) {
                    if (c.get("posCode").getAsString().equals(str(in, "posCode")) && c.get("status").getAsString().equals("CREATE")) {
                        open.add(c);
                    }
                }
                ok(ex, open);
                break;
            }
            case "/api/pos/commands/reply":
                for (JsonElement id : in.getAsJsonArray("commandIds")) {
                    if (commands.containsKey(id.getAsLong())) {
                        commands.get(id.getAsLong()).addProperty("status", "PROCESSING");
                    }
                }
                ok(ex, in.get("commandIds"));
                break;
            case "/api/pos/logs": {
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                String name = multipartFile(type.substring(type.indexOf("boundary=") + 9), body, logs);
                ok(ex, gson.toJsonTree(name));
                break;
            }
            case "/api/pos/commands/result": {
                commandResults.add(in);
                JsonObject c = commands.get(in.get("commandId").getAsLong());
                if (c != null) {
                    c.addProperty("status", in.get("success").getAsBoolean() ? "SUCCESS" : "FAILED");
                }
                ok(ex, in.get("commandId"));
                break;
            }
            default:
                send(ex, 404, new byte[0], "text/plain");
        }
    }

    private static JsonObject page(List<JsonObject> all, int page, int size) {
        JsonArray records = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            records.add(all.get(i));
        }
        JsonObject p = new JsonObject();
        p.addProperty("page", page);
        p.addProperty("pageCount", (all.size() + size - 1) / size);
        p.add("records", records);
        return p;
    }

    /** Keeps the file part of a multipart body under its file name; returns that name. */
    private static String multipartFile(String boundary, byte[] body, Map<String, byte[]> into) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int name = text.indexOf("filename=\"") + 10;
        String fileName = text.substring(name, text.indexOf('"', name));
        int start = text.indexOf("\r\n\r\n", name) + 4;
        int end = text.indexOf("\r\n--" + boundary, start);
        into.put(fileName, text.substring(start, end).getBytes(StandardCharsets.ISO_8859_1));
        return fileName;
    }

    private void ok(HttpExchange ex, JsonElement data) throws IOException {
        envelope(ex, 0, "ok", data);
    }

    private void fail(HttpExchange ex, int code, String message) throws IOException {
        envelope(ex, code, message, null);
    }

    private void envelope(HttpExchange ex, int code, String message, JsonElement data) throws IOException {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("message", message);
        out.add("data", data == null ? JsonNull.INSTANCE : data);
        send(ex, 200, gson.toJson(out).getBytes(StandardCharsets.UTF_8), "application/json;charset=utf-8");
    }

    private static void send(HttpExchange ex, int status, byte[] bytes, String type) throws IOException {
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private static boolean isEmpty(JsonObject o, String key) {
        return str(o, key).isEmpty();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}

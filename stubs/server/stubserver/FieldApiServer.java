// Stand-in for the field API and crash-report servers, which cannot be had: a small HTTP(S) server
// that does the field API's work (https://dev-br.field-api.example/api/... and /assets/photos/...,
// on 127.0.0.1:443) and receives ACRA's crash reports (http://crashreports.example, on
// 127.0.0.1:80), on the data of a seed file.
// Usage: FieldApiServer <seed.json> <keystore.p12> <storepass> <dataDir>
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class FieldApiServer {

    static class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(int status, JsonElement json) {
            return new Reply(status, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
        }

        static Reply error(int status, String message) {
            JsonObject json = new JsonObject();
            json.addProperty("error", message);
            return json(status, json);
        }
    }

    interface Route {
        Reply handle(HttpExchange exchange) throws IOException;
    }

    /** One part of a multipart/form-data body. */
    static class Part {
        String name;
        String fileName;
        String type;
        byte[] data;
    }

    protected final FieldApiStore store;

    FieldApiServer(FieldApiStore store) {
        this.store = store;
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 4) {
            System.err.println("usage: FieldApiServer <seed.json> <keystore.p12> <storepass> <dataDir>");
            System.exit(2);
        }
        FieldApiServer server = new FieldApiServer(new FieldApiStore(Paths.get(args[0]), Paths.get(args[3])));

        char[] password = args[2].toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(args[1])) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);

        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        HttpsServer api = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
        api.setHttpsConfigurator(new HttpsConfigurator(ssl));
        api.createContext("/", exchange -> serve(exchange, server::api));
        api.setExecutor(Executors.newCachedThreadPool());

        HttpServer crashReports = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
        crashReports.createContext("/", exchange -> serve(exchange, server::crashReports));
        crashReports.setExecutor(Executors.newCachedThreadPool());

        api.start();
        crashReports.start();
        System.out.println("FieldApiServer listening on https://127.0.0.1:443 (dev-br.field-api.example)"
                + " and http://127.0.0.1:80 (crashreports.example)");
        System.out.flush();
    }

    static void serve(HttpExchange exchange, Route route) throws IOException {
        Reply reply;
        try {
            reply = route.handle(exchange);
        } catch (JsonParseException | IllegalStateException | IllegalArgumentException e) {
            reply = Reply.error(400, "bad request: " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.error(500, String.valueOf(e));
        }
        System.err.println("stubserver: " + exchange.getRequestMethod() + " " + exchange.getRequestURI()
                + " -> " + reply.status);
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    // ---- field API (port 443)

    Reply api(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String token = exchange.getRequestHeaders().getFirst("Authorization");

        if (path.startsWith("/assets/photos/")) {
            String name = path.substring(path.startsWith("/assets/photos/thumb/")
                    ? "/assets/photos/thumb/".length() : "/assets/photos/".length());
            FieldApiStore.Photo photo = method.equals("GET") ? store.photo(name) : null;
            return photo == null ? Reply.error(404, "not found")
                    : new Reply(200, photo.type != null ? photo.type : "image/jpeg", photo.bytes);
        }

        switch (path) {
            case "/api/login":
                if (method.equals("POST")) {
                    JsonObject body = jsonBody(exchange).getAsJsonObject();
                    String email = FieldApiStore.str(body, "email");
                    String password = FieldApiStore.str(body, "password");
                    String deviceToken = FieldApiStore.str(body, "device_token");
                    JsonObject user = email != null || password != null
                            ? store.login(email, password, deviceToken)
                            : store.checkToken(token, deviceToken, false);
                    return user == null ? Reply.error(401, "wrong credentials or token") : Reply.json(200, user);
                }
                break;
            case "/api/logout":
                if (method.equals("POST")) {
                    return store.logout(token) ? Reply.json(200, new JsonObject()) : Reply.error(401, "invalid token");
                }
                break;
            case "/api/device_token":
                if (method.equals("POST")) {
                    JsonObject body = jsonBody(exchange).getAsJsonObject();
                    JsonObject user = store.checkToken(token, FieldApiStore.str(body, "device_token"), true);
                    return user == null ? Reply.error(401, "invalid token") : Reply.json(200, user);
                }
                break;
            case "/api/treatment":
                if (store.userForToken(token) == null && (method.equals("GET") || method.equals("POST"))) {
                    return Reply.error(401, "invalid token");
                }
                if (method.equals("GET")) {
                    Map<String, String> query = formFields(exchange.getRequestURI().getRawQuery());
                    return Reply.json(200, store.getTreatments(number(query.get("plot_id")),
                            number(query.get("field_id")), number(query.get("zone_id")), number(query.get("limit"))));
                }
                if (method.equals("POST")) {
                    JsonObject body = jsonBody(exchange).getAsJsonObject();
                    JsonArray treatments;
                    if (body.has("treatments")) {
                        treatments = body.getAsJsonArray("treatments");
                    } else {
                        // TreatmentPostRequest.addRequest(TreatmentTempModel) posts one treatment as is.
                        treatments = new JsonArray();
                        treatments.add(body);
                    }
                    return Reply.json(200, store.postTreatments(treatments));
                }
                break;
            case "/api/file":
                if (method.equals("POST")) {
                    if (store.userForToken(token) == null) {
                        return Reply.error(401, "invalid token");
                    }
                    Map<String, Part> parts = multipart(exchange);
                    Part file = parts.get("file");
                    Part id = parts.get("id");
                    if (file == null || id == null) {
                        return Reply.error(400, "parts file and id are required");
                    }
                    String type = file.type;
                    if (type == null || type.equals("application/octet-stream")) {
                        type = file.fileName != null ? URLConnection.guessContentTypeFromName(file.fileName) : null;
                    }
                    return Reply.json(200, store.storeFile(new String(id.data, StandardCharsets.UTF_8).trim(),
                            file.data, type != null ? type : "image/jpeg", file.fileName));
                }
                break;
            default:
                return Reply.error(404, "not found");
        }
        return Reply.error(405, "method not allowed");
    }

    // ---- crash reports (port 80)

    Reply crashReports(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        if (!exchange.getRequestURI().getPath().equals("/")) {
            return Reply.error(404, "not found");
        }
        if (method.equals("GET")) {
            return Reply.json(200, store.crashReports());
        }
        if (method.equals("POST") || method.equals("PUT")) {
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> report = new LinkedHashMap<>();
            if (type != null && type.startsWith("application/json")) {
                for (Map.Entry<String, JsonElement> e : jsonBody(exchange).getAsJsonObject().entrySet()) {
                    report.put(e.getKey(), e.getValue().isJsonPrimitive()
                            ? e.getValue().getAsString() : e.getValue().toString());
                }
            } else {
                report = formFields(new String(body(exchange), StandardCharsets.UTF_8));
            }
            store.addCrashReport(report);
            return Reply.json(200, new JsonObject());
        }
        return Reply.error(405, "method not allowed");
    }

    // ---- request bodies

    static byte[] body(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return out.toByteArray();
    }

    /** A JSON body; an empty body counts as an empty object. */
    static JsonElement jsonBody(HttpExchange exchange) throws IOException {
        String text = new String(body(exchange), StandardCharsets.UTF_8).trim();
        return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
    }

    static long number(String value) {
        return value == null || value.isEmpty() ? 0 : (long) Double.parseDouble(value);
    }

    /** Fields of a query string or of a form-urlencoded body. */
    static Map<String, String> formFields(String text) throws UnsupportedEncodingException {
        Map<String, String> fields = new LinkedHashMap<>();
        if (text != null) {
            for (String pair : text.split("&")) {
                if (!pair.isEmpty()) {
                    int eq = pair.indexOf('=');
                    String key = eq < 0 ? pair : pair.substring(0, eq);
                    String value = eq < 0 ? "" : pair.substring(eq + 1);
                    fields.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
                }
            }
        }
        return fields;
    }

    /** The parts of a multipart/form-data body, by name. */
    static Map<String, Part> multipart(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            throw new IllegalArgumentException("not a multipart/form-data body");
        }
        String boundary = type.substring(at + "boundary=".length()).split(";")[0].trim().replace("\"", "");
        byte[] body = body(exchange);
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);

        Map<String, Part> parts = new HashMap<>();
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length;
            if (headersStart + 1 < body.length && body[headersStart] == '-' && body[headersStart + 1] == '-') {
                break;
            }
            headersStart += 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (headersEnd < 0 || next < 0) {
                throw new IllegalArgumentException("malformed multipart body");
            }
            Part part = new Part();
            for (String header : new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8)
                    .split("\r\n")) {
                String lower = header.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    part.name = param(header, "name");
                    part.fileName = param(header, "filename");
                } else if (lower.startsWith("content-type:")) {
                    part.type = header.substring("content-type:".length()).trim();
                }
            }
            int dataStart = Math.min(headersEnd + 4, next);
            part.data = new byte[next - dataStart];
            System.arraycopy(body, dataStart, part.data, 0, part.data.length);
            if (part.name != null) {
                parts.put(part.name, part);
            }
            start = next + 2;
        }
        return parts;
    }

    static String param(String header, String name) {
        for (String piece : header.split(";")) {
            piece = piece.trim();
            if (piece.startsWith(name + "=")) {
                return piece.substring(name.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}

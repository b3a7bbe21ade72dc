// Stand-in for the field API and crash-report servers, which cannot be had: the state of the field
// API (users and their mobile tokens, catalogs, treatments, uploaded files) and the crash reports,
// kept in memory, seeded from seed.json; uploaded bytes and received reports are written to dataDir.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

class FieldApiStore {

    /** The catalog arrays of the app's LoginDTO, under its keys. */
    static final String[] CATALOGS = {"zone", "field", "plot", "area_type", "evaluation_type",
            "treatment_type", "treatment_step", "treatment_type_field", "treatment_type_field_evaluation",
            "phenology_state", "isolation_type", "evolutionary_stage", "plague_type"};

    /** The text format of tr_timestamp (the app's DateService writes and reads the same). */
    static final DateTimeFormatter TIMESTAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static class Photo {
        final byte[] bytes;
        final String type;

        Photo(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    protected final Path dataDir;
    protected final List<JsonObject> users = new ArrayList<>();
    protected final Map<String, JsonArray> catalogs = new LinkedHashMap<>();
    protected final Map<String, Long> tokens = new HashMap<>();
    protected final List<JsonObject> treatments = new ArrayList<>();
    protected final Map<Long, List<JsonObject>> fields = new HashMap<>();
    protected final Map<String, Map<String, JsonObject>> links = new HashMap<>();
    protected final Map<String, JsonObject> files = new HashMap<>();
    protected final Map<String, String> fileNames = new HashMap<>();
    protected final List<Map<String, String>> crashReports = new ArrayList<>();
    protected final SecureRandom random = new SecureRandom();
    protected long nextTrId = 1;
    protected long nextTfId = 1;

    FieldApiStore(Path seedFile, Path dataDir) throws IOException {
        this.dataDir = dataDir;
        Files.createDirectories(dataDir.resolve("photos"));
        Files.createDirectories(dataDir.resolve("crash-reports"));

        JsonObject seed = JsonParser.parseString(
                new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8)).getAsJsonObject();

        for (JsonElement u : seed.getAsJsonArray("users")) {
            JsonObject user = u.getAsJsonObject();
            users.add(user);
            String token = str(user, "user_mobile_token");
            if (token != null) {
                tokens.put(token, num(user, "user_id"));
            }
        }
        for (String key : CATALOGS) {
            JsonArray rows = seed.has(key) ? seed.getAsJsonArray(key) : new JsonArray();
            for (JsonElement row : rows) {
                infoAsString(row.getAsJsonObject(), "plot_info");
            }
            catalogs.put(key, rows);
        }
        if (seed.has("treatment")) {
            for (JsonElement t : seed.getAsJsonArray("treatment")) {
                JsonObject tr = t.getAsJsonObject();
                if (tr.has("days_ago")) {
                    LocalDateTime time = LocalDateTime.now().minusDays(num(tr, "days_ago")).withNano(0);
                    tr.remove("days_ago");
                    tr.addProperty("tr_timestamp", TIMESTAMP.format(time));
                    tr.addProperty("tr_unix_timestamp", time.atZone(ZoneId.systemDefault()).toEpochSecond());
                }
                infoAsString(tr, "tr_info");
                nextTrId = Math.max(nextTrId, num(tr, "tr_id") + 1);
            }
            for (JsonElement t : seed.getAsJsonArray("treatment")) {
                storeTreatment(t.getAsJsonObject(), new IdentityHashMap<>(), true);
            }
        }
    }

    /** Seeded infos may be written as objects; the API carries them as JSON strings. */
    protected static void infoAsString(JsonObject row, String key) {
        if (row.has(key) && row.get(key).isJsonObject()) {
            row.addProperty(key, row.get(key).toString());
        }
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static long num(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull() || e.getAsString().isEmpty()) {
            return 0;
        }
        return (long) e.getAsDouble();
    }

    // ---- users and sessions

    protected JsonObject user(long id) {
        for (JsonObject user : users) {
            if (num(user, "user_id") == id) {
                return user;
            }
        }
        return null;
    }

    synchronized JsonObject userForToken(String token) {
        Long id = token == null ? null : tokens.get(token);
        return id == null ? null : user(id);
    }

    /** Email and password: a fresh mobile token and the login reply, or null for a wrong pair. */
    synchronized JsonObject login(String email, String password, String deviceToken) {
        for (JsonObject user : users) {
            if (email != null && password != null
                    && email.trim().equalsIgnoreCase(str(user, "user_email"))
                    && password.equals(str(user, "password"))) {
                byte[] bytes = new byte[20];
                random.nextBytes(bytes);
                StringBuilder token = new StringBuilder("mob-");
                for (byte b : bytes) {
                    token.append(String.format("%02x", b));
                }
                tokens.put(token.toString(), num(user, "user_id"));
                if (deviceToken != null) {
                    user.addProperty("user_device_token", deviceToken);
                }
                return loginReply(user, token.toString());
            }
        }
        return null;
    }

    /** The stored mobile token: the login reply with that same token, or null when unknown. */
    synchronized JsonObject checkToken(String token, String deviceToken, boolean setDeviceToken) {
        JsonObject user = userForToken(token);
        if (user == null) {
            return null;
        }
        if (setDeviceToken || deviceToken != null) {
            user.addProperty("user_device_token", deviceToken);
        }
        return loginReply(user, token);
    }

    synchronized boolean logout(String token) {
        return token != null && tokens.remove(token) != null;
    }

    protected JsonObject loginReply(JsonObject user, String token) {
        JsonObject reply = user.deepCopy();
        reply.remove("password");
        reply.addProperty("user_mobile_token", token);
        for (Map.Entry<String, JsonArray> catalog : catalogs.entrySet()) {
            reply.add(catalog.getKey(), catalog.getValue().deepCopy());
        }
        return reply;
    }

    // ---- treatments

    protected JsonObject treatmentByUuid(String uuid) {
        for (JsonObject tr : treatments) {
            if (uuid != null && uuid.equals(str(tr, "tr_uuid"))) {
                return tr;
            }
        }
        return null;
    }

    protected JsonObject plot(long plotId) {
        for (JsonElement p : catalogs.get("plot")) {
            if (num(p.getAsJsonObject(), "plot_id") == plotId) {
                return p.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Stores a posted treatment: a new server tr_id (the seed's own when seeding), or the stored
     * one with the same tr_uuid (its tr_* values updated). Each posted field replaces the stored one
     * of the same type field, pass and stage, or is added with a new tf_id; links are stored clean.
     * echo gets the local id of every stored field and link that was posted now.
     */
    protected JsonObject storeTreatment(JsonObject posted, Map<JsonObject, JsonElement> echo, boolean seeded) {
        JsonObject tr = treatmentByUuid(str(posted, "tr_uuid"));
        if (tr == null) {
            tr = new JsonObject();
            tr.addProperty("tr_id", seeded ? num(posted, "tr_id") : nextTrId++);
            treatments.add(tr);
        }
        long trId = num(tr, "tr_id");
        for (Map.Entry<String, JsonElement> e : posted.entrySet()) {
            if (e.getKey().startsWith("tr_") && !e.getKey().equals("tr_id")) {
                tr.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        if (num(tr, "tr_unix_timestamp") == 0 && str(tr, "tr_timestamp") != null) {
            try {
                tr.addProperty("tr_unix_timestamp", LocalDateTime.parse(str(tr, "tr_timestamp"), TIMESTAMP)
                        .atZone(ZoneId.systemDefault()).toEpochSecond());
            } catch (DateTimeParseException e) {
                // Kept at 0; the app derives it again from tr_timestamp.
            }
        }

        List<JsonObject> stored = fields.computeIfAbsent(trId, k -> new ArrayList<>());
        if (posted.has("fields") && posted.get("fields").isJsonArray()) {
            for (JsonElement f : posted.getAsJsonArray("fields")) {
                JsonObject field = f.getAsJsonObject();
                JsonObject target = null;
                for (JsonObject s : stored) {
                    if (num(s, "tf_ttf_id") == num(field, "tf_ttf_id") && num(s, "tf_pass") == num(field, "tf_pass")
                            && num(s, "tf_stage") == num(field, "tf_stage")) {
                        target = s;
                    }
                }
                if (target == null) {
                    target = new JsonObject();
                    target.addProperty("tf_id", nextTfId++);
                    stored.add(target);
                }
                for (Map.Entry<String, JsonElement> e : field.entrySet()) {
                    if (e.getKey().startsWith("tf_") && !e.getKey().equals("tf_id")) {
                        target.add(e.getKey(), e.getValue().deepCopy());
                    }
                }
                target.addProperty("tf_tr_id", trId);
                if (field.has("_id")) {
                    echo.put(target, field.get("_id"));
                }
            }
        }

        String uuid = str(tr, "tr_uuid");
        Map<String, JsonObject> trLinks = links.computeIfAbsent(uuid, k -> new LinkedHashMap<>());
        if (posted.has("files") && posted.get("files").isJsonArray()) {
            for (JsonElement l : posted.getAsJsonArray("files")) {
                JsonObject link = new JsonObject();
                for (Map.Entry<String, JsonElement> e : l.getAsJsonObject().entrySet()) {
                    if (e.getKey().startsWith("trf_")) {
                        link.add(e.getKey(), e.getValue().deepCopy());
                    }
                }
                link.addProperty("trf_tr_uuid", uuid);
                link.addProperty("trf_dirty", 0);
                if (!link.has("trf_erased")) {
                    link.addProperty("trf_erased", 0);
                }
                trLinks.put(str(link, "trf_id"), link);
                if (l.getAsJsonObject().has("_id")) {
                    echo.put(link, l.getAsJsonObject().get("_id"));
                }
            }
        }
        return tr;
    }

    protected List<JsonObject> sortedFields(long trId) {
        List<JsonObject> list = new ArrayList<>(fields.getOrDefault(trId, new ArrayList<>()));
        list.sort(Comparator.comparingLong((JsonObject f) -> num(f, "tf_stage"))
                .thenComparingLong(f -> num(f, "tf_pass"))
                .thenComparingLong(f -> num(f, "tf_ttf_id")));
        return list;
    }

    /** POST /api/treatment: one TreatmentModel per posted treatment, local ids echoed. */
    synchronized JsonArray postTreatments(JsonArray posted) {
        JsonArray reply = new JsonArray();
        for (JsonElement p : posted) {
            JsonObject in = p.getAsJsonObject();
            Map<JsonObject, JsonElement> echo = new IdentityHashMap<>();
            JsonObject tr = storeTreatment(in, echo, false);

            // The plot keeps the description of its last report, as the app does locally.
            JsonObject plot = plot(num(tr, "tr_plot_id"));
            if (plot != null && str(tr, "tr_info") != null && !str(tr, "tr_info").isEmpty()) {
                plot.addProperty("plot_info", str(tr, "tr_info"));
            }

            JsonObject out = tr.deepCopy();
            if (in.has("_id")) {
                out.add("_id", in.get("_id"));
            }
            JsonArray outFields = new JsonArray();
            for (JsonObject f : sortedFields(num(tr, "tr_id"))) {
                JsonObject copy = f.deepCopy();
                if (echo.containsKey(f)) {
                    copy.add("_id", echo.get(f));
                }
                outFields.add(copy);
            }
            out.add("fields", outFields);
            JsonArray outFiles = new JsonArray();
            for (JsonObject l : links.get(str(tr, "tr_uuid")).values()) {
                JsonObject copy = l.deepCopy();
                if (echo.containsKey(l)) {
                    copy.add("_id", echo.get(l));
                }
                outFiles.add(copy);
            }
            out.add("files", outFiles);
            reply.add(out);
        }
        return reply;
    }

    /**
     * GET /api/treatment: the treatments of a plot, of the plots of a field or of the fields of a
     * zone (all when no id is given), newest first, at most limit (no bound when 0).
     */
    synchronized JsonObject getTreatments(long plotId, long fieldId, long zoneId, long limit) {
        Set<Long> fieldIds = new HashSet<>();
        for (JsonElement f : catalogs.get("field")) {
            if (fieldId != 0 ? num(f.getAsJsonObject(), "field_id") == fieldId
                    : num(f.getAsJsonObject(), "field_zone_id") == zoneId) {
                fieldIds.add(num(f.getAsJsonObject(), "field_id"));
            }
        }
        Set<Long> plotIds = new HashSet<>();
        for (JsonElement p : catalogs.get("plot")) {
            JsonObject plot = p.getAsJsonObject();
            if (plotId != 0 ? num(plot, "plot_id") == plotId : fieldIds.contains(num(plot, "plot_field_id"))) {
                plotIds.add(num(plot, "plot_id"));
            }
        }
        boolean all = plotId == 0 && fieldId == 0 && zoneId == 0;

        List<JsonObject> selected = new ArrayList<>();
        for (JsonObject tr : treatments) {
            if (all || plotIds.contains(num(tr, "tr_plot_id"))) {
                selected.add(tr);
            }
        }
        selected.sort(Comparator.comparingLong((JsonObject t) -> num(t, "tr_unix_timestamp"))
                .thenComparingLong(t -> num(t, "tr_id")).reversed());
        if (limit > 0 && selected.size() > limit) {
            selected = selected.subList(0, (int) limit);
        }

        JsonArray outTreatments = new JsonArray();
        JsonArray outFields = new JsonArray();
        JsonArray outLinks = new JsonArray();
        JsonArray outFiles = new JsonArray();
        for (JsonObject tr : selected) {
            outTreatments.add(tr.deepCopy());
            for (JsonObject f : sortedFields(num(tr, "tr_id"))) {
                outFields.add(f.deepCopy());
            }
            Map<String, JsonObject> trLinks = links.get(str(tr, "tr_uuid"));
            if (trLinks != null) {
                for (JsonObject l : trLinks.values()) {
                    outLinks.add(l.deepCopy());
                    JsonObject file = files.get(str(l, "trf_file_id"));
                    if (file != null) {
                        outFiles.add(file.deepCopy());
                    }
                }
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("treatment", outTreatments);
        reply.add("treatment_field", outFields);
        reply.add("treatment_file", outLinks);
        reply.add("file", outFiles);
        return reply;
    }

    // ---- files

    /** POST /api/file: stores the bytes under a new server name and answers the FileModel. */
    synchronized JsonObject storeFile(String id, byte[] bytes, String type, String fileName) throws IOException {
        String ext = ".jpg";
        if (fileName != null && fileName.lastIndexOf('.') > 0
                && fileName.substring(fileName.lastIndexOf('.')).matches("\\.[A-Za-z0-9]{1,5}")) {
            ext = fileName.substring(fileName.lastIndexOf('.')).toLowerCase();
        }
        String name = UUID.randomUUID().toString().replace("-", "") + ext;
        Files.write(dataDir.resolve("photos").resolve(name), bytes);

        JsonObject file = new JsonObject();
        file.addProperty("file_id", id);
        file.addProperty("file_url", name);
        file.addProperty("file_dirty", 0);
        file.addProperty("file_erased", 0);
        file.addProperty("file_type", type);
        files.put(id, file);
        fileNames.put(name, id);
        return file;
    }

    synchronized Photo photo(String name) throws IOException {
        String id = fileNames.get(name);
        if (id == null) {
            return null;
        }
        return new Photo(Files.readAllBytes(dataDir.resolve("photos").resolve(name)), str(files.get(id), "file_type"));
    }

    // ---- crash reports

    synchronized void addCrashReport(Map<String, String> report) throws IOException {
        crashReports.add(report);
        JsonObject json = new JsonObject();
        for (Map.Entry<String, String> e : report.entrySet()) {
            json.addProperty(e.getKey(), e.getValue());
        }
        Files.write(dataDir.resolve("crash-reports").resolve("report-" + crashReports.size() + ".json"),
                json.toString().getBytes(StandardCharsets.UTF_8));
    }

    synchronized JsonArray crashReports() {
        JsonArray list = new JsonArray();
        for (Map<String, String> report : crashReports) {
            JsonObject json = new JsonObject();
            for (Map.Entry<String, String> e : report.entrySet()) {
                json.addProperty(e.getKey(), e.getValue());
            }
            list.add(json);
        }
        return list;
    }
}

// Stand-in for the app's web API, for tests and local runs. Not the real service.
package no.valtenor.filemail.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import no.valtenor.filemail.stubserver.StoredTransfer.State;
import no.valtenor.filemail.stubserver.StoredTransfer.StoredFile;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.WritableByteChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/** Every endpoint under /api/ that the app calls, with the in-memory state behind them. */
final class Api implements HttpHandler {
    static final long FOREVER = 253402300799000L; // 9999-12-31, what the app expects for permanent
    private static final long DAY_MS = 86_400_000L;
    private static final long ANONYMOUS_MAX_SIZE = 5L << 30;
    private static final Set<Integer> DAYS = Set.of(1, 7, 30, 365, -1);
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");
    private static final String[] COLORS = {"#E53935", "#3949AB", "#00897B", "#FB8C00", "#8E24AA", "#6D4C41"};

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final AtomicLong ids = new AtomicLong(2000);
    private final Path dataDir;
    private final String fallbackBase;

    /**
     * Accounts, tokens, sign-ups and transfer records are held only in memory here, so a restart
     * drops all but the seed users, where the real service keeps them.
     */
    final Map<String, JsonObject> users = new ConcurrentHashMap<>();          // lower-case e-mail -> user
    final Map<String, List<Map<String, Object>>> contacts = new ConcurrentHashMap<>();
    final Map<String, String> tokens = new ConcurrentHashMap<>();             // token -> lower-case e-mail
    final Map<String, JsonObject> signUps = new ConcurrentHashMap<>();        // subscriptionId -> payload
    final Set<String> passwordResets = ConcurrentHashMap.newKeySet();
    final Map<String, StoredTransfer> transfers = new ConcurrentHashMap<>();
    final Map<String, StoredFile> files = new ConcurrentHashMap<>();          // fileid -> file

    Api(Path dataDir, String fallbackBase, JsonArray seedUsers) {
        this.dataDir = dataDir;
        this.fallbackBase = fallbackBase;
        for (JsonElement e : seedUsers) addUser(e.getAsJsonObject());
    }

    /** An error answer: HTTP status plus the app's responsestatus/errorcode/errormessage body. */
    static final class Fail extends RuntimeException {
        final int http, code;
        Fail(int http, int code, String message) { super(message); this.http = http; this.code = code; }
    }

    /** One parsed request: query and url-encoded form parameters merged, the raw body kept. */
    private final class Req {
        final HttpExchange ex;
        final String path;
        final Map<String, List<String>> params = new LinkedHashMap<>();
        final byte[] body;
        final String base;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            path = ex.getRequestURI().getPath().substring("/api/".length());
            try (InputStream in = ex.getRequestBody()) { body = in.readAllBytes(); }
            parseForm(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded"))
                parseForm(new String(body, StandardCharsets.UTF_8));
            String host = ex.getRequestHeaders().getFirst("Host");
            base = host == null ? fallbackBase : "http://" + host + "/api/";
        }

        private void parseForm(String raw) {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int i = pair.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
                String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
                params.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
            }
        }

        String p(String name) {
            List<String> v = params.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        String need(String name) {
            String v = p(name);
            if (v == null || v.isBlank()) throw new Fail(400, 1003, "Missing parameter: " + name);
            return v.trim();
        }

        List<String> all(String name) {
            List<String> out = new ArrayList<>();
            for (String v : params.getOrDefault(name, List.of())) if (!v.isBlank()) out.add(v.trim());
            return out;
        }

        long num(String name, long def) {
            String v = p(name);
            if (v == null || v.isBlank()) return def;
            try { return Long.parseLong(v.trim()); }
            catch (NumberFormatException e) { throw new Fail(400, 1002, "Invalid parameter: " + name); }
        }

        boolean flag(String name, boolean def) {
            String v = p(name);
            return v == null || v.isBlank() ? def : Boolean.parseBoolean(v.trim());
        }

        /** The caller's lower-case e-mail from logintoken; an unknown token is always 401/2003. */
        String caller(boolean required) {
            String token = p("logintoken");
            if (token == null || token.isBlank()) {
                if (required) throw new Fail(401, 2003, "Login required");
                return null;
            }
            String email = tokens.get(token);
            if (email == null) throw new Fail(401, 2003, "Invalid or expired login token");
            return email;
        }

        JsonObject json() {
            try { return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject(); }
            catch (RuntimeException e) { throw new Fail(400, 1002, "Body must be a JSON object"); }
        }
    }

    @Override
    public void handle(HttpExchange ex) {
        try {
            try {
                route(new Req(ex));
            } catch (Fail f) {
                send(ex, f.http, status("error", f.code, f.getMessage()));
            } catch (Exception e) {
                send(ex, 500, status("error", 0, "Stub server error: " + e));
            }
        } catch (IOException ignored) {
            // client went away
        } finally {
            ex.close();
        }
    }

    private void route(Req r) throws IOException {
        if (r.path.startsWith("file/")) { download(r, r.path.substring(5)); return; }
        Map<String, Object> out = switch (r.path) {
            case "authentication/login" -> login(r);
            case "authentication/logout" -> logout(r);
            case "user/get" -> Map.of("user", publicUser(users.get(r.caller(true))));
            case "user/resetpassword" -> resetPassword(r);
            case "subscription/fromapp/register" -> register(r);
            case "subscription/fromapp/activate" -> activate(r);
            case "contacts/get" -> Map.of("contacts", contactsOf(r.caller(true)));
            case "validateemails" -> validateEmails(r);
            case "uploader/authorize" -> authorize(r);
            case "transfer/initialize" -> initialize(r);
            case "upload/chunk" -> uploadChunk(r);
            case "transfer/complete" -> complete(r);
            case "transfer/cancel" -> cancel(r);
            case "transfer/get" -> getTransfer(r);
            case "transfer/sent/get" -> sent(r);
            case "transfer/received/get" -> received(r);
            case "transfer/delete" -> delete(r);
            case "transfer/received/delete" -> deleteReceived(r);
            case "transfer/forward" -> forward(r);
            default -> throw new Fail(404, 1002, "Unknown endpoint: " + r.path);
        };
        Map<String, Object> body = status("ok", 0, "");
        body.putAll(out);
        send(r.ex, 200, body);
    }

    // ---- authentication, users, contacts ----

    private Map<String, Object> login(Req r) {
        JsonObject user = users.get(r.need("username").toLowerCase(Locale.ROOT));
        if (user == null || !user.get("password").getAsString().equals(r.need("password")))
            throw new Fail(401, 2001, "Wrong e-mail or password");
        String token = randomHex(16);
        tokens.put(token, user.get("email").getAsString().toLowerCase(Locale.ROOT));
        return Map.of("logintoken", token);
    }

    private Map<String, Object> logout(Req r) {
        String token = r.p("logintoken");
        if (token != null) tokens.remove(token); // always ok, so a stale token cannot loop the app's logout
        return Map.of();
    }

    private Map<String, Object> resetPassword(Req r) {
        String email = r.need("email").toLowerCase(Locale.ROOT);
        if (!users.containsKey(email)) throw new Fail(400, 1004, "Unknown e-mail address");
        passwordResets.add(email);
        return Map.of();
    }

    private Map<String, Object> register(Req r) {
        JsonObject body = r.json();
        String email = str(body, "email").trim(), password = str(body, "password");
        if (!EMAIL.matcher(email).matches()) throw new Fail(400, 1004, "Please enter a valid e-mail address");
        if (password.isEmpty()) throw new Fail(400, 1003, "Please enter a password");
        if (users.containsKey(email.toLowerCase(Locale.ROOT)))
            throw new Fail(409, 3002, "An account with this e-mail already exists. Please log in.");
        String subscriptionId = randomHex(12);
        signUps.put(subscriptionId, body);
        return Map.of("subscriptionId", subscriptionId);
    }

    private Map<String, Object> activate(Req r) {
        JsonObject body = r.json();
        String id = str(body, "subscriptionId"), receipt = str(body, "receipt");
        if (id.isBlank() || receipt.isBlank()) throw new Fail(400, 1003, "subscriptionId and receipt are required");
        JsonObject signUp = signUps.remove(id); // the receipt itself cannot be verified here
        if (signUp == null) throw new Fail(400, 1002, "Unknown subscriptionId");
        // Every activation gets this fixed Pro plan, whatever the receipt was for; the real
        // service grants the plan that was bought.
        JsonObject user = JsonParser.parseString("{admin:false, membershipname:'Pro', subscription:{membershipname:'Pro'},"
                + " maxtransfersize:268435456000, defaultdays:7, maxdays:365, defaultnotify:true,"
                + " defaultconfirmation:true, enforcepasswordpolicy:false, intercomhash:''}").getAsJsonObject();
        user.addProperty("id", String.valueOf(ids.incrementAndGet()));
        for (String k : List.of("email", "password", "name")) user.addProperty(k, str(signUp, k).trim());
        if (users.putIfAbsent(lower(user, "email"), user) != null)
            throw new Fail(409, 3002, "An account with this e-mail already exists. Please log in.");
        contacts.put(lower(user, "email"), new ArrayList<>());
        String token = randomHex(16);
        tokens.put(token, lower(user, "email"));
        return Map.of("logintoken", token);
    }

    private void addUser(JsonObject user) {
        if (!user.has("id")) user.addProperty("id", String.valueOf(ids.incrementAndGet()));
        List<Map<String, Object>> list = new ArrayList<>();
        if (user.has("contacts"))
            for (JsonElement c : user.getAsJsonArray("contacts"))
                list.add(contact(str(c.getAsJsonObject(), "name"), str(c.getAsJsonObject(), "email")));
        users.put(lower(user, "email"), user);
        contacts.put(lower(user, "email"), list);
    }

    private Map<String, Object> contact(String name, String email) {
        return map("contactid", String.valueOf(ids.incrementAndGet()), "name", name, "email", email);
    }

    private List<Map<String, Object>> contactsOf(String email) {
        List<Map<String, Object>> list = contacts.get(email);
        synchronized (list) { return new ArrayList<>(list); }
    }

    private void rememberContacts(String owner, List<String> emails) {
        if (owner == null) return;
        List<Map<String, Object>> list = contacts.get(owner);
        synchronized (list) {
            for (String e : emails)
                if (list.stream().noneMatch(c -> e.equalsIgnoreCase((String) c.get("email")))) list.add(contact("", e));
        }
    }

    private static JsonObject publicUser(JsonObject user) {
        JsonObject out = user.deepCopy();
        out.remove("password");
        out.remove("company");
        out.remove("contacts");
        return out;
    }

    private Map<String, Object> validateEmails(Req r) {
        String raw = r.need("emails");
        List<String> emails = new ArrayList<>();
        try {
            for (JsonElement e : JsonParser.parseString(raw).getAsJsonArray()) emails.add(e.getAsString().trim());
        } catch (RuntimeException notJson) {
            for (String e : raw.split("[,;\\s]+")) if (!e.isBlank()) emails.add(e.trim());
        }
        List<Map<String, Object>> results = new ArrayList<>();
        for (String e : emails) results.add(Map.of("email", e, "valid", EMAIL.matcher(e).matches()));
        return Map.of("validationresults", results);
    }

    // ---- upload ----

    /** Blocked for anonymous callers whose address is in the system property stub.blocked (comma-separated, read on each call). */
    private Map<String, Object> authorize(Req r) {
        boolean listed = Arrays.asList(System.getProperty("stub.blocked", "").split("[,\\s]+"))
                .contains(r.ex.getRemoteAddress().getAddress().getHostAddress());
        return r.caller(false) == null && listed ? Map.of("responsestatus", "blocked") : Map.of();
    }

    private Map<String, Object> initialize(Req r) {
        String owner = r.caller(false);
        List<String> to = r.all("to");
        for (String e : to) if (!EMAIL.matcher(e).matches()) throw new Fail(400, 1004, "Invalid recipient: " + e);
        String from = r.p("from");
        from = from == null || from.isBlank() ? (owner == null ? "" : str(users.get(owner), "email")) : from.trim();
        if (!from.isEmpty() && !EMAIL.matcher(from).matches()) throw new Fail(400, 1004, "Invalid sender: " + from);
        if (owner == null && users.containsKey(from.toLowerCase(Locale.ROOT)))
            throw new Fail(403, 3002, "An account with this e-mail already exists. Please log in.");
        int days = (int) r.num("days", 7);
        if (!DAYS.contains(days)) throw new Fail(400, 1002, "days must be 1, 7, 30, 365 or -1");
        long size = r.num("transferSize", 0);
        long max = owner == null ? ANONYMOUS_MAX_SIZE : users.get(owner).get("maxtransfersize").getAsLong();
        if (size < 0) throw new Fail(400, 1002, "Invalid parameter: transferSize");
        if (size > max) throw new Fail(403, 3009, "The transfer is larger than your account allows (" + max + " bytes)");
        StoredTransfer t = new StoredTransfer(randomHex(10), randomHex(16), randomHex(6), owner, from, to,
                nz(r.p("subject")), nz(r.p("message")), nz(r.p("password")), days);
        transfers.put(t.id, t);
        return Map.of("transferid", t.id, "transferkey", t.key, "transferurl", r.base + "upload/chunk");
    }

    private Map<String, Object> uploadChunk(Req r) throws IOException {
        StoredTransfer t = withKey(r);
        String name = r.need("thefilename");
        int chunk = (int) r.num("chunk", -1), chunks = (int) r.num("chunks", -1);
        long chunkSize = r.num("chunksize", -1);
        if (chunks < 1 || chunk < 0 || chunk >= chunks || chunkSize < 1)
            throw new Fail(400, 1002, "Need 0 <= chunk < chunks and chunksize > 0");
        byte[] data = multipartData(r.ex.getRequestHeaders().getFirst("Content-Type"), r.body);
        boolean last = chunk == chunks - 1;
        if (last ? data.length < 1 || data.length > chunkSize : data.length != chunkSize)
            throw new Fail(400, 1002, "Chunk " + chunk + " has " + data.length + " bytes, chunksize is " + chunkSize);
        String md5 = Base64.getEncoder().encodeToString(md5().digest(data));
        if (!md5.equals(r.need("md5"))) throw new Fail(400, 1002, "MD5 mismatch: md5=" + r.p("md5") + ", received chunk has " + md5);
        StoredFile f;
        synchronized (t) {
            if (t.state != State.INITIALIZED) throw new Fail(409, 1002, "Transfer is " + t.state);
            f = t.files.get(name);
            if (f == null) {
                f = new StoredFile(randomHex(12), t.id, name, chunks, chunkSize);
                t.files.put(name, f);
                files.put(f.id, f);
            } else if (f.chunks != chunks || f.chunkSize != chunkSize) {
                throw new Fail(400, 1002, "chunks/chunksize differ from earlier chunks of " + name);
            }
        }
        Path dir = Files.createDirectories(dataDir.resolve(t.id).resolve(f.id));
        Path tmp = Files.createTempFile(dir, "chunk", ".tmp");
        Files.write(tmp, data);
        Files.move(tmp, dir.resolve(chunk + ".part"), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        f.received.put(chunk, (long) data.length);
        return Map.of();
    }

    private Map<String, Object> complete(Req r) throws IOException {
        StoredTransfer t = withKey(r);
        synchronized (t) {
            if (t.state == State.COMPLETE) return Map.of("downloadurl", shareLink(t));
            if (t.state != State.INITIALIZED) throw new Fail(410, 4004, "Transfer is " + t.state);
            if (t.files.isEmpty()) throw new Fail(409, 4003, "No file was uploaded");
            for (StoredFile f : t.files.values())
                if (f.received.size() != f.chunks) throw new Fail(409, 4003, f.name + ": " + f.received.size() + " of " + f.chunks + " chunks received");
            for (StoredFile f : t.files.values()) assemble(t, f);
            long now = System.currentTimeMillis();
            t.sentDate = now;
            t.expireDate = t.permanent() ? FOREVER : now + t.days * DAY_MS;
            t.state = State.COMPLETE;
            rememberContacts(t.owner, t.to);
            return Map.of("downloadurl", shareLink(t));
        }
    }

    private void assemble(StoredTransfer t, StoredFile f) throws IOException {
        Path dir = dataDir.resolve(t.id).resolve(f.id), out = dataDir.resolve(t.id).resolve(f.id + ".bin");
        MessageDigest md = md5();
        long size = 0;
        try (OutputStream os = Files.newOutputStream(out)) {
            for (int i = 0; i < f.chunks; i++) {
                byte[] part = Files.readAllBytes(dir.resolve(i + ".part"));
                md.update(part);
                os.write(part);
                size += part.length;
            }
        }
        deleteTree(dir);
        f.size = size;
        f.md5 = HexFormat.of().formatHex(md.digest());
        f.path = out;
    }

    private Map<String, Object> cancel(Req r) throws IOException {
        StoredTransfer t = withKey(r);
        synchronized (t) {
            if (t.state == State.INITIALIZED) {
                t.state = State.CANCELLED;
                deleteTree(dataDir.resolve(t.id));
            } else if (t.state != State.CANCELLED) {
                throw new Fail(409, 1002, "Transfer is " + t.state + " and cannot be cancelled");
            }
        }
        return Map.of();
    }

    private StoredTransfer withKey(Req r) {
        StoredTransfer t = transfers.get(r.need("transferid"));
        if (t == null) throw new Fail(404, 1002, "Unknown transfer");
        if (!t.key.equals(r.need("transferkey"))) throw new Fail(403, 1002, "Wrong transfer key");
        return t;
    }

    /** The single part's bytes of a multipart body (or the body itself if it is not multipart). */
    static byte[] multipartData(String contentType, byte[] body) {
        if (contentType == null || !contentType.toLowerCase(Locale.ROOT).startsWith("multipart/")) return body;
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!m.find()) throw new Fail(400, 1002, "Multipart body without boundary");
        byte[] dash = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, dash, 0);
        int headersEnd = start < 0 ? -1 : indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
        int end = headersEnd < 0 ? -1 : indexOf(body, ("\r\n--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1), headersEnd + 4);
        if (end < 0) throw new Fail(400, 1002, "Malformed multipart body");
        return Arrays.copyOfRange(body, headersEnd + 4, end);
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- transfers ----

    private Map<String, Object> getTransfer(Req r) {
        String caller = r.caller(false);
        String id = r.p("transferid"), track = r.p("trackid");
        StoredTransfer t = id != null && !id.isBlank() ? transfers.get(id.trim())
                : track != null && !track.isBlank() ? transfers.values().stream().filter(x -> x.trackId.equals(track.trim())).findFirst().orElse(null)
                : null;
        if (t == null) throw new Fail(404, 1002, "Unknown transfer");
        if (t.state == State.CANCELLED || t.state == State.DELETED) throw new Fail(410, 4004, "The transfer is deleted");
        if (t.state != State.COMPLETE) throw new Fail(409, 4003, "The transfer has not completed upload");
        if (t.expireDate < System.currentTimeMillis()) throw new Fail(410, 4001, "The transfer has expired");
        if (t.passwordProtected() && (caller == null || !caller.equals(t.owner)) && !t.password.equals(r.p("password")))
            throw new Fail(403, 4002, "Password required");
        return Map.of("transfer", transferJson(t, caller, r.base, (int) r.num("filesLimit", -1)));
    }

    private Map<String, Object> sent(Req r) {
        String caller = r.caller(true);
        boolean all = r.flag("getForAllUsers", false) && sameCompanyAdmin(caller);
        boolean expired = r.flag("getExpired", false), onlyPermanent = r.flag("onlyPermanent", false);
        long now = System.currentTimeMillis();
        return list(caller, r.base, transfers.values().stream()
                .filter(t -> t.state == State.COMPLETE && t.owner != null)
                .filter(t -> all ? company(t.owner).equals(company(caller)) : t.owner.equals(caller))
                .filter(t -> expired || t.expireDate >= now)
                .filter(t -> !onlyPermanent || t.permanent()));
    }

    private Map<String, Object> received(Req r) {
        String caller = r.caller(true);
        boolean all = r.flag("getForAllUsers", false) && sameCompanyAdmin(caller);
        boolean onlyPermanent = r.flag("onlyPermanent", false);
        long now = System.currentTimeMillis();
        return list(caller, r.base, transfers.values().stream()
                .filter(t -> t.state == State.COMPLETE && t.expireDate >= now && (!onlyPermanent || t.permanent()))
                .filter(t -> all ? recipients(t).stream().anyMatch(e -> !t.hiddenFor.contains(e) && users.containsKey(e)
                        && company(e).equals(company(caller))) : recipients(t).contains(caller) && !t.hiddenFor.contains(caller)));
    }

    private Map<String, Object> list(String caller, String base, Stream<StoredTransfer> found) {
        List<Map<String, Object>> out = new ArrayList<>();
        found.sorted(Comparator.comparingLong((StoredTransfer t) -> t.sentDate).reversed())
                .forEach(t -> out.add(transferJson(t, caller, base, -1)));
        return Map.of("transfers", out);
    }

    private boolean sameCompanyAdmin(String email) {
        JsonObject u = users.get(email);
        return u.has("admin") && u.get("admin").getAsBoolean() && !company(email).isEmpty();
    }

    private String company(String email) {
        JsonObject u = users.get(email);
        return u == null ? "" : str(u, "company");
    }

    private static List<String> recipients(StoredTransfer t) {
        synchronized (t) { return t.to.stream().map(e -> e.toLowerCase(Locale.ROOT)).toList(); }
    }

    private Map<String, Object> delete(Req r) throws IOException {
        String caller = r.caller(true);
        StoredTransfer t = transfers.get(r.need("transferid"));
        if (t == null || !caller.equals(t.owner) || t.state == State.DELETED) throw new Fail(404, 1002, "No such sent transfer");
        synchronized (t) {
            t.state = State.DELETED;
            deleteTree(dataDir.resolve(t.id));
        }
        return Map.of();
    }

    private Map<String, Object> deleteReceived(Req r) {
        String caller = r.caller(true);
        StoredTransfer t = transfers.get(r.need("transferid"));
        if (t == null || !recipients(t).contains(caller) || !t.hiddenFor.add(caller))
            throw new Fail(404, 1002, "No such received transfer");
        return Map.of();
    }

    private Map<String, Object> forward(Req r) {
        String caller = r.caller(false);
        StoredTransfer t = withKey(r);
        if (t.owner != null && !t.owner.equals(caller)) throw new Fail(403, 1002, "Only the sender can forward");
        List<String> to = r.all("to");
        if (to.isEmpty()) throw new Fail(400, 1003, "Missing parameter: to");
        for (String e : to) if (!EMAIL.matcher(e).matches()) throw new Fail(400, 1004, "Invalid recipient: " + e);
        synchronized (t) {
            if (t.state != State.COMPLETE) throw new Fail(409, 4003, "Transfer is " + t.state);
            // Forwarding only adds the addresses to the recipient list and sends no e-mail, unlike
            // the real service, which sends them the transfer.
            t.forwardedTo.addAll(to);
            for (String e : to) if (t.to.stream().noneMatch(e::equalsIgnoreCase)) t.to.add(e);
        }
        rememberContacts(t.owner, to);
        return Map.of();
    }

    private Map<String, Object> transferJson(StoredTransfer t, String viewer, String base, int filesLimit) {
        boolean owner = viewer != null && viewer.equals(t.owner);
        List<Map<String, Object>> fileList = new ArrayList<>();
        long size = 0;
        List<String> to;
        int count;
        synchronized (t) {
            to = new ArrayList<>(t.to);
            count = t.files.size();
            for (StoredFile f : t.files.values()) {
                size += f.size;
                if (filesLimit >= 0 && fileList.size() >= filesLimit) continue;
                int dot = f.name.lastIndexOf('.');
                String type = URLConnection.guessContentTypeFromName(f.name);
                String preview = type != null && type.startsWith("image/") ? base + "file/" + f.id : ""; // the image itself, not resized
                fileList.add(map("fileid", f.id, "filename", f.name, "downloadurl", base + "file/" + f.id,
                        "previewurl", preview, "hascustomthumbnail", !preview.isEmpty(),
                        "filetype", dot < 0 ? "" : f.name.substring(dot + 1).toLowerCase(Locale.ROOT), "category", "",
                        "smallpreview", preview, "mediumpreview", preview, "largepreview", preview,
                        "filesize", f.size, "md5", f.md5 == null ? "" : f.md5));
            }
        }
        Map<String, Object> m = map("id", t.id, "key", owner ? t.key : "", "to", to, "from", t.from,
                "subject", t.subject, "message", t.message, "sentdate", t.sentDate, "expiredate", t.expireDate,
                "url", shareLink(t), "permanent", t.permanent(), "numberofdownloads", t.downloads,
                "numberoffiles", count,
                "passwordprotected", t.passwordProtected(), "size", size, "days", t.days,
                "iconcolor", t.from.isEmpty() ? "" : COLORS[Math.floorMod(t.from.toLowerCase(Locale.ROOT).hashCode(), COLORS.length)],
                "iconletter", t.from.isEmpty() ? "" : t.from.substring(0, 1).toUpperCase(Locale.ROOT), "files", fileList);
        if (owner && t.passwordProtected()) m.put("password", t.password); // owner only, so the app can reload details
        return m;
    }

    /** The share link, in the form the app's own link handling opens (host files.example, path /d/<id>). */
    private static String shareLink(StoredTransfer t) {
        return "https://www.files.example/d/" + t.id;
    }

    // ---- download ----

    private void download(Req r, String fileId) throws IOException {
        StoredFile f = files.get(fileId);
        StoredTransfer t = f == null ? null : transfers.get(f.transferId);
        if (t == null || t.state != State.COMPLETE) throw new Fail(404, 4004, "No such file");
        if (t.expireDate < System.currentTimeMillis()) throw new Fail(410, 4001, "The transfer has expired");
        long size = f.size, a = 0, b = size - 1;
        int status = 200;
        String range = r.ex.getRequestHeaders().getFirst("Range");
        if (range != null) {
            Matcher m = RANGE.matcher(range.trim());
            boolean ok = m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty());
            if (ok && m.group(1).isEmpty()) {
                a = Math.max(0, size - Long.parseLong(m.group(2)));
            } else if (ok) {
                a = Long.parseLong(m.group(1));
                if (!m.group(2).isEmpty()) b = Math.min(Long.parseLong(m.group(2)), size - 1);
            }
            if (!ok || a > b) {
                r.ex.getResponseHeaders().set("Content-Range", "bytes */" + size);
                throw new Fail(416, 1002, "Unsatisfiable range: " + range);
            }
            status = 206;
            r.ex.getResponseHeaders().set("Content-Range", "bytes " + a + "-" + b + "/" + size);
        }
        if (a == 0) synchronized (t) { t.downloads++; }
        r.ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        r.ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        long length = b - a + 1;
        r.ex.sendResponseHeaders(status, length == 0 ? -1 : length);
        try (FileChannel ch = FileChannel.open(f.path); OutputStream os = r.ex.getResponseBody()) {
            WritableByteChannel out = Channels.newChannel(os);
            for (long done = 0, n; done < length && (n = ch.transferTo(a + done, length - done, out)) > 0; ) done += n;
        }
    }

    // ---- helpers ----

    private void send(HttpExchange ex, int status, Object body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }

    private static Map<String, Object> status(String status, int code, String message) {
        return map("responsestatus", status, "errorcode", code, "errormessage", message);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    private static MessageDigest md5() {
        try { return MessageDigest.getInstance("MD5"); }
        catch (Exception e) { throw new IllegalStateException(e); }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static String lower(JsonObject o, String key) {
        return str(o, key).toLowerCase(Locale.ROOT);
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> walk = Files.walk(dir)) {
            for (Path p : walk.sorted(Comparator.reverseOrder()).toList()) Files.deleteIfExists(p);
        }
    }
}

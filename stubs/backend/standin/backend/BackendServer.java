// Stand-in for the app's REST backend (its servers are not here): a small HTTP server on this
// machine's loopback, on the JDK's com.sun.net.httpserver, answering the endpoints the app's
// Retrofit services (com.fenrolor.cacao.web.service) call, with real state in memory for the
// server's life: accounts with hashed passwords and issued tokens (Accounts), the synced entities
// and the devices it knows (EntityStore). start(port, dataFile) binds the loopback port and points
// the setting cacao.api.url, which ApiModule reads, at it; the four services (auth-ms/, you-ms/api/v2/,
// devices-ms/, fcm-ms/) share one state. The devices that pairing looks up (address, password,
// type) and the shared entities every sync may return come from the data file named by the
// setting cacao.backend.data (default stubs/backend/backend-data.json). A firmware release published
// through release(...) joins those entities, its package served at GET files/{name}.
// Requests marked for a token by the app (AuthInterceptor) must carry "Authorization: bearer
// <access token>"; an unknown or expired one is answered 401.
package standin.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import standin.backend.Accounts.Account;
import standin.backend.EntityStore.Stored;

public final class BackendServer {
    public static final String URL_SETTING = "cacao.api.url";
    public static final String DATA_SETTING = "cacao.backend.data";
    private static final String[] SERVICES = {"auth-ms/", "you-ms/api/v2/", "devices-ms/", "fcm-ms/"};
    /** Entity collections the app adds to (POST base), changes (POST base/{id}) and deletes (DELETE base/{id}). */
    private static final Map<String, String> COLLECTIONS = new HashMap<>();
    /** Entities the server creates, which the app only changes by id. */
    private static final Map<String, String> CHANGED_BY_ID = new HashMap<>();

    static {
        COLLECTIONS.put("users/states", "user-state");
        COLLECTIONS.put("users/periods", "period");
        COLLECTIONS.put("user-segments", "user-segment");
        COLLECTIONS.put("user-custom-activity", "user-custom-activity");
        COLLECTIONS.put("leaf-goals", "leaf-goal");
        CHANGED_BY_ID.put("users/configs", "user-config");
        CHANGED_BY_ID.put("settings", "leaf-user-settings");
        CHANGED_BY_ID.put("timer", "leaf-timer");
        CHANGED_BY_ID.put("alarms", "leaf-alarm");
        CHANGED_BY_ID.put("leafs", "leaf");
    }

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "backend-stand-in");
        thread.setDaemon(true);
        return thread;
    });
    private final Accounts accounts = new Accounts();
    private final EntityStore store = new EntityStore();
    private final String firebaseSecret = Accounts.secret(Accounts.FIREBASE_SECRET_SETTING, "FIREBASE_AUTH_CUSTOM_TOKEN_SECRET");
    private final String facebookSecret = Accounts.secret(Accounts.FACEBOOK_SECRET_SETTING, "FACEBOOK_ACCESS_TOKEN_SECRET");
    /** The firmware packages it hands out at GET files/{name}, without a token. */
    private final Map<String, byte[]> files = new java.util.concurrent.ConcurrentHashMap<>();

    private BackendServer(File data, int port) throws IOException {
        JsonNode given = EntityStore.JSON.readTree(data);
        for (JsonNode device : given.path("devices")) {
            ObjectNode leaf = EntityStore.object(device).deepCopy();
            leaf.put("btDeviceAddress", address(leaf.path("btDeviceAddress").asText()));
            store.create("leaf", null, false, leaf);
        }
        for (Iterator<Map.Entry<String, JsonNode>> groups = given.path("shared").fields(); groups.hasNext(); ) {
            Map.Entry<String, JsonNode> group = groups.next();
            for (JsonNode entity : group.getValue()) {
                store.create(group.getKey(), null, true, EntityStore.object(entity).deepCopy());
            }
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
    }

    /** start(0, the data file the setting cacao.backend.data names, by default stubs/backend/backend-data.json). */
    public static BackendServer start() throws IOException {
        return start(0, new File(System.getProperty(DATA_SETTING, "stubs/backend/backend-data.json")));
    }

    /**
     * Starts a server with fresh state from the data file on the loopback port (0: a free one) and
     * points cacao.api.url at it; url() is its address.
     */
    public static BackendServer start(int port, File data) throws IOException {
        BackendServer server = new BackendServer(data, port);
        server.http.start();
        System.setProperty(URL_SETTING, server.url());
        return server;
    }

    public String url() {
        InetSocketAddress address = http.getAddress();
        return "http://" + address.getHostString() + ":" + address.getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        if (url().equals(System.getProperty(URL_SETTING))) System.clearProperty(URL_SETTING);
    }

    /**
     * A firmware release as its maker publishes it: the package at files/{version}.zip, its settings
     * (those of the given earlier release, under the new name, date, URL and MD5) among the shared
     * leaf-fw-settings, and it in each app version's compatible list; the next sync brings both.
     */
    public synchronized void release(String earlier, String version, byte[] pkg) {
        files.put(version + ".zip", pkg);
        ObjectNode settings = store.find("leaf-fw-settings", s -> s.json.path("fwVersionName").asText().equals(earlier)).get(0).json.deepCopy();
        settings.put("id", "fw-" + version.toLowerCase(Locale.ROOT)).put("fwVersionName", version).put("fwVersionDate", java.time.Instant.now().truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString())
                .put("fwDownloadUrl", url() + "files/" + version + ".zip").put("fwChecksum", md5(pkg));
        store.create("leaf-fw-settings", null, true, settings);
        for (Stored appVersion : store.find("app-client-version", s -> true)) {
            ((ArrayNode) appVersion.json.get("compatibleLeafFwSettings")).add(EntityStore.ref("LeafFwSettings", settings.get("id").asText()));
            store.touch(appVersion);
        }
    }

    private static String md5(byte[] data) {
        try {
            return String.format("%032x", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(data)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static final class HttpError extends RuntimeException {
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One request: its verb, path below the service's base URL, query, headers and body. */
    private static final class Request {
        final HttpExchange exchange;
        final String method;
        final String[] path;
        final Map<String, String> query = new HashMap<>();
        final byte[] body;
        final String[] args = new String[2];

        Request(HttpExchange exchange, String path, byte[] body) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = path.isEmpty() ? new String[0] : path.split("/");
            this.body = body;
            String rawQuery = exchange.getRequestURI().getRawQuery();
            for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) query.put(pair.substring(0, equals), decode(pair.substring(equals + 1)));
            }
        }

        /** Whether verb and path match the pattern, where "*" takes any one segment into args. */
        boolean is(String verb, String pattern) {
            String[] parts = pattern.split("/");
            if (!method.equals(verb) || parts.length != path.length) return false;
            int arg = 0;
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].equals("*")) args[arg++] = decode(path[i]);
                else if (!parts[i].equals(path[i])) return false;
            }
            return true;
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        JsonNode json() {
            try {
                return body.length == 0 ? EntityStore.JSON.createObjectNode() : EntityStore.JSON.readTree(body);
            } catch (IOException e) {
                throw new HttpError(400, "The body is no JSON: " + e.getMessage());
            }
        }

        ObjectNode object() {
            return EntityStore.object(json());
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            byte[] body = in.readAllBytes();
            String path = exchange.getRequestURI().getRawPath().substring(1);
            byte[] file = path.startsWith("files/") ? files.get(path.substring(6)) : null;
            if (file != null) {
                exchange.sendResponseHeaders(200, file.length);
                exchange.getResponseBody().write(file);
                return;
            }
            int status = 200;
            JsonNode reply;
            try {
                String service = Arrays.stream(SERVICES).filter(path::startsWith).findFirst()
                        .orElseThrow(() -> new HttpError(404, "No service at /" + path));
                String endpoint = path.substring(service.length());
                Request request = new Request(exchange, endpoint.endsWith("/") ? endpoint.substring(0, endpoint.length() - 1) : endpoint, body);
                synchronized (this) {
                    reply = route(request);
                }
            } catch (HttpError e) {
                status = e.status;
                reply = EntityStore.JSON.createObjectNode().put("status", e.status).put("message", e.getMessage());
            } catch (RuntimeException e) {
                status = 500;
                reply = EntityStore.JSON.createObjectNode().put("status", 500).put("message", String.valueOf(e));
            }
            byte[] out = reply == null ? new byte[0] : EntityStore.JSON.writeValueAsBytes(reply);
            if (reply != null) exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        } finally {
            exchange.close();
        }
    }

    private JsonNode route(Request r) {
        if (r.is("POST", "token/get")) return getTokens(r);
        if (r.is("POST", "token/refresh")) return refreshTokens(r);
        if (r.is("POST", "facebook/login/*")) return facebookLogin(r, r.args[0]);
        if (r.is("POST", "users/register")) return register(r.object());
        if (r.is("POST", "users/password/sendemail")) return sendPasswordEmail(r.object());
        if (r.is("POST", "users/authenticated/password")) return changePassword(r, user(r));
        if (r.is("POST", "users/authenticated")) return changeUser(r, user(r));
        if (r.is("POST", "sync")) return sync(r, user(r));
        if (r.is("GET", "leafs")) return leafs(r, user(r));
        if (r.is("POST", "leafs")) return assignLeaf(r.object(), user(r));
        if (r.is("DELETE", "leafs/*/assign")) return unassignLeaf(r.args[0], user(r));
        if (r.is("POST", "leafs/*/fw-versions")) return addFwVersion(r.object(), r.args[0], user(r));
        if (r.is("POST", "leafs/*/timer")) return addToLeaf("leaf-timer", null, r.object(), r.args[0], user(r));
        if (r.is("POST", "leafs/*/alarms")) return addToLeaf("leaf-alarm", "alarmIndex", r.object(), r.args[0], user(r));
        if (r.is("POST", "device/query")) return queryDevices(r.object(), user(r));
        if (r.is("POST", "fcm")) return registerFcmDevice(r.object(), user(r));
        if (r.is("POST", "debug-log")) return keep("debug-log", r.object(), user(r));
        if (r.is("POST", "user-device-data-dump")) return keep("user-device-data-dump", r.object(), user(r));
        if (r.is("POST", "client-fs/*")) return keepFile(r, r.args[0], user(r));
        if (r.is("PUT", "user-data")) return change("user-data", r.object().path("id").asText(), r.object(), user(r));
        if (r.is("POST", "user-data")) return keep("user-data", r.object(), user(r));
        for (int n = Math.min(2, r.path.length); n >= 1; n--) {
            String base = String.join("/", Arrays.copyOf(r.path, n));
            boolean collection = COLLECTIONS.containsKey(base);
            String group = collection ? COLLECTIONS.get(base) : CHANGED_BY_ID.get(base);
            if (group == null) continue;
            if (r.path.length == n && collection && r.method.equals("POST")) return keep(group, r.object(), user(r));
            if (r.path.length == n + 1 && r.method.equals("POST")) return change(group, decode(r.path[n]), r.object(), user(r));
            if (r.path.length == n + 1 && r.method.equals("DELETE") && collection) {
                store.delete(owned(group, decode(r.path[n]), user(r)), false);
                return null;
            }
        }
        throw new HttpError(404, "No endpoint " + r.method + " " + String.join("/", r.path));
    }

    /** The user whose access token the request carries ("Authorization: bearer <token>"). */
    private String user(Request r) {
        String authorization = r.header("Authorization");
        String token = authorization != null && authorization.regionMatches(true, 0, "bearer ", 0, 7) ? authorization.substring(7).trim() : null;
        String userId = accounts.userOfAccessToken(token);
        if (userId == null) throw new HttpError(401, "No valid access token");
        return userId;
    }

    private ObjectNode userJson(String userId) {
        return store.owned("user", userId, userId).json.deepCopy();
    }

    /** Answers the account's user with a new token pair in the x-access-token and x-refresh-token headers. */
    private JsonNode withTokens(Request r, String userId, int refreshDays) {
        String[] tokens = accounts.issue(userId, refreshDays);
        r.exchange.getResponseHeaders().set("x-access-token", tokens[0]);
        r.exchange.getResponseHeaders().set("x-refresh-token", tokens[1]);
        return userJson(userId);
    }

    /**
     * With Basic credentials: logs in. With a bearer access token: for the scope firebase.api.rw a
     * Firebase custom token for the user in x-access-token, else a new token pair.
     */
    private JsonNode getTokens(Request r) {
        String authorization = r.header("Authorization");
        if (authorization != null && authorization.regionMatches(true, 0, "basic ", 0, 6)) {
            String credentials;
            try {
                credentials = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                throw new HttpError(401, "Unreadable credentials");
            }
            int colon = credentials.indexOf(':');
            Account account = colon < 0 ? null : accounts.byEmail(credentials.substring(0, colon));
            if (account == null || !accounts.checkPassword(account, credentials.substring(colon + 1))) {
                throw new HttpError(401, "Wrong email or password");
            }
            return withTokens(r, account.id, 30);
        }
        String userId = user(r);
        JsonNode tokenRequest = r.json();
        for (JsonNode scope : tokenRequest.path("scopes")) {
            if (scope.asText().equals("firebase.api.rw")) {
                ObjectNode user = userJson(userId);
                ObjectNode claims = EntityStore.JSON.createObjectNode().put("uid", userId);
                if (user.hasNonNull("email")) claims.put("email", user.get("email").asText());
                if (user.hasNonNull("name")) claims.put("name", user.get("name").asText());
                long now = System.currentTimeMillis() / 1000;
                claims.put("iat", now).put("exp", now + 3600);
                r.exchange.getResponseHeaders().set("x-access-token", Accounts.signJwt(firebaseSecret, claims));
                return user;
            }
        }
        return withTokens(r, userId, tokenRequest.path("refreshTokenValidDays").asInt(30));
    }

    private JsonNode refreshTokens(Request r) {
        String[] tokens = accounts.refresh(r.header("x-refresh-token"));
        if (tokens == null) throw new HttpError(401, "Unknown or expired refresh token");
        r.exchange.getResponseHeaders().set("x-access-token", tokens[0]);
        r.exchange.getResponseHeaders().set("x-refresh-token", tokens[1]);
        return userJson(accounts.userOfAccessToken(tokens[0]));
    }

    /** A new account: its user entity (without the password) and its user config, owned by itself. */
    private Account createAccount(ObjectNode user, String email, String password) {
        user.remove(Arrays.asList("id", "password", "modifiedTmstp"));
        user.put("typeName", "User");
        user.put("createdTmstp", store.tick());
        JsonNode config = user.remove("userConfig");
        Stored stored = store.create("user", null, false, user);
        stored.owner = stored.id();
        ObjectNode configJson = config != null && config.isObject() ? (ObjectNode) config : EntityStore.JSON.createObjectNode();
        configJson.remove(Arrays.asList("id", "modifiedTmstp"));
        configJson.put("typeName", "UserConfig");
        user.set("userConfig", store.create("user-config", stored.id(), false, configJson).json.deepCopy());
        return accounts.add(stored.id(), email, password);
    }

    /** 412 when the email has an account. */
    private JsonNode register(ObjectNode user) {
        String email = user.path("email").asText("");
        String password = user.path("password").asText("");
        if (email.isEmpty() || password.isEmpty()) throw new HttpError(400, "Email and password are required");
        if (accounts.byEmail(email) != null) throw new HttpError(412, "The email is taken");
        return userJson(createAccount(user, email, password).id);
    }

    /** Logs in the Facebook user of the access token, making an account on the first log-in. */
    private JsonNode facebookLogin(Request r, String facebookToken) {
        JsonNode facebookUser = Accounts.verifyJwt(facebookSecret, facebookToken);
        String facebookId = facebookUser == null ? "" : facebookUser.path("id").asText("");
        if (facebookId.isEmpty()) throw new HttpError(401, "The Facebook access token is not valid");
        Account account = accounts.byFacebookId(facebookId);
        String email = facebookUser.hasNonNull("email") ? facebookUser.get("email").asText() : null;
        if (account == null && email != null) account = accounts.byEmail(email);
        if (account == null) {
            ObjectNode user = EntityStore.JSON.createObjectNode().put("email", email).put("name", facebookUser.path("name").asText(null));
            account = createAccount(user, email, null);
        }
        account.facebookId = facebookId;
        return withTokens(r, account.id, 30);
    }

    /** Keeps the password-reset mail for the account (there is no mail server here); 404 for an unknown email. */
    private JsonNode sendPasswordEmail(ObjectNode user) {
        Account account = accounts.byEmail(user.path("email").asText(""));
        if (account == null) throw new HttpError(404, "No account with this email");
        ObjectNode mail = EntityStore.JSON.createObjectNode().put("to", account.email).put("subject", "Password reset")
                .put("resetToken", UUID.randomUUID().toString());
        store.create("mail", account.id, false, mail);
        return null;
    }

    /** 403 when the old password is wrong (401 would make the app renew its token). */
    private JsonNode changePassword(Request r, String userId) {
        ObjectNode change = r.object();
        Account account = accounts.byId(userId);
        if (!accounts.checkPassword(account, change.path("oldPassword").asText(null))) {
            throw new HttpError(403, "The old password is wrong");
        }
        String newPassword = change.path("newPassword").asText("");
        if (newPassword.isEmpty()) throw new HttpError(400, "No new password");
        accounts.setPassword(account, newPassword);
        return EntityStore.JSON.createObjectNode();
    }

    private JsonNode changeUser(Request r, String userId) {
        ObjectNode changes = r.object();
        changes.remove(Arrays.asList("password", "typeName", "createdTmstp", "modifiedTmstp", "userConfig"));
        String email = changes.path("email").asText("");
        Account account = accounts.byId(userId);
        if (!email.isEmpty() && !email.equalsIgnoreCase(account.email)) {
            if (accounts.byEmail(email) != null) throw new HttpError(412, "The email is taken");
            account.email = email;
        }
        return store.update(store.owned("user", userId, userId), changes).json.deepCopy();
    }

    private JsonNode sync(Request r, String userId) {
        List<String> groups = new ArrayList<>();
        for (JsonNode group : r.json()) groups.add(group.asText());
        return store.sync(userId, groups, number(r.query.get("fromMillis")), number(r.query.get("toMillis")));
    }

    private static Long number(String value) {
        try {
            return value == null ? null : Long.valueOf(value);
        } catch (NumberFormatException e) {
            throw new HttpError(400, "Not a number: " + value);
        }
    }

    private Stored owned(String group, String id, String userId) {
        Stored stored = store.owned(group, userId, id);
        if (stored == null) throw new HttpError(404, "No " + group + " " + id);
        return stored;
    }

    /** Stores a new entity of the user. */
    private JsonNode keep(String group, ObjectNode entity, String userId) {
        entity.remove("id");
        return store.create(group, userId, false, entity).json.deepCopy();
    }

    /** Changes an entity of the user; its copy inside the user or the leaf that holds it changes too. */
    private JsonNode change(String group, String id, ObjectNode changes, String userId) {
        Stored stored = store.update(owned(group, id, userId), changes);
        if (group.equals("user-config")) store.owned("user", userId, userId).json.set("userConfig", stored.json.deepCopy());
        if (group.equals("leaf-user-settings")) {
            Stored leaf = store.owned("leaf", userId, stored.json.path("leaf").path("id").asText());
            if (leaf != null) leaf.json.set("leafUserSettings", stored.json.deepCopy().without("leaf"));
        }
        return stored.json.deepCopy();
    }

    /** Bluetooth addresses are compared without colons, in upper case, as the app sends them. */
    private static String address(String address) {
        return address.replace(":", "").toUpperCase(Locale.ROOT);
    }

    /**
     * With btDeviceAddress (comma-separated): the devices the server knows at those addresses, with
     * their passwords (only address, password and type of one another user owns). Without: the
     * user's devices.
     */
    private JsonNode leafs(Request r, String userId) {
        String addresses = r.query.get("btDeviceAddress");
        List<String> wanted = new ArrayList<>();
        for (String address : addresses == null ? new String[0] : addresses.split(",")) wanted.add(address(address));
        ObjectNode page = EntityStore.JSON.createObjectNode();
        ArrayNode content = page.putArray("content");
        for (Stored leaf : store.find("leaf", leaf -> addresses == null ? userId.equals(leaf.owner)
                : wanted.contains(leaf.json.path("btDeviceAddress").asText()))) {
            boolean other = leaf.owner != null && !leaf.owner.equals(userId);
            content.add(other ? leaf.json.deepCopy().retain("typeName", "id", "btDeviceAddress", "password", "type") : leaf.json.deepCopy());
        }
        return page;
    }

    /**
     * Adds the device if the server does not know it and assigns it to the user, with its user
     * settings (made on the first assignment); 412 when another user owns it.
     */
    private JsonNode assignLeaf(ObjectNode body, String userId) {
        String address = address(body.path("btDeviceAddress").asText(""));
        if (address.isEmpty()) throw new HttpError(400, "No btDeviceAddress");
        body.put("btDeviceAddress", address);
        body.put("typeName", "Leaf");
        List<Stored> known = store.find("leaf", leaf -> leaf.json.path("btDeviceAddress").asText().equals(address));
        Stored leaf;
        if (known.isEmpty()) {
            leaf = store.create("leaf", userId, false, body);
        } else {
            leaf = known.get(0);
            if (leaf.owner != null && !leaf.owner.equals(userId)) throw new HttpError(412, "The device is assigned to another user");
            leaf.owner = userId;
            store.update(leaf, body);
        }
        String leafId = leaf.id();
        List<Stored> settings = store.find("leaf-user-settings", s -> userId.equals(s.owner) && s.json.path("leaf").path("id").asText().equals(leafId));
        Stored leafSettings = settings.isEmpty() ? store.create("leaf-user-settings", userId, false,
                EntityStore.JSON.createObjectNode().put("typeName", "LeafUserSettings").set("leaf", EntityStore.ref("Leaf", leafId)))
                : settings.get(0);
        leaf.json.set("leafUserSettings", leafSettings.json.deepCopy().without("leaf"));
        return leaf.json.deepCopy();
    }

    private JsonNode unassignLeaf(String leafId, String userId) {
        store.delete(owned("leaf", leafId, userId), true);
        return null;
    }

    /** The version is kept with the leaf, as its newest one. */
    private JsonNode addFwVersion(ObjectNode version, String leafId, String userId) {
        Stored leaf = owned("leaf", leafId, userId);
        version.remove("id");
        Stored stored = store.create("leaf-fw-version", userId, false, version);
        if (!leaf.json.path("fwVersions").isArray()) leaf.json.putArray("fwVersions");
        ((ArrayNode) leaf.json.get("fwVersions")).add(stored.json.deepCopy());
        leaf.json.set("currentFwVersion", stored.json.deepCopy());
        store.touch(leaf);
        stored.json.set("leaf", EntityStore.ref("Leaf", leafId));
        return stored.json.deepCopy();
    }

    /**
     * A timer or an alarm of the user's leaf; 409 when the leaf has one already (for alarms: one
     * with the same alarmIndex).
     */
    private JsonNode addToLeaf(String group, String slot, ObjectNode entity, String leafId, String userId) {
        owned("leaf", leafId, userId);
        if (!store.find(group, s -> userId.equals(s.owner) && s.json.path("leaf").path("id").asText().equals(leafId)
                && (slot == null || s.json.path(slot).equals(entity.path(slot)))).isEmpty()) {
            throw new HttpError(409, "The leaf has this " + group + " already");
        }
        entity.set("leaf", EntityStore.ref("Leaf", leafId));
        return keep(group, entity, userId);
    }

    /** The SPRING devices the server knows at the addresses that no other user owns: [{id, bluetoothAddress}]. */
    private JsonNode queryDevices(ObjectNode query, String userId) {
        List<String> wanted = new ArrayList<>();
        for (JsonNode address : query.path("bluetoothAddresses")) wanted.add(address(address.asText()));
        ArrayNode available = EntityStore.JSON.createArrayNode();
        for (Stored device : store.find("leaf", leaf -> "SPRING".equals(leaf.json.path("type").asText())
                && wanted.contains(leaf.json.path("btDeviceAddress").asText()) && (leaf.owner == null || leaf.owner.equals(userId)))) {
            available.addObject().put("id", device.id()).put("bluetoothAddress", device.json.path("btDeviceAddress").asText());
        }
        return available;
    }

    /** One registration a push token: the same token again replaces the old one. */
    private JsonNode registerFcmDevice(ObjectNode device, String userId) {
        String token = device.path("fcmToken").asText("");
        if (token.isEmpty()) throw new HttpError(400, "No fcmToken");
        List<Stored> known = store.find("fcm-device", s -> s.json.path("fcmToken").asText().equals(token));
        if (known.isEmpty()) {
            keep("fcm-device", device, userId);
        } else {
            known.get(0).owner = userId;
            store.update(known.get(0), device);
        }
        return null;
    }

    /** Keeps the multipart part "data" as the user's file at the path. */
    private JsonNode keepFile(Request r, String path, String userId) {
        String type = String.valueOf(r.header("Content-Type"));
        int at = type.indexOf("boundary=");
        if (at < 0) throw new HttpError(400, "No multipart body");
        byte[] delimiter = ("--" + type.substring(at + 9).split(";")[0].replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] separator = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        for (int start = indexOf(r.body, delimiter, 0); start >= 0; ) {
            int next = indexOf(r.body, delimiter, start + delimiter.length);
            int headersEnd = indexOf(r.body, separator, start);
            if (next < 0 || headersEnd < 0 || headersEnd > next) break;
            String headers = new String(r.body, start, headersEnd - start, StandardCharsets.ISO_8859_1);
            if (headers.contains("name=\"data\"")) {
                byte[] data = Arrays.copyOfRange(r.body, headersEnd + separator.length, next - 2);
                ObjectNode file = EntityStore.JSON.createObjectNode().put("path", path).put("size", data.length)
                        .put("data", Base64.getEncoder().encodeToString(data));
                keep("client-fs", file, userId);
                return null;
            }
            start = next;
        }
        throw new HttpError(400, "No part named data");
    }

    private static int indexOf(byte[] data, byte[] wanted, int from) {
        outer:
        for (int i = from; i <= data.length - wanted.length; i++) {
            for (int j = 0; j < wanted.length; j++) {
                if (data[i + j] != wanted[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static String decode(String value) {
        return URLDecoder.decode(value, StandardCharsets.UTF_8);
    }
}

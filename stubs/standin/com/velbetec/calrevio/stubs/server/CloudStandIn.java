/*
 * STAND-IN SERVER. The app talks to a print cloud (account/OAuth server, print API, api2 server,
 * id server and Azure blob storage for uploads). Those real servers cannot be had here, so this
 * small loopback server plays their part for the Robolectric tests and the start command. It is not
 * the real service: it keeps users, organisations and printers from standin-data.json and whatever
 * the app sends it (tokens, sign-ups, uploads, print jobs) in memory, and answers from that.
 * The app's four base URLs (res/values) point at http://127.0.0.1:18080/.
 */
package com.velbetec.calrevio.stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CloudStandIn {
    public static final int DEFAULT_PORT = 18080;
    static final ObjectMapper JSON = new ObjectMapper();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final DateTimeFormatter API2_TIME =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'").withZone(ZoneOffset.UTC);
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final Pattern PDF_PAGE = Pattern.compile("/Type\\s*/Page(?![s\\w])");

    // ---- what the stand-in holds; public so that tests can check it ----

    public static final class Account {
        public final String id;
        public String email, password, firstName, lastName, preferredLanguage, dateJoined, externalProvider;
        public boolean staff, verified;
        /** Organisation id to the user's roles in it, in the order the user joined them. */
        public final Map<String, List<String>> organizations = new LinkedHashMap<>();
        public final Map<String, Boolean> settings = new LinkedHashMap<>();
        public final List<HeldJob> heldJobs = new ArrayList<>();

        Account(String id, String email) {
            this.id = id;
            this.email = email;
        }

        String defaultOrganization() {
            return organizations.isEmpty() ? null : organizations.keySet().iterator().next();
        }

        String displayName() {
            String name = ((firstName == null ? "" : firstName) + " " + (lastName == null ? "" : lastName)).trim();
            return name.isEmpty() ? email : name;
        }
    }

    /** A job waiting on the server until the user releases it (pull printing / print later). */
    public static final class HeldJob {
        public final String id, fileName, displayName, created;
        public String status = "INQUEUE", lastUpdated;
        public final byte[] bytes;

        HeldJob(String id, String fileName, String displayName, String created, byte[] bytes) {
            this.id = id;
            this.fileName = fileName;
            this.displayName = displayName;
            this.created = created;
            this.lastUpdated = created;
            this.bytes = bytes;
        }
    }

    /** A print job made by POST /sfapi/print/ (cloud, near-by, or the release of a held job). */
    public static final class Job {
        public final String id, fileId, printerId, printerDriver, alias, type, userId, organizationId, propertiesJson;
        public final Map<String, Object> properties;
        public final byte[] bytes;
        public final boolean printAndDelete;
        public final Instant created = Instant.now();
        public String releasedHeldJobId;
        /** 1246 waiting, 129 printing, 0 done (the values the app's worker reads). */
        public volatile int status = 1246;
        public int polls, pagesTotal, pagesPrinted;

        Job(String fileId, String printerId, String printerDriver, String alias, String type, Token token,
            JsonNode properties, byte[] bytes, boolean printAndDelete) {
            this.id = UUID.randomUUID().toString();
            this.fileId = fileId;
            this.printerId = printerId;
            this.printerDriver = printerDriver;
            this.alias = alias;
            this.type = type;
            this.userId = token.userId;
            this.organizationId = token.orgId;
            this.propertiesJson = properties == null || properties.isMissingNode() ? "null" : properties.toString();
            this.properties = properties != null && properties.isObject()
                    ? JSON.convertValue(properties, Map.class) : new LinkedHashMap<>();
            this.bytes = bytes;
            this.printAndDelete = printAndDelete;
        }
    }

    static final class Organization {
        final String id;
        String name;
        JsonNode profile;
        Boolean isPrivate;
        final List<JsonNode> printers = new ArrayList<>();

        Organization(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    static final class Token {
        final String value, userId, scope;
        String orgId;
        long expiresAt;
        final Token refresh; // for an access token: the refresh token it was issued with

        Token(String userId, String orgId, String scope, long expiresAt, Token refresh) {
            this.value = randomToken();
            this.userId = userId;
            this.orgId = orgId;
            this.scope = scope;
            this.expiresAt = expiresAt;
            this.refresh = refresh;
        }
    }

    private record Grant(String userId, String challenge, String method, String redirectUri, long expiresAt) {
    }

    /** An HTTP answer. */
    static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    private static final class Fail extends Exception {
        final Reply reply;

        Fail(Reply reply) {
            super(null, null, false, false);
            this.reply = reply;
        }
    }

    private record Req(String method, String path, String key, Map<String, String> query,
                       Map<String, String> headers, byte[] body) {
    }

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Organization> organizations = new LinkedHashMap<>();
    private final Map<String, Token> accessTokens = new HashMap<>();
    private final Map<String, Token> refreshTokens = new HashMap<>();
    private final Map<String, Grant> codes = new HashMap<>();
    private final Map<String, String> pairings = new LinkedHashMap<>(); // pairing code -> approving user id or ""
    private final Map<String, Job> jobs = new LinkedHashMap<>();
    private final BlobStore blobs = new BlobStore();
    private final JsonNode drivers, driverProperties, configuration, passwordPolicy, providers;
    private final String driversEtag;
    private long tokenLifetimeSeconds = 3600;
    private HttpServer server;
    private ExecutorService executor;
    private String baseUrl;
    private volatile boolean verbose;

    private CloudStandIn(JsonNode data) {
        for (JsonNode o : data.path("organizations")) {
            Organization org = new Organization(o.path("id").asText(), o.path("name").asText());
            o.path("printers").forEach(org.printers::add);
            organizations.put(org.id, org);
        }
        for (JsonNode u : data.path("users")) {
            Account a = new Account(u.path("id").asText(), u.path("email").asText());
            a.password = u.hasNonNull("password") ? u.get("password").asText() : null;
            a.firstName = u.path("first_name").asText("");
            a.lastName = u.path("last_name").asText("");
            a.preferredLanguage = u.path("preferred_language").asText("en");
            a.dateJoined = u.path("date_joined").asText("2024-01-01T00:00:00Z");
            a.staff = u.path("is_staff").asBoolean(false);
            a.verified = u.path("is_verified").asBoolean(true);
            for (JsonNode m : u.path("organizations")) a.organizations.put(m.path("id").asText(), strings(m.path("roles")));
            u.path("settings").fields().forEachRemaining(e -> a.settings.put(e.getKey(), e.getValue().asBoolean()));
            for (JsonNode h : u.path("held_jobs")) {
                byte[] bytes = h.has("content_base64") ? Base64.getDecoder().decode(h.get("content_base64").asText())
                        : h.path("content").asText("").getBytes(StandardCharsets.UTF_8);
                a.heldJobs.add(new HeldJob(h.path("id").asText(), h.path("file_name").asText(),
                        h.path("display_name").asText(), h.path("created").asText(), bytes));
            }
            accounts.put(a.id, a);
        }
        drivers = data.path("drivers");
        driverProperties = data.path("driver_properties");
        configuration = data.path("configuration");
        passwordPolicy = data.path("password_policy");
        providers = data.path("external_providers");
        driversEtag = "\"" + sha256(drivers.toString().getBytes(StandardCharsets.UTF_8)).substring(0, 16) + "\"";
    }

    // ---- start, stop and what tests read ----

    /** Starts the stand-in on 127.0.0.1:port (0 = any free port) with standin-data.json from the class path. */
    public static CloudStandIn start(int port) {
        return start(port, null);
    }

    /** As start(port), with the data read from dataFile when it is not null. */
    public static CloudStandIn start(int port, Path dataFile) {
        try {
            CloudStandIn standIn = new CloudStandIn(loadData(dataFile));
            standIn.listen(port);
            return standIn;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        CloudStandIn standIn = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT,
                args.length > 1 ? Path.of(args[1]) : null);
        standIn.verbose = true;
        Runtime.getRuntime().addShutdownHook(new Thread(standIn::stop));
        System.out.println("Calrevio cloud stand-in listening on " + standIn.baseUrl() + "/");
        new CountDownLatch(1).await();
    }

    public void stop() {
        if (server != null) server.stop(0);
        if (executor != null) executor.shutdownNow();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** http://127.0.0.1:PORT (no trailing slash). */
    public String baseUrl() {
        return baseUrl;
    }

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    public synchronized List<Job> jobs() {
        return new ArrayList<>(jobs.values());
    }

    public synchronized Job job(String id) {
        return jobs.get(id);
    }

    /** Committed blobs (uploaded documents) by file id. */
    public Map<String, byte[]> blobs() {
        return blobs.committed();
    }

    /** Block ids a blob was committed from (empty for a single Put Blob). */
    public List<String> blobBlockIds(String fileId) {
        return blobs.committedBlockIds(fileId);
    }

    public synchronized List<Account> accounts() {
        return new ArrayList<>(accounts.values());
    }

    public synchronized Account account(String email) {
        return byEmail(email);
    }

    /** Organisation id to name. */
    public synchronized Map<String, String> organizations() {
        Map<String, String> out = new LinkedHashMap<>();
        organizations.values().forEach(o -> out.put(o.id, o.name));
        return out;
    }

    public synchronized List<HeldJob> heldJobs(String email) {
        Account a = byEmail(email);
        return a == null ? List.of() : new ArrayList<>(a.heldJobs);
    }

    /** Adds a held job for the user, as if the user had printed "later" from elsewhere. */
    public synchronized HeldJob addHeldJob(String email, String displayName, byte[] bytes) {
        String id = UUID.randomUUID().toString();
        HeldJob job = new HeldJob(id, id + "-" + displayName, displayName, API2_TIME.format(Instant.now()), bytes);
        byEmail(email).heldJobs.add(job);
        return job;
    }

    /** Lifetime of the access tokens issued from now on (expires_in). */
    public synchronized void setTokenLifetimeSeconds(long seconds) {
        tokenLifetimeSeconds = seconds;
    }

    /** Every access token issued so far expires now; refresh tokens stay valid. */
    public synchronized void expireAllAccessTokens() {
        long now = System.currentTimeMillis();
        accessTokens.values().forEach(t -> t.expiresAt = Math.min(t.expiresAt, now - 1));
    }

    /** What the authorize page issues after a sign-in: a code for the user, bound to an S256 challenge. */
    public synchronized String issueAuthorizationCode(String email, String codeChallenge) {
        String code = randomToken();
        codes.put(code, new Grant(byEmail(email).id, codeChallenge, "S256", null, System.currentTimeMillis() + 600_000));
        return code;
    }

    /** What signing in on the pairing page does: the user approves the pairing code. */
    public synchronized void approvePairing(String pairingCode, String email) {
        if (pairings.containsKey(pairingCode)) pairings.put(pairingCode, byEmail(email).id);
    }

    // ---- HTTP plumbing ----

    private static JsonNode loadData(Path dataFile) throws IOException {
        if (dataFile != null) return JSON.readTree(dataFile.toFile());
        try (InputStream in = CloudStandIn.class.getResourceAsStream("standin-data.json")) {
            if (in != null) return JSON.readTree(in);
        }
        Path fallback = Path.of("stubs/standin/com/velbetec/calrevio/stubs/server/standin-data.json");
        if (Files.exists(fallback)) return JSON.readTree(fallback.toFile());
        throw new IOException("standin-data.json is neither on the class path nor at " + fallback.toAbsolutePath());
    }

    private void listen(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "cloud-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::exchange);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void exchange(HttpExchange ex) {
        Reply reply;
        String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        try {
            URI uri = ex.getRequestURI();
            String path = uri.getPath().replaceAll("/{2,}", "/");
            while (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            Map<String, String> headers = new HashMap<>();
            ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(Locale.ROOT), v.get(0)));
            Req r = new Req(method, path, path.toLowerCase(Locale.ROOT), FormData.urlEncoded(uri.getRawQuery()),
                    headers, ex.getRequestBody().readAllBytes());
            reply = r.key.startsWith("/" + BlobStore.ACCOUNT + "/")
                    ? blobs.handle(method, path, r.query, headers, r.body) : route(r);
        } catch (Fail f) {
            reply = f.reply;
        } catch (Exception e) {
            e.printStackTrace();
            reply = apiError(500, "server_error", String.valueOf(e));
        }
        if (verbose) System.out.println(method + " " + ex.getRequestURI() + " -> " + reply.status);
        try {
            if (reply.contentType != null) ex.getResponseHeaders().set("Content-Type", reply.contentType);
            reply.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
            boolean noBody = reply.body.length == 0 || method.equals("HEAD") || reply.status == 204;
            ex.sendResponseHeaders(reply.status, noBody ? -1 : reply.body.length);
            if (!noBody) {
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(reply.body);
                }
            }
        } catch (IOException e) {
            if (verbose) System.out.println("reply failed: " + e);
        } finally {
            ex.close();
        }
    }

    private synchronized Reply route(Req r) throws Fail {
        switch (r.key) {
            case "/oauth/access_token": return accessToken(need(r, "POST"));
            case "/oauth/revoke": return revoke(need(r, "POST"));
            case "/oauth/pair": return pair(need(r, "POST"));
            case "/oauth/authorize": return authorize(r);
            case "/v1/users/me": return json(200, userJson(account(bearer(need(r, "GET")))));
            case "/auth/me": return session(need(r, "GET"));
            case "/v1/organizations": return organizationList(need(r, "GET"));
            case "/v1/signup": return signUp(need(r, "POST"));
            case "/v1/signup/complete": return signUpComplete(need(r, "POST"));
            case "/sfapi/getconfiguration": optionalBearer(need(r, "GET")); return json(200, configuration);
            case "/sfapi/getprinter": return printers(need(r, "GET"));
            case "/sfapi/getprinterproperties": return printerProperties(need(r, "GET"));
            case "/sfapi/getdriverproperties": return driverProperties(need(r, "GET"));
            case "/sfapi/getprinterdriver": optionalBearer(need(r, "GET")); return json(200, drivers).header("ETag", driversEtag);
            case "/sfapi/prepareupload": return prepareUpload(need(r, "GET"));
            case "/sfapi/print": return print(need(r, "POST"));
            case "/sfapi/status": return status(need(r, "GET"));
            case "/printing/v1/printjobs": return heldJobList(need(r, "GET"));
            case "/printing/v1/users/me": return userSettings(need(r, "GET"));
            case "/tokensignup/policies": return json(200, obj().set("passwordPolicy", passwordPolicy));
            default: break;
        }
        if (r.key.startsWith("/v1/organizations/")) return organization(need(r, "GET"), lastSegment(r.path));
        if (r.key.startsWith("/printing/v1/printjobs/")) return deleteHeldJob(need(r, "DELETE"), lastSegment(r.path));
        return apiError(404, "not_found", "No such resource: " + r.path);
    }

    private static Req need(Req r, String method) throws Fail {
        if (!r.method.equals(method)) throw new Fail(apiError(405, "method_not_allowed", r.method + " is not allowed on " + r.path));
        return r;
    }

    /** The /oauth/ calls and sign-up carry the client's Basic credentials; any credentials pass. */
    private static void requireBasic(Req r) throws Fail {
        String auth = r.headers.getOrDefault("authorization", "").trim();
        if (!auth.regionMatches(true, 0, "Basic", 0, 5)) {
            throw new Fail(tokenError(401, "invalid_client", "Client authentication (Basic) is required.")
                    .header("WWW-Authenticate", "Basic realm=\"calrevio\""));
        }
    }

    private Token bearer(Req r) throws Fail {
        String auth = r.headers.getOrDefault("authorization", "").trim();
        if (!auth.regionMatches(true, 0, "Bearer ", 0, 7)) throw unauthorized("An access token is required.");
        Token t = accessTokens.get(auth.substring(7).trim());
        if (t == null) throw unauthorized("The access token is unknown or revoked.");
        if (t.expiresAt <= System.currentTimeMillis()) throw unauthorized("The access token has expired.");
        return t;
    }

    /** Configuration and drivers are read before sign-in too (with Basic); a Bearer token must be valid. */
    private void optionalBearer(Req r) throws Fail {
        if (r.headers.getOrDefault("authorization", "").trim().regionMatches(true, 0, "Bearer", 0, 6)) bearer(r);
    }

    private static Fail unauthorized(String why) {
        return new Fail(apiError(401, "invalid_token", why).header("WWW-Authenticate", "Bearer error=\"invalid_token\""));
    }

    private Account account(Token t) {
        return accounts.get(t.userId);
    }

    // ---- account server ----

    private Reply accessToken(Req r) throws Fail {
        requireBasic(r);
        Map<String, String> f = FormData.parse(r.headers.get("content-type"), r.body);
        String grant = f.getOrDefault("grant_type", "");
        String scope = f.getOrDefault("scope", "printing");
        switch (grant) {
            case "password": {
                Account a = byEmail(f.get("username"));
                if (a == null || a.password == null || !a.password.equals(f.get("password"))) {
                    return tokenError(400, "invalid_grant", "The user name or password is incorrect.");
                }
                return issueTokens(a, a.defaultOrganization(), scope, null);
            }
            case "external_token": {
                String provider = f.getOrDefault("external_provider", "");
                if (!strings(providers).contains(provider.toLowerCase(Locale.ROOT))) {
                    return tokenError(400, "invalid_request", "Unsupported external provider: " + provider);
                }
                Account a = byEmail(emailOfExternalToken(f.get("external_token")));
                if (a == null) return tokenError(400, "invalid_grant", "No account is linked to this " + provider + " sign-in.");
                return issueTokens(a, a.defaultOrganization(), scope, null);
            }
            case "authorization_code": {
                Grant g = codes.remove(f.getOrDefault("code", ""));
                if (g == null || g.expiresAt < System.currentTimeMillis()) {
                    return tokenError(400, "invalid_grant", "The authorization code is invalid or has expired.");
                }
                if (g.challenge != null && !g.challenge.equals(pkce(g.method, f.get("code_verifier")))) {
                    return tokenError(400, "invalid_grant", "The code verifier does not match the code challenge.");
                }
                Account a = accounts.get(g.userId);
                return issueTokens(a, a.defaultOrganization(), scope, null);
            }
            case "pairing_code": {
                String userId = pairings.get(f.getOrDefault("pairing_code", ""));
                if (userId == null) return tokenError(400, "invalid_grant", "The pairing code is unknown.");
                if (userId.isEmpty()) return tokenError(400, "authorization_pending", "pairing not authorized");
                pairings.remove(f.get("pairing_code"));
                Account a = accounts.get(userId);
                return issueTokens(a, a.defaultOrganization(), scope, null);
            }
            case "refresh_token":
            case "switch_organization": {
                Token refresh = refreshTokens.get(f.getOrDefault("refresh_token", ""));
                if (refresh == null) return tokenError(400, "invalid_grant", "The refresh token is invalid or revoked.");
                Account a = accounts.get(refresh.userId);
                if (grant.equals("refresh_token")) {
                    // an organisation made at sign-up completion is picked up here
                    if (refresh.orgId == null || !a.organizations.containsKey(refresh.orgId)) refresh.orgId = a.defaultOrganization();
                    return issueTokens(a, refresh.orgId, refresh.scope, refresh);
                }
                String org = f.getOrDefault("organization_id", "");
                if (!a.organizations.containsKey(org)) {
                    return tokenError(400, "invalid_grant", "The user is not a member of organization " + org + ".");
                }
                return issueTokens(a, org, refresh.scope, null);
            }
            default:
                return tokenError(400, "unsupported_grant_type", "Unsupported grant_type: " + grant);
        }
    }

    /** New access token; a new refresh token too unless one is given to keep. */
    private Reply issueTokens(Account a, String orgId, String scope, Token keepRefresh) {
        Token refresh = keepRefresh != null ? keepRefresh : new Token(a.id, orgId, scope, Long.MAX_VALUE, null);
        refreshTokens.put(refresh.value, refresh);
        Token access = new Token(a.id, orgId, scope, System.currentTimeMillis() + tokenLifetimeSeconds * 1000, refresh);
        accessTokens.put(access.value, access);
        ObjectNode n = obj().put("access_token", access.value).put("refresh_token", refresh.value)
                .put("token_type", "Bearer").put("expires_in", tokenLifetimeSeconds).put("scope", scope);
        return json(200, n).header("Cache-Control", "no-store");
    }

    private Reply revoke(Req r) throws Fail {
        requireBasic(r);
        String token = FormData.parse(r.headers.get("content-type"), r.body).getOrDefault("token", "");
        Token refresh = refreshTokens.remove(token);
        if (refresh != null) accessTokens.values().removeIf(t -> t.refresh == refresh);
        accessTokens.remove(token);
        return json(200, obj());
    }

    private Reply pair(Req r) throws Fail {
        requireBasic(r);
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 8; i++) code.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(RANDOM.nextInt(32)));
        pairings.put(code.toString(), "");
        return json(200, obj().put("pairing_code", code.toString())
                .put("auth_url", baseUrl + "/oauth/authorize/?pairing_code=" + code));
    }

    /**
     * The sign-in page the app opens in a browser: GET shows a form, and the form (or a GET that
     * already carries username and password) signs in, then redirects to redirect_uri with a code,
     * or approves a pairing code.
     */
    private Reply authorize(Req r) {
        Map<String, String> p = new LinkedHashMap<>(r.query);
        if (r.method.equals("POST")) p.putAll(FormData.parse(r.headers.get("content-type"), r.body));
        if (!p.containsKey("username")) return authorizePage(p, null);
        Account a = byEmail(p.get("username"));
        if (a == null || a.password == null || !a.password.equals(p.get("password"))) {
            return authorizePage(p, "The user name or password is incorrect.");
        }
        if (p.containsKey("pairing_code")) {
            if (!pairings.containsKey(p.get("pairing_code"))) return authorizePage(p, "The pairing code is unknown.");
            pairings.put(p.get("pairing_code"), a.id);
            return html(200, "<p>The device is paired. You can return to the app.</p>");
        }
        String redirect = p.get("redirect_uri");
        if (redirect == null || redirect.isEmpty()) return html(400, "<p>redirect_uri is missing.</p>");
        String code = randomToken();
        codes.put(code, new Grant(a.id, p.get("code_challenge"), p.getOrDefault("code_challenge_method", "plain"),
                redirect, System.currentTimeMillis() + 600_000));
        String location = redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code
                + (p.containsKey("state") ? "&state=" + URLEncoder.encode(p.get("state"), StandardCharsets.UTF_8) : "");
        return new Reply(302, null, new byte[0]).header("Location", location);
    }

    private static Reply authorizePage(Map<String, String> params, String error) {
        StringBuilder form = new StringBuilder("<form method=\"post\" action=\"/oauth/authorize/\">");
        params.forEach((k, v) -> {
            if (!k.equals("username") && !k.equals("password")) {
                form.append("<input type=\"hidden\" name=\"").append(esc(k)).append("\" value=\"").append(esc(v)).append("\">");
            }
        });
        form.append("<p><input name=\"username\" type=\"email\" placeholder=\"E-mail\"></p>")
                .append("<p><input name=\"password\" type=\"password\" placeholder=\"Password\"></p>")
                .append("<p><button type=\"submit\">Sign in</button></p></form>");
        return html(200, (error == null ? "" : "<p class=\"error\">" + esc(error) + "</p>") + form);
    }

    private Reply session(Req r) throws Fail {
        Token t = bearer(r);
        List<String> roles = t.orgId == null ? List.of() : account(t).organizations.getOrDefault(t.orgId, List.of());
        ObjectNode n = obj().put("user_id", t.userId).put("organization_id", t.orgId == null ? "" : t.orgId);
        n.set("roles", JSON.valueToTree(roles));
        return json(200, n);
    }

    private Reply organizationList(Req r) throws Fail {
        Account a = account(bearer(r));
        ArrayNode results = JSON.createArrayNode();
        a.organizations.keySet().forEach(id -> results.add(orgJson(organizations.get(id))));
        return json(200, obj().put("count", results.size()).set("results", results));
    }

    private Reply organization(Req r, String id) throws Fail {
        Account a = account(bearer(r));
        Organization org = organizations.get(id);
        if (org == null) return apiError(404, "not_found", "Organization " + id + " does not exist.");
        if (!a.organizations.containsKey(id)) return apiError(403, "forbidden", "The user is not a member of organization " + id + ".");
        return json(200, orgJson(org));
    }

    private Reply signUp(Req r) throws Fail {
        requireBasic(r);
        JsonNode body = readJson(r);
        String email;
        String password = null;
        String provider = null;
        if (body.hasNonNull("provider")) {
            provider = body.get("provider").asText().toLowerCase(Locale.ROOT);
            if (!strings(providers).contains(provider)) return signUpError("InvalidProvider", "Unsupported provider " + provider);
            email = emailOfExternalToken(body.path("token").asText(null));
            if (email == null) return signUpError("InvalidToken", "The " + provider + " token names no e-mail address.");
        } else {
            email = body.path("username").asText("").trim();
            password = body.path("password").asText("");
            if (!EMAIL.matcher(email).matches()) return signUpError("InvalidEmail", "'" + email + "' is not a valid e-mail address.");
        }
        if (byEmail(email) != null) {
            Map<String, String> duplicate = new LinkedHashMap<>();
            duplicate.put("DuplicateUserName", "User name '" + email + "' is already taken.");
            duplicate.put("DuplicateEmail", "Email '" + email + "' is already taken.");
            return signUpError("DuplicateUserName", "User name '" + email + "' is already taken.", duplicate);
        }
        if (password != null) {
            Map<String, String> failed = passwordErrors(password);
            if (!failed.isEmpty()) {
                return signUpError(failed.keySet().iterator().next(), "The password does not meet the password policy.", failed);
            }
        }
        Account a = new Account("u-" + UUID.randomUUID().toString().substring(0, 8), email);
        a.password = password;
        a.externalProvider = provider;
        a.preferredLanguage = "en";
        a.dateJoined = Instant.now().toString();
        a.verified = provider != null;
        a.settings.put("local_printing_enabled", true);
        accounts.put(a.id, a);
        return json(201, obj().put("id", a.id).put("username", a.email));
    }

    private Reply signUpComplete(Req r) throws Fail {
        Token t = bearer(r);
        Account a = account(t);
        JsonNode body = readJson(r);
        JsonNode user = body.path("user");
        JsonNode orgIn = body.path("organization");
        String first = text(user, "first_name", "firstName");
        String last = text(user, "last_name", "lastName");
        if (first == null || first.isBlank() || last == null || last.isBlank()) {
            return signUpError("InvalidModel", "user.first_name and user.last_name are required.");
        }
        a.firstName = first.trim();
        a.lastName = last.trim();
        String language = text(user, "preferred_language", "language");
        if (language != null) a.preferredLanguage = language;
        String orgName = text(orgIn, "name");
        String orgId = t.orgId != null ? t.orgId : a.defaultOrganization();
        Organization org = orgId == null ? null : organizations.get(orgId);
        if (org == null) {
            org = new Organization("o-" + UUID.randomUUID().toString().substring(0, 8), "Private");
            organizations.put(org.id, org);
            a.organizations.put(org.id, List.of("admin", "user"));
        }
        if (orgName != null && !orgName.isBlank()) org.name = orgName.trim();
        if (orgIn.has("profile")) org.profile = orgIn.get("profile");
        if (orgIn.has("private")) org.isPrivate = orgIn.get("private").asBoolean();
        for (Map<String, Token> m : List.of(accessTokens, refreshTokens)) {
            for (Token tok : m.values()) if (tok.userId.equals(a.id) && tok.orgId == null) tok.orgId = org.id;
        }
        ObjectNode u = obj().put("id", a.id).put("first_name", a.firstName).put("last_name", a.lastName)
                .put("preferred_language", a.preferredLanguage);
        ObjectNode o = orgJson(org);
        if (org.profile != null) o.set("profile", org.profile);
        if (org.isPrivate != null) o.put("private", org.isPrivate);
        return json(200, obj().<ObjectNode>set("user", u).set("organization", o));
    }

    // ---- print API ----

    private Reply printers(Req r) throws Fail {
        Token t = bearer(r);
        ArrayNode out = JSON.createArrayNode();
        for (JsonNode p : printersOf(t.orgId)) {
            out.add(obj().put("Location", p.path("Location").asText()).put("Name", p.path("Name").asText())
                    .put("Id", p.path("Id").asText()).put("is_queue", p.path("is_queue").asBoolean()));
        }
        return json(200, out);
    }

    private Reply printerProperties(Req r) throws Fail {
        Token t = bearer(r);
        String id = r.query.containsKey("id") ? r.query.get("id") : r.query.get("printer");
        JsonNode p = findPrinter(t.orgId, id);
        if (p == null) return apiError(404, "not_found", "Printer " + id + " is not a printer of this organization.");
        ObjectNode props = p.path("properties").deepCopy();
        props.put("Id", p.path("Id").asText()).put("Name", p.path("Name").asText()).put("Location", p.path("Location").asText());
        return json(200, JSON.createArrayNode().add(props));
    }

    /** Properties of a driver model: its own entry in driver_properties, else the "*" entry named after the model. */
    private Reply driverProperties(Req r) throws Fail {
        optionalBearer(r);
        String id = r.query.getOrDefault("id", "");
        JsonNode model = null;
        for (JsonNode m : drivers.path("Manufacturers")) {
            for (JsonNode mo : m.path("Models")) if (id.equals(mo.path("Id").asText())) model = mo;
        }
        if (model == null) return apiError(404, "not_found", "No driver model with id " + id + ".");
        ObjectNode props = driverProperties.has(id) ? driverProperties.get(id).deepCopy() : driverProperties.path("*").deepCopy();
        if (!props.has("Name")) props.put("Name", model.path("Driver").asText());
        return json(200, JSON.createArrayNode().add(props));
    }

    private Reply prepareUpload(Req r) throws Fail {
        Token t = bearer(r);
        String fileId = UUID.randomUUID().toString();
        return json(200, obj().put("fileid", fileId).put("sasUri", blobs.prepare(baseUrl, fileId, t.userId)));
    }

    /**
     * A CalrevioPrintRequest (printerid) makes a job on a printer of the token's organisation. A
     * NearByPrintRequest (printerdriver, no printerid) answers the job's bytes for a Wi-Fi printer.
     * The file is an upload of the user, or one of the user's held jobs, which is then released.
     */
    private Reply print(Req r) throws Fail {
        Token t = bearer(r);
        Account a = account(t);
        JsonNode req = readJson(r);
        String fileId = text(req, "fileid");
        String printerId = text(req, "printerid", "printer");
        String driver = text(req, "printerdriver", "driver");
        boolean nearBy = printerId == null && driver != null;
        BlobStore.Upload upload = fileId == null ? null : blobs.get(fileId);
        HeldJob held = null;
        byte[] bytes = null;
        if (upload != null && upload.content != null && upload.userId.equals(a.id)) {
            bytes = upload.content;
        } else if (fileId != null) {
            held = a.heldJobs.stream().filter(h -> fileId.equals(h.id) || fileId.equals(h.fileName)).findFirst().orElse(null);
            if (held != null) bytes = held.bytes;
        }
        if (nearBy) {
            if (bytes == null) return apiError(400, "file_not_found", "No uploaded file or held job " + fileId + ".");
            if (!knownDriver(driver)) return apiError(400, "unknown_driver", "Unknown printer driver " + driver + ".");
        } else {
            if (printerId == null) return printResponse("", 400, "printerid is missing.");
            if (findPrinter(t.orgId, printerId) == null) return printResponse("", 404, "Printer " + printerId + " not found.");
            if (bytes == null) return printResponse("", 404, "File " + fileId + " not found.");
        }
        String type = text(req, "type");
        if (type == null && held != null) type = held.fileName.substring(held.fileName.lastIndexOf('.') + 1);
        Job job = new Job(fileId, printerId, driver, text(req, "alias"), type, t, req.get("properties"), bytes,
                req.path("printanddelete").asBoolean(false));
        job.pagesTotal = countPages(bytes, type) * Math.max(1, copies(job.properties));
        if (held != null) {
            a.heldJobs.remove(held);
            job.releasedHeldJobId = held.id;
        }
        jobs.put(job.id, job);
        if (!nearBy) return printResponse(job.id, 0, "The job was queued.");
        job.status = 0; // rendered and handed to the app, which sends it to the printer
        job.pagesPrinted = job.pagesTotal;
        return new Reply(200, "application/octet-stream", bytes)
                .header("Content-Disposition", "attachment; filename=\"" + job.id + ".prn\"");
    }

    /** The first poll of a job answers 129 (printing), later polls 0 (done). */
    private Reply status(Req r) throws Fail {
        Token t = bearer(r);
        Job job = jobs.get(r.query.getOrDefault("id", ""));
        if (job == null || !job.userId.equals(t.userId)) {
            return json(200, obj().put("jobpagesprinted", 0).put("jobpagestotal", 0).put("jobposition", 0)
                    .put("jobstatus", 2).put("jobstatusstring", "Error: unknown job"));
        }
        job.polls++;
        if (job.status != 0) {
            job.status = job.polls == 1 ? 129 : 0;
            job.pagesPrinted = job.status == 0 ? job.pagesTotal : 0;
        }
        return json(200, obj().put("jobpagesprinted", job.pagesPrinted).put("jobpagestotal", job.pagesTotal)
                .put("jobposition", job.status == 0 ? 0 : 1).put("jobstatus", job.status)
                .put("jobstatusstring", job.status == 0 ? "Printed" : "Printing"));
    }

    // ---- api2 ----

    private Reply heldJobList(Req r) throws Fail {
        Account a = account(bearer(r));
        int limit = intParam(r, "limit", 100);
        int offset = intParam(r, "offset", 0);
        String status = r.query.get("status");
        String order = r.query.getOrDefault("o", "-created");
        Comparator<HeldJob> byCreated = Comparator.comparing(h -> Instant.parse(h.created));
        List<HeldJob> list = a.heldJobs.stream().filter(h -> status == null || status.equalsIgnoreCase(h.status))
                .sorted(order.startsWith("-") ? byCreated.reversed() : byCreated).toList();
        ArrayNode results = JSON.createArrayNode();
        for (HeldJob h : list.subList(Math.min(offset, list.size()), Math.min(offset + limit, list.size()))) {
            results.add(obj().put("id", h.id).put("file_name", h.fileName).put("display_name", h.displayName)
                    .put("status", h.status).put("file_size_bytes", h.bytes.length)
                    .put("last_updated", h.lastUpdated).put("created", h.created));
        }
        return json(200, obj().put("count", list.size()).set("results", results));
    }

    private Reply deleteHeldJob(Req r, String id) throws Fail {
        Account a = account(bearer(r));
        if (!a.heldJobs.removeIf(h -> h.id.equals(id))) return apiError(404, "not_found", "No held job " + id + ".");
        return new Reply(204, null, new byte[0]);
    }

    private Reply userSettings(Req r) throws Fail {
        Account a = account(bearer(r));
        ObjectNode n = obj().put("id", a.id);
        for (String key : List.of("local_printing_enabled", "self_service_enabled", "myprinters_enabled",
                "pull_printing_enabled", "print_later_enabled")) {
            n.put(key, a.settings.getOrDefault(key, false));
        }
        return json(200, n);
    }

    // ---- helpers ----

    private Account byEmail(String email) {
        if (email == null) return null;
        return accounts.values().stream().filter(a -> a.email.equalsIgnoreCase(email.trim())).findFirst().orElse(null);
    }

    private List<JsonNode> printersOf(String orgId) {
        Organization org = orgId == null ? null : organizations.get(orgId);
        return org == null ? List.of() : org.printers;
    }

    private JsonNode findPrinter(String orgId, String printerId) {
        return printersOf(orgId).stream().filter(p -> p.path("Id").asText().equals(printerId)).findFirst().orElse(null);
    }

    private boolean knownDriver(String driver) {
        for (JsonNode m : drivers.path("Manufacturers")) {
            for (JsonNode mo : m.path("Models")) {
                if (driver.equals(mo.path("Driver").asText()) || driver.equals(mo.path("Id").asText())) return true;
            }
        }
        return false;
    }

    private ObjectNode userJson(Account a) {
        return obj().put("id", a.id).put("email", a.email).put("first_name", a.firstName).put("last_name", a.lastName)
                .put("display_name", a.displayName()).put("date_joined", a.dateJoined).put("is_staff", a.staff)
                .put("is_verified", a.verified).put("preferred_language", a.preferredLanguage);
    }

    private static ObjectNode orgJson(Organization org) {
        return obj().put("id", org.id).put("name", org.name);
    }

    /**
     * The e-mail an external (Microsoft, Google) token names. Kept simple: the token is either the
     * e-mail address itself or a JWT whose payload has email, preferred_username, upn or unique_name.
     */
    static String emailOfExternalToken(String token) {
        if (token == null) return null;
        token = token.trim();
        if (EMAIL.matcher(token).matches()) return token;
        String[] parts = token.split("\\.");
        if (parts.length != 3) return null;
        try {
            JsonNode claims = JSON.readTree(Base64.getUrlDecoder().decode(parts[1]));
            for (String claim : List.of("email", "preferred_username", "upn", "unique_name")) {
                String v = claims.path(claim).asText("");
                if (EMAIL.matcher(v).matches()) return v;
            }
        } catch (Exception ignored) {
            // not a JWT
        }
        return null;
    }

    /** The challenge a code verifier gives: base64url(sha256(verifier)) for S256, else the verifier. */
    static String pkce(String method, String verifier) {
        if (verifier == null) return null;
        if (!"S256".equalsIgnoreCase(method)) return verifier;
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(digest);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The password policy rules the password breaks, as ASP.NET Identity error codes and descriptions. */
    private Map<String, String> passwordErrors(String pw) {
        Map<String, String> out = new LinkedHashMap<>();
        JsonNode p = passwordPolicy;
        int length = p.path("requiredLength").asInt(0);
        int unique = p.path("requiredUniqueChars").asInt(0);
        if (pw.length() < length) out.put("PasswordTooShort", "Passwords must be at least " + length + " characters.");
        if (pw.chars().distinct().count() < unique) out.put("PasswordRequiresUniqueChars", "Passwords must use at least " + unique + " different characters.");
        if (p.path("requireNonAlphanumeric").asBoolean() && pw.chars().allMatch(Character::isLetterOrDigit)) {
            out.put("PasswordRequiresNonAlphanumeric", "Passwords must have at least one non alphanumeric character.");
        }
        if (p.path("requireDigit").asBoolean() && pw.chars().noneMatch(Character::isDigit)) out.put("PasswordRequiresDigit", "Passwords must have at least one digit ('0'-'9').");
        if (p.path("requireLowercase").asBoolean() && pw.chars().noneMatch(Character::isLowerCase)) out.put("PasswordRequiresLower", "Passwords must have at least one lowercase ('a'-'z').");
        if (p.path("requireUppercase").asBoolean() && pw.chars().noneMatch(Character::isUpperCase)) out.put("PasswordRequiresUpper", "Passwords must have at least one uppercase ('A'-'Z').");
        return out;
    }

    /** Pages of a document: PDF page objects counted, text at 60 lines a page, anything else one. */
    static int countPages(byte[] bytes, String type) {
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        if ("pdf".equalsIgnoreCase(type) || text.startsWith("%PDF")) {
            Matcher m = PDF_PAGE.matcher(text);
            int n = 0;
            while (m.find()) n++;
            return Math.max(1, n);
        }
        if ("txt".equalsIgnoreCase(type)) return Math.max(1, (int) Math.ceil(text.split("\n", -1).length / 60.0));
        return 1;
    }

    private static int copies(Map<String, Object> properties) {
        for (Map.Entry<String, Object> e : properties.entrySet()) {
            if (e.getKey().equalsIgnoreCase("copies") && e.getValue() instanceof Number n) return n.intValue();
        }
        return 1;
    }

    private static int intParam(Req r, String name, int fallback) throws Fail {
        try {
            int v = r.query.containsKey(name) ? Integer.parseInt(r.query.get(name)) : fallback;
            if (v < 0) throw new NumberFormatException();
            return v;
        } catch (NumberFormatException e) {
            throw new Fail(apiError(400, "invalid_request", name + " must be a whole number >= 0."));
        }
    }

    private static JsonNode readJson(Req r) throws Fail {
        try {
            JsonNode n = JSON.readTree(r.body);
            if (n == null || !n.isObject()) throw new IOException("not a JSON object");
            return n;
        } catch (IOException e) {
            throw new Fail(apiError(400, "invalid_request", "The body must be a JSON object."));
        }
    }

    private static String text(JsonNode n, String... keys) {
        for (String k : keys) if (n.hasNonNull(k)) return n.get(k).asText();
        return null;
    }

    private static List<String> strings(JsonNode array) {
        List<String> out = new ArrayList<>();
        array.forEach(v -> out.add(v.asText()));
        return out;
    }

    private static String lastSegment(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static ObjectNode obj() {
        return JSON.createObjectNode();
    }

    static Reply json(int status, JsonNode body) {
        return new Reply(status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Reply html(int status, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Calrevio sign-in (stand-in)</title></head><body>"
                + body + "</body></html>";
        return new Reply(status, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    /** The error body RetrofitResponseHelper reads: {"errors":[..],"error":..,"error_description":..}. */
    static Reply apiError(int status, String error, String description) {
        ObjectNode n = obj();
        n.putArray("errors").add(description);
        return json(status, n.put("error", error).put("error_description", description));
    }

    /** The token endpoint's error body, read by the app as an AccesToken. */
    private static Reply tokenError(int status, String error, String description) {
        return json(status, obj().put("error", error).put("error_description", description));
    }

    /** SignUpErrorResponse {status_code, error_code, error_detail, identity_error[{code, description}]}. */
    private static Reply signUpError(String code, String detail, Map<String, String> identityErrors) {
        ObjectNode n = obj().put("status_code", 400).put("error_code", code).put("error_detail", detail);
        ArrayNode list = n.putArray("identity_error");
        identityErrors.forEach((c, d) -> list.add(obj().put("code", c).put("description", d)));
        return json(400, n);
    }

    private static Reply signUpError(String code, String detail) {
        return signUpError(code, detail, Map.of(code, detail));
    }

    private static Reply printResponse(String jobId, long code, String message) {
        return json(200, obj().put("jobid", jobId).put("code", code).put("message", message));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String randomToken() {
        byte[] b = new byte[32];
        RANDOM.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    private static String sha256(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(data)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

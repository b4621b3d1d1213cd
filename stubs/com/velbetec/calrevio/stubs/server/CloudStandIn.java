/*
 * STAND-IN SERVER. The app talks to a print cloud (account/OAuth server, print API, api2 server,
 * id server and Azure blob storage for uploads). Those real servers cannot be had here, so this
 * small loopback server plays their part for the Robolectric tests and the start command. It is not
 * the real service: it keeps users, organisations and printers from standin-data.json, and whatever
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
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.security.*;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;

/**
 * Every HTTP route runs inside the synchronized route method, so the maps below change on one
 * thread at a time. The public readers synchronize on the same instance, except blobs(), which
 * reads the BlobStore. Upload requests go to the BlobStore without taking that lock.
 */
public final class CloudStandIn {
    public static final int DEFAULT_PORT = 18080;
    /**
     * One shared mapper reads every request body and builds every reply; a Jackson ObjectMapper is
     * thread-safe once configured.
     */
    static final ObjectMapper JSON = new ObjectMapper();
    /**
     * Supplies the 32 random bytes behind each token value (see randomToken).
     */
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    /**
     * Counts page objects. "/Type /Page" must not be followed by s or a word character, so the
     * page tree "/Type /Pages" is skipped. CloudPrintFlow.PDF has Catalog, Pages and Page objects
     * and matches exactly once.
     */
    private static final Pattern PDF_PAGE = Pattern.compile("/Type\\s*/Page(?![s\\w])");
    /**
     * The UserSettings flags that every account carries. Seeded users get false for any flag the
     * seed leaves out; new sign-ups get only local_printing_enabled set to true.
     */
    private static final List<String> SETTINGS = List.of("local_printing_enabled", "self_service_enabled",
            "myprinters_enabled", "pull_printing_enabled", "print_later_enabled");
    /**
     * Access tokens expire one hour after issue. expires_in is sent as 3600 and expiresAt is set
     * to now plus 3,600,000 ms. Refresh tokens do not use this value.
     */
    private static final long TOKEN_LIFETIME_SECONDS = 3600;

    // ---- what the stand-in holds; public so that tests can check it ----

    public static final class Account {
        public final String id;
        /**
         * Mutable because sign-up completion fills in the names and language. password stays null
         * for accounts created through an external provider, so the password grant fails for them.
         */
        public String email, password, firstName, lastName, preferredLanguage, dateJoined, externalProvider;
        /**
         * Seeded users count as verified unless the seed says otherwise; a sign-up is verified
         * only when it came through an external provider.
         */
        public boolean staff, verified;
        /** Organisation id to the user's roles there, in the order the user joined; the first is the default. */
        public final Map<String, List<String>> organizations = new LinkedHashMap<>();
        /** UserSettings flags (pull_printing_enabled, print_later_enabled, ...). */
        public final Map<String, Boolean> settings = new LinkedHashMap<>();
        /**
         * Kept in insertion order. heldJobList sorts a copy by created, and print with
         * printanddelete or a DELETE removes entries.
         */
        public final List<HeldJob> heldJobs = new ArrayList<>();

        Account(String id, String email) {
            this.id = id;
            this.email = email;
        }

        /**
         * The first organisation the user joined, since organizations is a LinkedHashMap. Null
         * when there is none, as after signUp and before sign-up completion.
         */
        String defaultOrganization() {
            return organizations.isEmpty() ? null : organizations.keySet().iterator().next();
        }
    }

    /** A job held on the server until the user releases it (pull printing / print later); its status is INQUEUE. */
    public record HeldJob(String id, String fileName, String displayName, String created, byte[] bytes) {
    }

    /** A print job made by POST /sfapi/print/: to a cloud printer (printerId) or rendered near-by (printerDriver). */
    public static final class Job {
        /**
         * A random UUID. It is also the jobid that printResponse returns and the id that
         * /sfapi/status is polled with.
         */
        public final String id = UUID.randomUUID().toString();
        /**
         * fileId and alias are taken as sent. printerId falls back to the "printer" key and
         * printerDriver to "driver" (see text); each is null when both of its keys are absent.
         */
        public final String fileId, printerId, printerDriver, alias, type, userId, organizationId, propertiesJson;
        /**
         * The request's properties object as a map. It is empty when the key is missing or is not
         * an object; copies() reads it.
         */
        public final Map<String, Object> properties;
        /**
         * False when printanddelete is absent.
         */
        public final boolean printAndDelete;
        /**
         * The upload content or held-job bytes. Null when neither matched; print checks this after
         * the Job is built.
         */
        public final byte[] bytes;
        /** Set when the job released a held job. */
        public String releasedHeldJobId;
        /** 1246 waiting, 129 printing, 0 done: the values the app's CalrevioWorker reads. */
        public volatile int status = 1246;
        /**
         * polls counts status requests. pagesTotal is pages times copies and is set in print.
         */
        public int polls, pagesTotal, pagesPrinted;

        @SuppressWarnings("unchecked")
        Job(Token t, JsonNode req, String type, byte[] bytes) {
            JsonNode props = req.path("properties");
            fileId = text(req, "fileid");
            printerId = text(req, "printerid", "printer");
            printerDriver = text(req, "printerdriver", "driver");
            alias = text(req, "alias");
            this.type = type;
            userId = t.userId;
            organizationId = t.orgId;
            // The raw JSON of properties. When the key is absent this is the text "null"; an
            // explicit JSON null gives the same text.
            propertiesJson = props.isMissingNode() ? "null" : props.toString();
            properties = props.isObject() ? JSON.convertValue(props, Map.class) : new LinkedHashMap<>();
            printAndDelete = req.path("printanddelete").asBoolean(false);
            this.bytes = bytes;
        }
    }

    /**
     * profile and isPrivate stay null until sign-up completion sends them. printers holds the raw
     * seed entries, which are read by Id, Name, Location, is_queue and properties.
     */
    static final class Organization {
        String id, name;
        JsonNode profile, isPrivate;
        final List<JsonNode> printers = new ArrayList<>();
    }

    /**
     * One class serves both kinds of token. A refresh token has refresh null and expiresAt
     * Long.MAX_VALUE; an access token points at the refresh token it was issued with, which revoke
     * relies on.
     */
    static final class Token {
        final String value = randomToken(), userId, scope;
        final Token refresh; // for an access token: the refresh token it was issued with
        /**
         * Not final. Tokens issued after a sign-up start with null here: signUpComplete fills in
         * the access tokens, and a later refresh_token grant moves the refresh token to the user's
         * default organisation.
         */
        String orgId;
        /**
         * Epoch milliseconds. bearer compares it with the clock, and expireAllAccessTokens lowers
         * it.
         */
        long expiresAt;

        Token(String userId, String orgId, String scope, long expiresAt, Token refresh) {
            this.userId = userId;
            this.orgId = orgId;
            this.scope = scope;
            this.expiresAt = expiresAt;
            this.refresh = refresh;
        }
    }

    /**
     * key is the path in lower case and is used for routing. path keeps its case, so ids taken
     * from its last segment are unchanged. Header names are lower-cased, and only the first value
     * of each header is kept.
     */
    private record Req(String method, String path, String key, Map<String, String> query,
                       Map<String, String> headers, byte[] body) {
    }

    /** An HTTP answer. */
    record Reply(int status, String contentType, byte[] body, Map<String, String> headers) {
        /**
         * Starts with a new mutable header map, which header() adds to.
         */
        Reply(int status, String contentType, byte[] body) {
            this(status, contentType, body, new LinkedHashMap<>());
        }

        /**
         * Returns the same reply so calls chain, as in json(...).header("ETag", ...).
         */
        Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    /** Ends a request early with the reply it carries. */
    private static final class Fail extends Exception {
        private static final long serialVersionUID = 1L;
        /**
         * transient because Reply does not implement Serializable.
         */
        final transient Reply reply;

        Fail(Reply reply) {
            // Suppression and the stack trace are turned off. A Fail only carries its reply up the
            // call stack to exchange, so no trace is needed.
            super(null, null, false, false);
            this.reply = reply;
        }
    }

    /**
     * Keyed by account id. Lookup by e-mail scans the values (see byEmail).
     */
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Organization> organizations = new LinkedHashMap<>();
    /**
     * Both token maps are keyed by token value. Expired access tokens stay in this map, but bearer
     * refuses them; revoke removes entries.
     */
    private final Map<String, Token> accessTokens = new HashMap<>();
    private final Map<String, Token> refreshTokens = new HashMap<>();
    /**
     * Insertion order, so jobs() lists jobs oldest first.
     */
    private final Map<String, Job> jobs = new LinkedHashMap<>();
    private final BlobStore blobs = new BlobStore();
    private final JsonNode drivers, driverProperties, configuration, passwordPolicy;
    private final List<String> providers;
    private final String driversEtag;
    private HttpServer server;
    private ExecutorService executor;
    private String baseUrl;

    /**
     * Builds all state from the seed JSON. A missing section just gives an empty loop, because
     * path() returns a MissingNode rather than null.
     */
    private CloudStandIn(JsonNode data) {
        for (JsonNode o : data.path("organizations")) {
            Organization org = new Organization();
            org.id = o.path("id").asText();
            org.name = o.path("name").asText();
            o.path("printers").forEach(org.printers::add);
            organizations.put(org.id, org);
        }
        for (JsonNode u : data.path("users")) {
            Account a = new Account(u.path("id").asText(), u.path("email").asText());
            // A seed user without a password can never use the password grant.
            a.password = text(u, "password");
            a.firstName = u.path("first_name").asText("");
            a.lastName = u.path("last_name").asText("");
            // Defaults for missing seed keys: language en, a fixed join time, not staff, verified.
            a.preferredLanguage = u.path("preferred_language").asText("en");
            a.dateJoined = u.path("date_joined").asText("2024-01-01T00:00:00Z");
            a.staff = u.path("is_staff").asBoolean(false);
            a.verified = u.path("is_verified").asBoolean(true);
            // Roles per organisation, in seed order; the first organisation listed becomes the
            // default.
            for (JsonNode m : u.path("organizations")) a.organizations.put(m.path("id").asText(), strings(m.path("roles")));
            for (String key : SETTINGS) a.settings.put(key, u.path("settings").path(key).asBoolean(false));
            for (JsonNode h : u.path("held_jobs")) {
                // The bytes come from content_base64 when that key is present. Otherwise they are
                // content encoded as UTF-8, or empty when neither key is there.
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
        providers = strings(data.path("external_providers"));
        driversEtag = "\"" + Integer.toHexString(drivers.toString().hashCode()) + "\""; // changes with the driver list
    }

    // ---- start, stop, and what tests read or set ----

    /** Starts on 127.0.0.1:port (0 = any free port) with standin-data.json from the class path. */
    public static CloudStandIn start(int port) {
        try {
            // The seed is parsed before any socket opens. A missing standin-data.json therefore
            // ends in UncheckedIOException, and nothing is left listening.
            CloudStandIn standIn = new CloudStandIn(loadData());
            standIn.listen(port);
            return standIn;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        // stop(0) closes at once without waiting for exchanges in flight; shutdownNow then
        // interrupts the handler threads.
        server.stop(0);
        executor.shutdownNow();
    }

    /**
     * The bound port. It differs from the requested port when 0 was passed.
     */
    public int port() { return server.getAddress().getPort(); }
    /** http://127.0.0.1:PORT, without a trailing slash. */
    public String baseUrl() { return baseUrl; }
    /**
     * The list is built under the lock, so callers can iterate it while requests run; the Job
     * objects themselves are the live ones.
     */
    public synchronized List<Job> jobs() { return new ArrayList<>(jobs.values()); }
    public synchronized Job job(String id) { return jobs.get(id); }
    /** Uploaded (committed) blobs by file id. */
    public Map<String, byte[]> blobs() { return blobs.committed(); }
    public synchronized List<Account> accounts() { return new ArrayList<>(accounts.values()); }
    public synchronized Account account(String email) { return byEmail(email); }
    /**
     * An unknown e-mail gives an empty list, not null.
     */
    public synchronized List<HeldJob> heldJobs(String email) { return account(email) == null ? List.of() : new ArrayList<>(account(email).heldJobs); }

    /** Organisation id to name. */
    public synchronized Map<String, String> organizations() {
        Map<String, String> out = new LinkedHashMap<>();
        organizations.values().forEach(o -> out.put(o.id, o.name));
        return out;
    }

    /** The country code in the organisation's profile, as the sign-up sent it. */
    public synchronized String organizationCountry(String id) {
        // Throws NullPointerException for an unknown id, or when sign-up completion never set a
        // profile. A profile without a country gives "".
        return organizations.get(id).profile.path("country").asText();
    }

    /** Removes the organisation's printers, as its administrator would. */
    public synchronized void removePrinters(String id) {
        // Clears only this organisation's live printer list. After that, getprinter answers an
        // empty array and new cloud jobs get "not found".
        organizations.get(id).printers.clear();
    }

    /** Holds a new job for the user, as if the user had printed "later" from elsewhere. */
    public synchronized HeldJob addHeldJob(String email, String displayName, byte[] bytes) {
        String id = UUID.randomUUID().toString();
        // The time is truncated to seconds, and ".000000" is put before the Z. Created values of
        // one form then sort correctly as text in heldJobList.
        String created = Instant.now().truncatedTo(ChronoUnit.SECONDS).toString().replace("Z", ".000000Z");
        // The file name is the id, a dash and the display name. print matches a held job by either
        // its id or this name.
        HeldJob job = new HeldJob(id, id + "-" + displayName, displayName, created, bytes);
        // Throws NullPointerException for an unknown e-mail.
        byEmail(email).heldJobs.add(job);
        return job;
    }

    /** Every access token issued so far expires now; refresh tokens stay valid. */
    public synchronized void expireAllAccessTokens() {
        // min keeps any earlier expiry. now minus one makes bearer's <= check fail on the next
        // request. Tokens issued after this call are unaffected.
        accessTokens.values().forEach(t -> t.expiresAt = Math.min(t.expiresAt, System.currentTimeMillis() - 1));
    }

    // ---- HTTP plumbing ----

    private static JsonNode loadData() throws IOException {
        // The name has no leading slash, so it is looked up relative to this class's package.
        try (InputStream in = CloudStandIn.class.getResourceAsStream("standin-data.json")) {
            if (in != null) return JSON.readTree(in);
        }
        throw new IOException("standin-data.json is not on the class path");
    }

    private void listen(int port) throws IOException {
        // Bound to IPv4 loopback only; a backlog of 0 lets the system choose.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        // A cached pool of daemon threads. Requests run in parallel, and the JVM can exit without
        // stop having been called.
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "cloud-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        // One context catches every path; exchange and route do the routing by hand.
        server.createContext("/", this::exchange);
        server.start();
        // Set after start, so it holds the actual port even when 0 was requested.
        baseUrl = "http://127.0.0.1:" + port();
    }

    /**
     * Every request gets an answer. A Fail yields its own reply, and any other exception becomes a
     * 500.
     */
    private void exchange(HttpExchange ex) {
        String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        Reply reply;
        try {
            URI uri = ex.getRequestURI();
            // Collapses repeated slashes, then strips trailing ones. "//sfapi//print/" becomes
            // "/sfapi/print", and "/" stays "/".
            String path = uri.getPath().replaceAll("/{2,}", "/");
            while (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
            Map<String, String> headers = new HashMap<>();
            // Lower-casing the names lets lookups such as "authorization" work whatever case the
            // client used.
            ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(Locale.ROOT), v.get(0)));
            Req r = new Req(method, path, path.toLowerCase(Locale.ROOT), FormData.urlEncoded(uri.getRawQuery()),
                    headers, ex.getRequestBody().readAllBytes());
            // Paths under the BlobStore account go to blob handling outside the instance lock;
            // everything else goes through the synchronized route.
            reply = r.key.startsWith("/" + BlobStore.ACCOUNT + "/")
                    ? blobs.handle(method, path, r.query, headers, r.body) : route(r);
        } catch (Fail f) {
            reply = f.reply;
        } catch (Exception e) {
            e.printStackTrace();
            // The exception's text becomes the error description, in the same body format as any
            // other API error.
            reply = apiError(500, "server_error", String.valueOf(e));
        }
        // No body for empty content, HEAD or 204. sendResponseHeaders treats -1 as no body, while
        // 0 would mean a chunked body.
        boolean noBody = reply.body().length == 0 || method.equals("HEAD") || reply.status() == 204;
        // Closing the exchange ends the response, even when writing the body fails.
        try (ex; OutputStream os = ex.getResponseBody()) {
            if (reply.contentType() != null) ex.getResponseHeaders().set("Content-Type", reply.contentType());
            reply.headers().forEach((k, v) -> ex.getResponseHeaders().set(k, v));
            ex.sendResponseHeaders(reply.status(), noBody ? -1 : reply.body().length);
            if (!noBody) os.write(reply.body());
        } catch (IOException ignored) {
            // the client went away
        }
    }

    /** Paths are matched without trailing slashes and without regard to case. */
    private synchronized Reply route(Req r) throws Fail {
        // Exact paths are matched first; paths that end in an id are handled after the switch.
        switch (r.key) {
            case "/oauth/access_token": return accessToken(need(r, "POST"));
            case "/oauth/revoke": return revoke(need(r, "POST"));
            case "/v1/users/me": return json(200, userJson(account(bearer(need(r, "GET")))));
            case "/auth/me": return session(need(r, "GET"));
            case "/v1/organizations": return organizationList(need(r, "GET"));
            case "/v1/signup": return signUp(need(r, "POST"));
            case "/v1/signup/complete": return signUpComplete(need(r, "POST"));
            // Configuration is served without a token, but a Bearer header, if one is sent, must
            // be valid.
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
            // The password policy needs no authentication.
            case "/tokensignup/policies": return json(200, obj().set("passwordPolicy", passwordPolicy));
            default: break;
        }
        // The id is the last path segment, case kept. The trailing slash was stripped in exchange,
        // so "/v1/organizations/O-1/" gives "O-1".
        String id = r.path.substring(r.path.lastIndexOf('/') + 1);
        if (r.key.startsWith("/v1/organizations/")) return organization(need(r, "GET"), id);
        // Only DELETE is accepted on a held-job path; a GET gets 405.
        if (r.key.startsWith("/printing/v1/printjobs/")) return deleteHeldJob(need(r, "DELETE"), id);
        return apiError(404, "not_found", "No such resource: " + r.path);
    }

    private static Req need(Req r, String method) throws Fail {
        // Methods were upper-cased in exchange, so this compares exactly. A wrong method ends the
        // request with a 405 thrown as a Fail.
        if (!r.method.equals(method)) throw new Fail(apiError(405, "method_not_allowed", r.method + " is not allowed on " + r.path));
        return r;
    }

    /** The /oauth/ calls and sign-up carry the client's Basic credentials: any pass, but the header must be there. */
    private static void requireBasic(Req r) throws Fail {
        // Only the scheme is checked, ignoring case: "basic xyz" passes, while a Bearer header or
        // no header gets 401 with a Basic challenge.
        if (!r.headers.getOrDefault("authorization", "").trim().regionMatches(true, 0, "Basic", 0, 5)) {
            throw new Fail(tokenError(401, "invalid_client", "Client authentication (Basic) is required.")
                    .header("WWW-Authenticate", "Basic realm=\"calrevio\""));
        }
    }

    /** The caller's access token: 401 when it is missing, unknown, revoked or expired. */
    private Token bearer(Req r) throws Fail {
        String auth = r.headers.getOrDefault("authorization", "").trim();
        // "Bearer " with its space is matched ignoring case, and the trimmed rest is looked up. A
        // refresh token is not in accessTokens, so sending one here gives 401.
        Token t = auth.regionMatches(true, 0, "Bearer ", 0, 7) ? accessTokens.get(auth.substring(7).trim()) : null;
        // An expiry equal to the clock already counts as expired.
        if (t == null || t.expiresAt <= System.currentTimeMillis()) {
            String why = t == null ? "The access token is missing, unknown or revoked." : "The access token has expired.";
            throw new Fail(apiError(401, "invalid_token", why).header("WWW-Authenticate", "Bearer error=\"invalid_token\""));
        }
        return t;
    }

    /** Configuration and drivers are also read before sign-in (with Basic); a Bearer token, if sent, must be valid. */
    private void optionalBearer(Req r) throws Fail {
        // Only a header that starts with Bearer is checked; Basic or no header passes.
        if (r.headers.getOrDefault("authorization", "").trim().regionMatches(true, 0, "Bearer", 0, 6)) bearer(r);
    }

    private Account account(Token t) {
        return accounts.get(t.userId);
    }

    // ---- account server ----

    private Reply accessToken(Req r) throws Fail {
        requireBasic(r);
        Map<String, String> f = FormData.parse(r.headers.get("content-type"), r.body);
        String grant = f.getOrDefault("grant_type", "");
        // scope is "printing" when the form has none.
        String scope = f.getOrDefault("scope", "printing");
        Account a;
        switch (grant) {
            case "password":
                a = byEmail(f.get("username"));
                // The e-mail is matched ignoring case (see byEmail) and the password exactly;
                // accounts with a null password always fail here.
                if (a == null || a.password == null || !a.password.equals(f.get("password"))) {
                    return tokenError(400, "invalid_grant", "The user name or password is incorrect.");
                }
                return issueTokens(a, a.defaultOrganization(), scope, null);
            case "external_token":
                String provider = f.getOrDefault("external_provider", "");
                // Only the incoming name is lower-cased. A seed entry "microsoft" matches
                // "Microsoft", but a seed entry "Google" could never match.
                if (!providers.contains(provider.toLowerCase(Locale.ROOT))) {
                    return tokenError(400, "invalid_request", "Unsupported external provider: " + provider);
                }
                a = byEmail(emailOfExternalToken(f.get("external_token")));
                if (a == null) return tokenError(400, "invalid_grant", "No account is linked to this " + provider + " sign-in.");
                return issueTokens(a, a.defaultOrganization(), scope, null);
            case "refresh_token":
            case "switch_organization":
                // Both grants need a known refresh token. A revoked one was removed from the map
                // and gives invalid_grant.
                Token refresh = refreshTokens.get(f.getOrDefault("refresh_token", ""));
                if (refresh == null) return tokenError(400, "invalid_grant", "The refresh token is invalid or revoked.");
                a = accounts.get(refresh.userId);
                if (grant.equals("refresh_token")) {
                    // picks up the organisation a sign-up completion made
                    if (!a.organizations.containsKey(refresh.orgId)) refresh.orgId = a.defaultOrganization();
                    // Keeps the same refresh token, so the caller's stored refresh token stays
                    // valid and only a new access token is made.
                    return issueTokens(a, refresh.orgId, refresh.scope, refresh);
                }
                String org = f.getOrDefault("organization_id", "");
                if (!a.organizations.containsKey(org)) {
                    return tokenError(400, "invalid_grant", "The user is not a member of organization " + org + ".");
                }
                // A new refresh token, bound to the chosen organisation; the old one stays valid
                // for its own organisation.
                return issueTokens(a, org, refresh.scope, null);
            default:
                return tokenError(400, "unsupported_grant_type", "Unsupported grant_type: " + grant);
        }
    }

    /** A new access token, and a new refresh token unless one is given to keep; both carry user and organisation. */
    private Reply issueTokens(Account a, String orgId, String scope, Token keepRefresh) {
        // Putting a kept token again changes nothing, because its value is the map key.
        Token refresh = keepRefresh != null ? keepRefresh : new Token(a.id, orgId, scope, Long.MAX_VALUE, null);
        refreshTokens.put(refresh.value, refresh);
        Token access = new Token(a.id, orgId, scope, System.currentTimeMillis() + TOKEN_LIFETIME_SECONDS * 1000, refresh);
        accessTokens.put(access.value, access);
        // expires_in is sent as the number 3600; AccesToken reads it as text.
        return json(200, obj().put("access_token", access.value).put("refresh_token", refresh.value)
                .put("token_type", "Bearer").put("expires_in", TOKEN_LIFETIME_SECONDS).put("scope", scope));
    }

    /** Revoking a refresh token also revokes the access tokens issued with it. */
    private Reply revoke(Req r) throws Fail {
        requireBasic(r);
        String token = FormData.parse(r.headers.get("content-type"), r.body).getOrDefault("token", "");
        // The token may be of either kind. An access-token value removes just that token. A
        // refresh token removes itself and every access token issued with it. An unknown token
        // still gets 200 with {}.
        Token refresh = refreshTokens.remove(token);
        accessTokens.values().removeIf(t -> t.value.equals(token) || (refresh != null && t.refresh == refresh));
        return json(200, obj());
    }

    /** A user whose sign-up is not complete (no organisation yet) is refused: 403. */
    private Reply session(Req r) throws Fail {
        Token t = bearer(r);
        if (t.orgId == null) return apiError(403, "forbidden", "The user has no organization yet: the sign-up is not complete.");
        ObjectNode n = obj().put("user_id", t.userId).put("organization_id", t.orgId);
        // The roles for the token's organisation, or an empty list.
        n.set("roles", JSON.valueToTree(account(t).organizations.getOrDefault(t.orgId, List.of())));
        return json(200, n);
    }

    private Reply organizationList(Req r) throws Fail {
        ArrayNode results = JSON.createArrayNode();
        account(bearer(r)).organizations.keySet().forEach(id -> results.add(orgJson(organizations.get(id))));
        // count is the number of results; there is no paging.
        return json(200, obj().put("count", results.size()).set("results", results));
    }

    private Reply organization(Req r, String id) throws Fail {
        Account a = account(bearer(r));
        Organization org = organizations.get(id);
        // An unknown id gives 404; a known organisation the user is not in gives 403.
        if (org == null) return apiError(404, "not_found", "Organization " + id + " does not exist.");
        if (!a.organizations.containsKey(id)) return apiError(403, "forbidden", "The user is not a member of organization " + id + ".");
        return json(200, orgJson(org));
    }

    /** {username, password} or {provider, token}: a new account without names or organisation (see sign-up completion). */
    private Reply signUp(Req r) throws Fail {
        requireBasic(r);
        // The checks run in order (provider, e-mail, duplicate, password) and the first failure
        // answers. A taken e-mail with a weak password therefore reports only DuplicateUserName.
        JsonNode body = readJson(r);
        String provider = text(body, "provider");
        // A password sign-up uses the trimmed username. A provider sign-up uses the e-mail read
        // from the token, which may be null.
        String email = provider == null ? body.path("username").asText("").trim() : emailOfExternalToken(text(body, "token"));
        String password = provider == null ? body.path("password").asText("") : null;
        if (provider != null && !providers.contains(provider.toLowerCase(Locale.ROOT))) {
            return signUpError("InvalidProvider", "Unsupported provider " + provider + ".", Map.of());
        }
        if (email == null || !EMAIL.matcher(email).matches()) {
            return signUpError("InvalidEmail", provider == null ? "'" + email + "' is not a valid e-mail address."
                    : "The " + provider + " token names no e-mail address.", Map.of());
        }
        if (byEmail(email) != null) {
            Map<String, String> duplicate = new LinkedHashMap<>();
            duplicate.put("DuplicateUserName", "User name '" + email + "' is already taken.");
            duplicate.put("DuplicateEmail", "Email '" + email + "' is already taken.");
            // identity_error lists both duplicate codes; error_code carries only the first.
            return signUpError("DuplicateUserName", "User name '" + email + "' is already taken.", duplicate);
        }
        Map<String, String> weak = password == null ? Map.of() : passwordErrors(password);
        // error_code is the earliest rule broken, in passwordErrors order. With requiredLength 8,
        // "abc" reports PasswordTooShort first.
        if (!weak.isEmpty()) return signUpError(weak.keySet().iterator().next(), "The password does not meet the password policy.", weak);
        // The id is "u-" plus the first eight characters of a random UUID.
        Account a = new Account("u-" + UUID.randomUUID().toString().substring(0, 8), email);
        a.password = password;
        a.externalProvider = provider;
        a.firstName = a.lastName = "";
        a.preferredLanguage = "en";
        a.dateJoined = Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
        a.verified = provider != null;
        for (String key : SETTINGS) a.settings.put(key, key.equals("local_printing_enabled"));
        accounts.put(a.id, a);
        return json(201, obj().put("id", a.id).put("username", a.email));
    }

    /** Fills the user's names and renames the token's organisation, or makes one (the user its admin). */
    private Reply signUpComplete(Req r) throws Fail {
        // Tokens issued right after a sign-up have a null organisation, which this call fills in.
        Token t = bearer(r);
        Account a = account(t);
        JsonNode body = readJson(r);
        JsonNode user = body.path("user");
        JsonNode orgIn = body.path("organization");
        String first = text(user, "first_name", "firstName");
        String last = text(user, "last_name", "lastName");
        // Keys are accepted in snake_case or camelCase. Blank names are refused before anything is
        // changed.
        if (first == null || first.isBlank() || last == null || last.isBlank()) {
            return signUpError("InvalidModel", "user.first_name and user.last_name are required.", Map.of());
        }
        a.firstName = first.trim();
        a.lastName = last.trim();
        String language = text(user, "preferred_language", "language");
        if (language != null) a.preferredLanguage = language;
        // Uses the token's organisation, else the account's default. String.valueOf turns a null
        // default into "null", so normally no organisation is found; a new one named Private is
        // made, with the user as admin and user.
        Organization org = organizations.get(t.orgId != null ? t.orgId : String.valueOf(a.defaultOrganization()));
        if (org == null) {
            org = new Organization();
            org.id = "o-" + UUID.randomUUID().toString().substring(0, 8);
            org.name = "Private";
            organizations.put(org.id, org);
            a.organizations.put(org.id, List.of("admin", "user"));
        }
        String orgName = text(orgIn, "name");
        // A blank or missing name keeps the current one, which is Private for a new organisation.
        if (orgName != null && !orgName.isBlank()) org.name = orgName.trim();
        if (orgIn.has("profile")) org.profile = orgIn.get("profile");
        if (orgIn.has("private")) org.isPrivate = orgIn.get("private");
        // The user's access tokens without an organisation get the new one, so /auth/me works with
        // them at once. Refresh tokens catch up on the next refresh_token grant.
        for (Token tok : accessTokens.values()) if (tok.userId.equals(a.id) && tok.orgId == null) tok.orgId = org.id;
        ObjectNode u = obj().put("id", a.id).put("first_name", a.firstName).put("last_name", a.lastName)
                .put("preferred_language", a.preferredLanguage);
        ObjectNode o = orgJson(org);
        if (org.profile != null) o.set("profile", org.profile);
        if (org.isPrivate != null) o.set("private", org.isPrivate);
        return json(200, obj().<ObjectNode>set("user", u).set("organization", o));
    }

    // ---- print API ----

    private Reply printers(Req r) throws Fail {
        ArrayNode out = JSON.createArrayNode();
        // Only the printers of the token's organisation; a token without an organisation gets an
        // empty array.
        for (JsonNode p : printersOf(bearer(r).orgId)) {
            // Each printer is cut down to four fields; getprinterproperties serves the rest.
            out.add(obj().put("Location", p.path("Location").asText()).put("Name", p.path("Name").asText())
                    .put("Id", p.path("Id").asText()).put("is_queue", p.path("is_queue").asBoolean()));
        }
        return json(200, out);
    }

    private Reply printerProperties(Req r) throws Fail {
        // The id comes from the "id" query parameter, else from "printer".
        String id = r.query.containsKey("id") ? r.query.get("id") : r.query.get("printer");
        JsonNode p = findPrinter(bearer(r).orgId, id);
        if (p == null) return apiError(404, "not_found", "Printer " + id + " is not a printer of this organization.");
        // Copied, so the fields put below do not change the stored printer.
        ObjectNode props = p.path("properties").deepCopy();
        props.put("Id", p.path("Id").asText()).put("Name", p.path("Name").asText()).put("Location", p.path("Location").asText());
        return json(200, JSON.createArrayNode().add(props));
    }

    /** A driver model's own entry in driver_properties, else the "*" entry named after the model's driver. */
    private Reply driverProperties(Req r) throws Fail {
        optionalBearer(r);
        String id = r.query.getOrDefault("id", "");
        JsonNode model = findModel(id);
        if (model == null) return apiError(404, "not_found", "No driver model with id " + id + ".");
        // A model id without its own entry gets a copy of "*". Name is then set to the model's
        // Driver, unless the entry already has a Name.
        ObjectNode props = (driverProperties.has(id) ? driverProperties.get(id) : driverProperties.path("*")).deepCopy();
        if (!props.has("Name")) props.put("Name", model.path("Driver").asText());
        return json(200, JSON.createArrayNode().add(props));
    }

    private Reply prepareUpload(Req r) throws Fail {
        Token t = bearer(r);
        String fileId = UUID.randomUUID().toString();
        // A new file id on every call; BlobStore builds the upload URI from baseUrl, the id and
        // the user.
        return json(200, obj().put("fileid", fileId).put("sasUri", blobs.prepare(baseUrl, fileId, t.userId)));
    }

    /**
     * A CalrevioPrintRequest (printerid) makes a job on a printer of the token's organisation; a
     * NearByPrintRequest (printerdriver, no printerid) answers the job's bytes, which the app sends to
     * a Wi-Fi printer. The file is an upload of the user, or one of the user's held jobs (by id or
     * file name), which printing releases; printanddelete removes it from the held jobs, else it stays.
     */
    private Reply print(Req r) throws Fail {
        Token t = bearer(r);
        Account a = account(t);
        JsonNode req = readJson(r);
        // String.valueOf gives the lookups below a non-null key, even when fileid is missing.
        String fileId = String.valueOf(text(req, "fileid"));
        BlobStore.Upload upload = blobs.get(fileId);
        // An upload counts only when it has content and belongs to the caller; otherwise the held
        // jobs are searched by id or by file name.
        HeldJob held = upload != null && upload.content != null && upload.userId.equals(a.id) ? null
                : a.heldJobs.stream().filter(h -> fileId.equals(h.id()) || fileId.equals(h.fileName())).findFirst().orElse(null);
        byte[] bytes = held != null ? held.bytes() : upload != null && upload.userId.equals(a.id) ? upload.content : null;
        String type = text(req, "type");
        // Without a type, the file name's extension is used: "report.pdf" gives "pdf", and a name
        // without a dot gives the whole name.
        if (type == null && held != null) type = held.fileName().substring(held.fileName().lastIndexOf('.') + 1);
        Job job = new Job(t, req, type, bytes);
        boolean nearBy = job.printerId == null && job.printerDriver != null;
        if (nearBy) {
            if (bytes == null) return apiError(400, "file_not_found", "No uploaded file or held job " + fileId + ".");
            if (findModel(job.printerDriver) == null) return apiError(400, "unknown_driver", "Unknown printer driver " + job.printerDriver + ".");
        } else {
            // Cloud-job errors come back as HTTP 200 with code 404 in the body, and the printer is
            // checked before the file. Near-by errors use HTTP 400 instead.
            if (findPrinter(t.orgId, job.printerId) == null) return printResponse("", 404, "Printer " + job.printerId + " not found.");
            if (bytes == null) return printResponse("", 404, "File " + fileId + " not found.");
        }
        // A one-page PDF with copies 2 gives pagesTotal 2; copies of 0, or no copies at all,
        // counts as 1.
        job.pagesTotal = countPages(bytes, type) * Math.max(1, copies(job.properties));
        if (held != null) {
            // The held job is removed only with printanddelete; the link to it is recorded either
            // way.
            if (job.printAndDelete) a.heldJobs.remove(held);
            job.releasedHeldJobId = held.id();
        }
        jobs.put(job.id, job);
        if (!nearBy) return printResponse(job.id, 0, "The job was queued.");
        job.status = 0; // rendered and handed to the app, which streams it to the printer
        job.pagesPrinted = job.pagesTotal;
        // The job goes back as bytes, named after the job id with .prn; these are the document's
        // own bytes.
        return new Reply(200, "application/octet-stream", bytes).header("Content-Disposition", "attachment; filename=\"" + job.id + ".prn\"");
    }

    /** The first poll of a job answers 129 (printing), later polls 0 (done); an unknown job answers status 2 (error). */
    private Reply status(Req r) throws Fail {
        Token t = bearer(r);
        Job job = jobs.get(r.query.getOrDefault("id", ""));
        // Another user's job is answered the same way as an unknown one.
        if (job == null || !job.userId.equals(t.userId)) {
            return json(200, obj().put("jobpagesprinted", 0).put("jobpagestotal", 0).put("jobposition", 0)
                    .put("jobstatus", 2).put("jobstatusstring", "Error: unknown job"));
        }
        if (job.status != 0) {
            // First poll: polls=1, status 129, pagesPrinted 0. Second poll: status 0 and
            // pagesPrinted = pagesTotal. Later polls skip this block, as do near-by jobs, which
            // start at 0.
            job.status = ++job.polls == 1 ? 129 : 0;
            job.pagesPrinted = job.status == 0 ? job.pagesTotal : 0;
        }
        return json(200, obj().put("jobpagesprinted", job.pagesPrinted).put("jobpagestotal", job.pagesTotal)
                .put("jobposition", job.status == 0 ? 0 : 1).put("jobstatus", job.status)
                .put("jobstatusstring", job.status == 0 ? "Printed" : "Printing"));
    }

    // ---- api2 ----

    /** The user's held jobs, newest first for o=-created, paged by limit and offset; all are INQUEUE. */
    private Reply heldJobList(Req r) throws Fail {
        Account a = account(bearer(r));
        // A negative or non-numeric limit or offset gives 400 (see intParam).
        int limit = intParam(r, "limit", 100);
        int offset = intParam(r, "offset", 0);
        String status = r.query.getOrDefault("status", "INQUEUE");
        // created compares as text; values of one ISO form sort in time order.
        Comparator<HeldJob> byCreated = Comparator.comparing(h -> h.created());
        // Any status other than INQUEUE, in any case, gives an empty list.
        List<HeldJob> list = "INQUEUE".equalsIgnoreCase(status) ? new ArrayList<>(a.heldJobs) : new ArrayList<>();
        // An o value that starts with "-" (the default is "-created") sorts newest first; any
        // other value sorts oldest first, whatever field it names.
        list.sort(r.query.getOrDefault("o", "-created").startsWith("-") ? byCreated.reversed() : byCreated);
        ArrayNode results = JSON.createArrayNode();
        // Both ends are clamped. With 5 jobs, offset 4 and limit 3 give one entry; offset 10 gives
        // none.
        for (HeldJob h : list.subList(Math.min(offset, list.size()), Math.min(offset + limit, list.size()))) {
            results.add(obj().put("id", h.id()).put("file_name", h.fileName()).put("display_name", h.displayName())
                    .put("status", "INQUEUE").put("file_size_bytes", h.bytes().length)
                    .put("last_updated", h.created()).put("created", h.created()));
        }
        // count is the total before paging.
        return json(200, obj().put("count", list.size()).set("results", results));
    }

    private Reply deleteHeldJob(Req r, String id) throws Fail {
        // No match gives 404; a removal gives 204 with no body.
        if (!account(bearer(r)).heldJobs.removeIf(h -> h.id().equals(id))) return apiError(404, "not_found", "No held job " + id + ".");
        return new Reply(204, null, new byte[0]);
    }

    private Reply userSettings(Req r) throws Fail {
        Account a = account(bearer(r));
        ObjectNode n = obj().put("id", a.id);
        // The flags in SETTINGS order, next to the id.
        a.settings.forEach(n::put);
        return json(200, n);
    }

    // ---- helpers ----

    private Account byEmail(String email) {
        // Ignores case and trims only the searched e-mail; stored addresses are compared as they
        // are. The first match in insertion order wins.
        return email == null ? null : accounts.values().stream().filter(a -> a.email.equalsIgnoreCase(email.trim())).findFirst().orElse(null);
    }

    private List<JsonNode> printersOf(String orgId) {
        Organization org = orgId == null ? null : organizations.get(orgId);
        // Returns the organisation's live list, which removePrinters clears.
        return org == null ? List.of() : org.printers;
    }

    private JsonNode findPrinter(String orgId, String printerId) {
        // Ids are compared as text, so a numeric Id 7 matches "7".
        return printersOf(orgId).stream().filter(p -> p.path("Id").asText().equals(printerId)).findFirst().orElse(null);
    }

    /** A model of the driver list, by model id or driver name. */
    private JsonNode findModel(String idOrDriver) {
        // Walks Manufacturers, then Models, and returns the first match on Id or Driver; the
        // argument must not be null.
        for (JsonNode m : drivers.path("Manufacturers")) {
            for (JsonNode model : m.path("Models")) {
                if (idOrDriver.equals(model.path("Id").asText()) || idOrDriver.equals(model.path("Driver").asText())) return model;
            }
        }
        return null;
    }

    private static ObjectNode userJson(Account a) {
        // Empty names fall back to the e-mail. "Anna" with an empty last name gives "Anna".
        String name = (a.firstName + " " + a.lastName).trim();
        return obj().put("id", a.id).put("email", a.email).put("first_name", a.firstName).put("last_name", a.lastName)
                .put("display_name", name.isEmpty() ? a.email : name).put("date_joined", a.dateJoined)
                .put("is_staff", a.staff).put("is_verified", a.verified).put("preferred_language", a.preferredLanguage);
    }

    private static ObjectNode orgJson(Organization org) {
        return obj().put("id", org.id).put("name", org.name);
    }

    /**
     * The e-mail an external (Microsoft, Google) token names. Kept simple: the token is the e-mail
     * address itself, or a JWT whose payload has email, preferred_username, upn or unique_name.
     */
    static String emailOfExternalToken(String token) {
        // A plain address is returned trimmed; null stays null.
        if (token == null || EMAIL.matcher(token.trim()).matches()) return token == null ? null : token.trim();
        String[] parts = token.trim().split("\\.");
        try {
            // Anything else must have exactly three dot-separated parts. The middle part is
            // base64url-decoded and parsed as JSON; bad base64 or bad JSON ends in the catch.
            JsonNode claims = parts.length == 3 ? JSON.readTree(Base64.getUrlDecoder().decode(parts[1])) : obj();
            // Claims are tried in this order, and the first one that looks like an address wins.
            for (String claim : List.of("email", "preferred_username", "upn", "unique_name")) {
                if (EMAIL.matcher(claims.path(claim).asText("")).matches()) return claims.get(claim).asText();
            }
        } catch (IOException | IllegalArgumentException notAJwt) {
            // no e-mail in it
        }
        return null;
    }

    /** The password policy rules a password breaks, as ASP.NET Identity codes with descriptions. */
    private Map<String, String> passwordErrors(String pw) {
        Map<String, String> out = new LinkedHashMap<>();
        JsonNode p = passwordPolicy;
        // The rules run in a fixed order that the map keeps. A policy key that is missing reads as
        // 0 or false, which turns that rule off.
        if (pw.length() < p.path("requiredLength").asInt()) out.put("PasswordTooShort", "Passwords must be at least " + p.path("requiredLength") + " characters.");
        // Distinct characters: "aaaa1!" has 3.
        if (pw.chars().distinct().count() < p.path("requiredUniqueChars").asInt()) out.put("PasswordRequiresUniqueChars", "Passwords must use at least " + p.path("requiredUniqueChars") + " different characters.");
        // "Abc123" breaks this rule; "Abc12!" does not.
        if (p.path("requireNonAlphanumeric").asBoolean() && pw.chars().allMatch(Character::isLetterOrDigit)) out.put("PasswordRequiresNonAlphanumeric", "Passwords must have at least one non alphanumeric character.");
        if (p.path("requireDigit").asBoolean() && pw.chars().noneMatch(Character::isDigit)) out.put("PasswordRequiresDigit", "Passwords must have at least one digit ('0'-'9').");
        if (p.path("requireLowercase").asBoolean() && pw.chars().noneMatch(Character::isLowerCase)) out.put("PasswordRequiresLower", "Passwords must have at least one lowercase ('a'-'z').");
        if (p.path("requireUppercase").asBoolean() && pw.chars().noneMatch(Character::isUpperCase)) out.put("PasswordRequiresUpper", "Passwords must have at least one uppercase ('A'-'Z').");
        return out;
    }

    /** Pages of a document: PDF page objects, text at 60 lines a page, anything else one page. */
    static int countPages(byte[] bytes, String type) {
        // ISO-8859-1 maps each byte to one char, so any binary content decodes without error.
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        if (text.startsWith("%PDF")) {
            Matcher m = PDF_PAGE.matcher(text);
            int n = 0;
            while (m.find()) n++;
            // A PDF without a match still counts as one page.
            return Math.max(1, n);
        }
        // Splitting on newlines keeps a trailing empty piece. Sixty lines that each end in a
        // newline give 61 pieces, so ceil(61/60) = 2 pages; "a\n" gives 2 pieces and one page.
        return "txt".equalsIgnoreCase(type) ? Math.max(1, (int) Math.ceil(text.split("\n", -1).length / 60.0)) : 1;
    }

    private static int copies(Map<String, Object> properties) {
        for (Map.Entry<String, Object> e : properties.entrySet()) {
            // The key is matched ignoring case, and only a JSON number counts: "3" as text gives
            // 1, and 2.7 truncates to 2.
            if (e.getKey().equalsIgnoreCase("copies") && e.getValue() instanceof Number n) return n.intValue();
        }
        return 1;
    }

    private static int intParam(Req r, String name, int fallback) throws Fail {
        try {
            // An absent parameter gives the fallback; a present one must parse as a non-negative
            // int, or the request gets 400.
            int v = r.query.containsKey(name) ? Integer.parseInt(r.query.get(name)) : fallback;
            if (v >= 0) return v;
        } catch (NumberFormatException ignored) {
            // answered below
        }
        throw new Fail(apiError(400, "invalid_request", name + " must be a whole number >= 0."));
    }

    private static JsonNode readJson(Req r) throws Fail {
        try {
            JsonNode n = JSON.readTree(r.body);
            // An empty body, an array or a scalar all fail this object check and get 400.
            if (n != null && n.isObject()) return n;
        } catch (IOException ignored) {
            // answered below
        }
        throw new Fail(apiError(400, "invalid_request", "The body must be a JSON object."));
    }

    static String text(JsonNode n, String... keys) {
        // Returns the first key that is present and not JSON null, as text, so callers can tell an
        // absent key from an empty string.
        for (String k : keys) if (n.hasNonNull(k)) return n.get(k).asText();
        return null;
    }

    private static List<String> strings(JsonNode array) {
        List<String> out = new ArrayList<>();
        array.forEach(v -> out.add(v.asText()));
        return out;
    }

    private static ObjectNode obj() {
        return JSON.createObjectNode();
    }

    static Reply json(int status, JsonNode body) {
        return new Reply(status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The error body RetrofitResponseHelper reads: {"errors":[..],"error":..,"error_description":..}. */
    static Reply apiError(int status, String error, String description) {
        ObjectNode n = obj();
        // The description appears twice: once in the errors array and once as error_description.
        n.putArray("errors").add(description);
        return json(status, n.put("error", error).put("error_description", description));
    }

    /** The token endpoint's error, which the app reads as an AccesToken. */
    private static Reply tokenError(int status, String error, String description) {
        return json(status, obj().put("error", error).put("error_description", description));
    }

    /** SignUpErrorResponse {status_code, error_code, error_detail, identity_error[{code, description}]}. */
    private static Reply signUpError(String code, String detail, Map<String, String> identityErrors) {
        ObjectNode n = obj().put("status_code", 400).put("error_code", code).put("error_detail", detail);
        ArrayNode list = n.putArray("identity_error");
        (identityErrors.isEmpty() ? Map.of(code, detail) : identityErrors)
                .forEach((c, d) -> list.add(obj().put("code", c).put("description", d)));
        return json(400, n);
    }

    private static Reply printResponse(String jobId, long code, String message) {
        // Always HTTP 200. code 0 means the job was queued; a failure carries 404 and an empty
        // jobid.
        return json(200, obj().put("jobid", jobId).put("code", code).put("message", message));
    }

    private static String randomToken() {
        // 32 bytes give a 43-character base64url value without padding.
        byte[] b = new byte[32];
        RANDOM.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }
}

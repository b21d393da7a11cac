package stubs;

import Session.User;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's server, which can't be had: a small HTTPS server on this machine that
 * answers every call the app makes from state held in memory, seeded from stubs/seed.json.
 *
 * Every call is "POST /" with form fields; the call is told apart by its "gembok" field, compared
 * as an opaque string with the values the app sends. "kunci" is not checked. Unknown gembok or a
 * refused request: {"status":0}.
 *
 * In-process (tests): ApiServer.start(443, Paths.get("target/stub-tls")).
 * Own process: see README.md.
 */
public final class ApiServer {

    /** Host names the self-signed certificate is issued for. */
    public static final List<String> HOSTS = List.of("api.service.example", "api.member-store.example", "api.shop.example");
    static final String STORE_PASSWORD = "changeit";
    /** The gembok that RegisterAddressMember sends with new_member. */
    static final String NEW_MEMBER_GEMBOK = "emfuOCwnJ6PqkTS0yQPXlGQWRssKAu35";

    private final HttpsServer server;
    private final Map<String, Function<Map<String, String>, JsonElement>> routes = new HashMap<>();
    private JsonObject seed;
    private List<JsonObject> users, orders;
    private int nextMember, nextOrder;
    /** Requests answered so far. */
    public volatile int requests;
    /** When not 0, the HTTP status that every answer takes, with nothing done; reset() clears it. */
    public volatile int failWith;

    private ApiServer(HttpsServer server) {
        this.server = server;
        routes.put(User.LOGIN_API, this::login);
        routes.put(User.CHANGE_PASSWORD_API, this::gantiPassword);
        routes.put(User.CITY_API, f -> children(seed.getAsJsonArray("provinces"), f.get("id"), "cities"));
        routes.put(User.KECAMATAN_API, f -> {
            JsonArray cities = new JsonArray();
            seed.getAsJsonArray("provinces").forEach(p -> cities.addAll(p.getAsJsonObject().getAsJsonArray("cities")));
            return children(cities, f.get("id"), "districts");
        });
        routes.put(NEW_MEMBER_GEMBOK, this::newMember);
        routes.put(User.REFERRAL_API, this::referral);
        routes.put(User.PAKET_API, f -> seed.getAsJsonObject("pakets").get(f.get("cabang")));
        routes.put(User.PRODUK_API, f -> seed.getAsJsonObject("products").get(f.get("paket")));
        routes.put(User.ADD_PROGRAM_API, this::newOrder);
        routes.put(User.HISTORY_ANGGOTA_API, f -> user(f.get("id")).size() == 0 ? null
                : history(o -> str(o, "anggota").equals(f.get("id"))));
        routes.put(User.HISTORY_AGENSI_API, f -> users.stream().noneMatch(u -> str(u, "Customer").equals(f.get("id"))) ? null
                : history(o -> str(user(str(o, "userid")), "Customer").equals(f.get("id"))));
        routes.put(User.DETAIL_ORDER_API, this::orderLines);
        routes.put(User.DETAILINFORMASI_API, this::orderLines);
        routes.put(User.NEWAGENSI_API, this::agensi);
        reset();
    }

    /** Puts the state back to the seed. */
    public synchronized void reset() {
        try {
            seed = new Gson().fromJson(Files.readString(Paths.get("stubs/seed.json")), JsonObject.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        users = objects(seed.getAsJsonArray("users"));
        orders = objects(seed.getAsJsonArray("orders"));
        nextMember = users.size() + 1;
        nextOrder = orders.size() + 1;
        failWith = 0;
    }

    /** A stored user by ID, or an empty object. */
    public synchronized JsonObject user(String id) {
        return users.stream().filter(u -> str(u, "ID").equals(id)).findFirst().orElse(new JsonObject());
    }

    private JsonElement login(Map<String, String> f) {
        JsonObject u = user(f.get("user_name"));
        if (u.size() == 0 || !str(u, "Password").equals(f.get("password"))) {
            return null;
        }
        JsonObject info = new JsonObject();
        for (String k : new String[]{"ID", "Level", "Name", "Email", "Picture", "Cabang", "Customer"}) {
            info.addProperty(k, str(u, k));
        }
        return info;
    }

    private JsonElement gantiPassword(Map<String, String> f) {
        JsonObject u = user(f.get("id"));
        String password = f.getOrDefault("password", "");
        if (u.size() == 0 || !str(u, "Password").equals(f.get("old_password")) || password.isEmpty()
                || !password.equals(f.get("verify_password"))) {
            return null;
        }
        u.addProperty("Password", password);
        return new JsonObject();
    }

    /** The list under key of the entry of parents whose ID is id, as [{ID, Name}]. */
    private static JsonElement children(JsonArray parents, String id, String key) {
        for (JsonElement p : parents) {
            if (str(p.getAsJsonObject(), "ID").equals(id)) {
                JsonArray out = new JsonArray();
                for (JsonElement c : p.getAsJsonObject().getAsJsonArray(key)) {
                    JsonObject o = new JsonObject();
                    o.add("ID", c.getAsJsonObject().get("ID"));
                    o.add("Name", c.getAsJsonObject().get("Name"));
                    out.add(o);
                }
                return out;
            }
        }
        return null;
    }

    private JsonElement newMember(Map<String, String> f) {
        if (user(f.get("userid")).size() == 0 || f.getOrDefault("nama", "").isEmpty()) {
            return null;
        }
        JsonObject u = new JsonObject();
        u.addProperty("ID", String.format("AN%03d", nextMember++));
        u.addProperty("Password", f.get("password"));
        u.addProperty("Level", "Anggota");
        u.addProperty("Name", f.get("nama"));
        u.addProperty("Email", "");
        u.addProperty("Picture", "");
        u.addProperty("Cabang", f.get("cabang"));
        u.addProperty("Customer", f.get("id"));
        u.addProperty("Telp", f.get("telp"));
        u.addProperty("Address", f.get("address") + ", " + f.get("desa"));
        u.addProperty("Referrer", f.get("userid"));
        u.addProperty("KTP", f.get("ktp"));
        u.addProperty("AhliWaris", f.get("ahli_waris"));
        u.addProperty("Region", f.get("province") + "/" + f.get("kota") + "/" + f.get("kecamatan"));
        users.add(u);
        JsonObject info = new JsonObject();
        info.add("ID", u.get("ID"));
        info.add("Cabang", u.get("Cabang"));
        return info;
    }

    private JsonElement referral(Map<String, String> f) {
        JsonArray out = new JsonArray();
        for (JsonObject u : users) {
            if (str(u, "Referrer").equals(f.get("id"))) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"ID", "Name", "Address", "Telp", "Picture", "Level"}) {
                    o.addProperty(k, str(u, k));
                }
                out.add(o);
            }
        }
        return out;
    }

    private JsonElement newOrder(Map<String, String> f) {
        BigDecimal total, minggu;
        try {
            total = new BigDecimal(f.get("total"));
            minggu = new BigDecimal(f.get("minggu"));
        } catch (RuntimeException e) {
            return null;
        }
        if (user(f.get("userid")).size() == 0 || user(f.get("anggota")).size() == 0 || minggu.signum() <= 0
                || f.getOrDefault("formulir", "").isEmpty()) {
            return null;
        }
        JsonObject o = new JsonObject();
        o.addProperty("ID", String.format("TRX%04d", nextOrder++));
        for (String k : new String[]{"userid", "anggota", "id_paket", "kode_paket", "formulir"}) {
            o.addProperty(k, f.get(k));
        }
        o.addProperty("total", plain(total));
        o.addProperty("minggu", plain(minggu));
        o.addProperty("Status", "Aktif");
        o.add("product", new Gson().fromJson(f.get("product"), JsonArray.class));
        orders.add(o);
        JsonObject info = new JsonObject();
        info.add("ID", o.get("ID"));
        info.add("Minggu", o.get("minggu"));
        info.addProperty("SubTotal", plain(total.divide(minggu, 0, RoundingMode.HALF_UP)));
        info.add("Total", o.get("total"));
        return info;
    }

    private JsonElement history(java.util.function.Predicate<JsonObject> which) {
        JsonArray out = new JsonArray();
        for (JsonObject o : orders) {
            if (!which.test(o)) {
                continue;
            }
            BigDecimal total = new BigDecimal(str(o, "total")), minggu = new BigDecimal(str(o, "minggu"));
            JsonObject paket = new JsonObject();
            seed.getAsJsonObject("pakets").entrySet().forEach(e -> e.getValue().getAsJsonArray().forEach(p -> {
                if (str(p.getAsJsonObject(), "ID").equals(str(o, "id_paket"))) {
                    paket.add("p", p);
                }
            }));
            JsonObject row = new JsonObject();
            row.add("ID", o.get("ID"));
            row.addProperty("Name", str(user(str(o, "anggota")), "Name"));
            row.addProperty("PictureProgram", "");
            row.addProperty("NameProgram", paket.has("p") ? str(paket.getAsJsonObject("p"), "Name") : "");
            row.addProperty("CodeProgram", paket.has("p") ? str(paket.getAsJsonObject("p"), "Code") : "");
            row.addProperty("PerMinggu", plain(total.divide(minggu, 0, RoundingMode.HALF_UP)));
            row.addProperty("Total", plain(total));
            row.addProperty("QtyMinggu", minggu.intValue());
            row.add("Status", o.get("Status"));
            out.add(row);
        }
        return out;
    }

    private JsonElement orderLines(Map<String, String> f) {
        for (JsonObject o : orders) {
            if (str(o, "ID").equals(f.get("id"))) {
                JsonArray out = new JsonArray();
                for (JsonElement e : o.getAsJsonArray("product")) {
                    JsonObject p = e.getAsJsonObject();
                    int qty = p.get("quantity").getAsInt();
                    if (qty > 0) {
                        JsonObject line = new JsonObject();
                        line.addProperty("Name", str(p, "name"));
                        line.addProperty("Picture", str(p, "image"));
                        line.addProperty("Description", str(p, "description"));
                        line.addProperty("Price", str(p, "price"));
                        line.addProperty("Total", plain(new BigDecimal(str(p, "price")).multiply(BigDecimal.valueOf(qty))));
                        line.addProperty("Qty", qty);
                        out.add(line);
                    }
                }
                return out;
            }
        }
        return null;
    }

    private JsonElement agensi(Map<String, String> f) {
        JsonObject u = user(f.get("id"));
        if (u.size() == 0 || f.getOrDefault("ktp", "").isEmpty() || f.getOrDefault("kk", "").isEmpty()
                || f.getOrDefault("foto", "").isEmpty()) {
            return null;
        }
        u.addProperty("KTP", f.get("ktp"));
        u.addProperty("KK", f.get("kk"));
        u.addProperty("Foto", f.get("foto"));
        return new JsonObject();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String plain(BigDecimal n) {
        return n.stripTrailingZeros().toPlainString();
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> out = new java.util.ArrayList<>();
        array.forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        Function<Map<String, String>, JsonElement> route = routes.get(form.getOrDefault("gembok", ""));
        int fail = failWith;
        JsonElement info;
        synchronized (this) {
            requests++;
            info = route == null || fail != 0 || !"POST".equals(ex.getRequestMethod()) ? null : route.apply(form);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", info == null ? 0 : 1);
        if (info != null) {
            answer.add("info", info);
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(fail != 0 ? fail : 200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    public static ApiServer start(int port, Path tlsDir) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(ensureTlsFiles(tlsDir))) {
            ks.load(in, STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, STORE_PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-api-server");
            t.setDaemon(true);
            return t;
        }));
        ApiServer api = new ApiServer(https);
        https.createContext("/", api::handle);
        https.start();
        return api;
    }

    /**
     * Makes tlsDir/server.p12 (key and self-signed certificate for HOSTS) and tlsDir/truststore.p12
     * (that certificate) with keytool, unless they exist. Returns the server key store.
     */
    static synchronized Path ensureTlsFiles(Path tlsDir) throws Exception {
        Path keyStore = tlsDir.resolve("server.p12");
        Path cert = tlsDir.resolve("server.cer");
        Path trustStore = tlsDir.resolve("truststore.p12");
        if (Files.exists(keyStore) && Files.exists(trustStore)) {
            return keyStore;
        }
        Files.createDirectories(tlsDir);
        Files.deleteIfExists(keyStore);
        Files.deleteIfExists(cert);
        Files.deleteIfExists(trustStore);
        String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
        run(keytool, "-genkeypair", "-alias", "stub-api", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=" + HOSTS.get(0), "-ext", "SAN=dns:" + String.join(",dns:", HOSTS) + ",ip:127.0.0.1",
                "-storetype", "PKCS12", "-keystore", keyStore.toString(),
                "-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD);
        run(keytool, "-exportcert", "-rfc", "-alias", "stub-api", "-keystore", keyStore.toString(),
                "-storepass", STORE_PASSWORD, "-file", cert.toString());
        run(keytool, "-importcert", "-noprompt", "-alias", "stub-api", "-file", cert.toString(),
                "-storetype", "PKCS12", "-keystore", trustStore.toString(), "-storepass", STORE_PASSWORD);
        return keyStore;
    }

    private static void run(String... cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            throw new IllegalStateException("keytool failed: " + String.join(" ", cmd) + "\n" + out);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 443;
        Path tls = Paths.get(args.length > 1 ? args[1] : "target/stub-tls");
        start(port, tls);
        System.out.println("Stand-in API on https://127.0.0.1:" + port + "/ for " + HOSTS
                + ", trust store " + tls.resolve("truststore.p12").toAbsolutePath());
        Thread.currentThread().join();
    }
}

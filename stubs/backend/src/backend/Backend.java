// Stand-in for the catalogue backend, which can't be had here: a small HTTPS server that answers
// every call of Model.APIService (under /catalog/public/ApiRestful/) and the /image.php picture
// service, working on in-memory tables seeded from stubs/backend/seed.json and the product photos
// in stubs/backend/photos/. Everything is computed from what is sent; nothing is a canned answer.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class Backend {
    private static final String SEED = "stubs/backend/seed.json", PHOTOS = "stubs/backend/photos";
    private static final String API = "/catalog/public/ApiRestful/";
    private static final String STORE = "target/backend.p12", PASS = "catalogo";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("d-M-uuuu").withResolverStyle(ResolverStyle.STRICT);
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final double IVA = 0.12;
    private static final String JSON = "application/json; charset=utf-8", TEXT = "text/plain; charset=utf-8";

    private static SSLContext tls;
    private final Map<String, JsonArray> tables = new LinkedHashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private HttpServer server;
    private ExecutorService pool;

    /** An answer: status, content type and body. */
    private static final class Reply {
        final int code; final String type; final byte[] body;
        Reply(int code, String type, byte[] body) { this.code = code; this.type = type; this.body = body; }
    }

    /** Thrown to answer with a status code and a plain-text message. */
    private static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        Fail(int code, String message) { super(message); this.code = code; }
    }

    private Backend() {}

    public static Backend start() throws Exception {
        Backend b = new Backend();
        b.load();
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls()));
        b.server = server;
        b.server.createContext("/", b::handle);
        b.pool = Executors.newFixedThreadPool(4);
        b.server.setExecutor(b.pool);
        b.server.start();
        return b;
    }

    public int port() { return server.getAddress().getPort(); }

    /**
     * TLS with a self-signed certificate for 127.0.0.1, made once by the JDK's keytool in STORE,
     * which this JVM then takes as its trust store, so the app's own certificate checks pass on it.
     * Built once per JVM and shared by every start.
     */
    private static synchronized SSLContext tls() throws Exception {
        if (tls != null) return tls;
        File store = new File(STORE);
        if (!store.exists()) {
            Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-alias", "backend", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-storetype", "PKCS12",
                    "-keystore", STORE, "-storepass", PASS).inheritIO().start();
            if (keytool.waitFor() != 0) throw new IOException("keytool failed");
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) { keys.load(in, PASS.toCharArray()); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASS.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        System.setProperty("javax.net.ssl.trustStore", store.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASS);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        return tls = context;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** The live rows of a table (PAR_STATUS and PAR_TYPE hold plain strings). */
    public JsonArray table(String name) {
        JsonArray t = tables.get(name);
        if (t == null) throw new IllegalArgumentException("No such table: " + name);
        return t;
    }

    // ---------------------------------------------------------------- seed

    private void load() throws IOException {
        JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(SEED)), UTF_8)).getAsJsonObject();
        for (String t : new String[] {"USERS", "CONF", "MAR", "GRU", "INV", "PHOTO", "PED", "P01", "CXC", "PAR", "PAR_STATUS", "PAR_TYPE"})
            tables.put(t, seed.has(t) ? seed.getAsJsonArray(t) : new JsonArray());
        File[] files = new File(PHOTOS).listFiles();
        if (files != null) for (File f : files) if (f.isFile()) images.put(f.getName(), Files.readAllBytes(f.toPath()));
        // Orders carry their customer's details; lines carry the product's code, name and amounts.
        for (JsonObject ped : rows("PED")) {
            JsonObject u = find("USERS", "id", str(ped, "PED_USERFK"));
            fill(ped, "PED_NAME", str(u, "name"));
            fill(ped, "PED_RIF", str(u, "rif"));
            fill(ped, "PED_ADDRESS", str(u, "address"));
            fill(ped, "PED_OBS", "");
            fill(ped, "PED_SHIPPING", "");
            if (!ped.has("PED_POLITICS")) ped.addProperty("PED_POLITICS", 0);
            fill(ped, "updated_at", str(ped, "created_at"));
        }
        for (JsonObject line : rows("P01")) {
            JsonObject inv = find("INV", "INV_PK", str(line, "P01_INVFK"));
            String when = str(find("PED", "PED_PK", str(line, "P01_PEDFK")), "created_at");
            fill(line, "created_at", when);
            setLine(line, inv, Integer.parseInt(str(line, "P01_QUANTITY")), when);
        }
    }

    private static void fill(JsonObject o, String key, String value) {
        if (!o.has(key) || o.get(key).isJsonNull()) o.addProperty(key, value);
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            Map<String, String> form = form(new String(ex.getRequestBody().readAllBytes(), UTF_8));
            synchronized (this) {
                r = route(ex.getRequestMethod(), ex.getRequestURI(), ex.getRequestHeaders().getFirst("Authorization"), form);
            }
        } catch (Fail f) {
            r = text(f.code, f.getMessage());
        } catch (RuntimeException e) {
            r = text(500, "Error interno: " + e);
        }
        ex.getResponseHeaders().set("Content-Type", r.type);
        ex.sendResponseHeaders(r.code, r.body.length == 0 ? -1 : r.body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(r.body); }
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null) return m;
        try {
            for (String kv : s.split("&")) {
                if (kv.isEmpty()) continue;
                int i = kv.indexOf('=');
                m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
            }
        } catch (IllegalArgumentException e) {
            throw new Fail(400, "Formulario mal codificado");
        }
        return m;
    }

    private static Reply json(JsonElement e) { return new Reply(200, JSON, GSON.toJson(e).getBytes(UTF_8)); }

    private static Reply text(int code, String message) { return new Reply(code, TEXT, message.getBytes(UTF_8)); }

    private Reply route(String method, URI uri, String auth, Map<String, String> f) {
        String path = uri.getPath();
        if (path.equals("/image.php") && method.equals("GET")) return image(form(uri.getRawQuery()).get("image"));
        if (!path.startsWith(API)) throw new Fail(404, "No encontrado");
        String[] p = path.substring(API.length()).split("/", -1);
        String op = method + " " + p[0] + "/" + (p.length - 1);
        if (op.equals("POST loginMovil/0")) return login(f);
        JsonObject me = caller(auth);
        switch (op) {
            case "GET gru/0": return json(table("GRU").deepCopy());
            case "GET status/0": return json(conf());
            case "POST status/0": return setConf(me, f);
            case "GET statusValidate/0": admin(me); return json(conf());
            case "POST inv/2": return inv(p[1], p[2], arg(f, "buscar"), false);
            case "POST promo/2": return inv(p[1], p[2], arg(f, "buscar"), true);
            case "GET photo/1": return photos(p[1]);
            case "POST setPed/0": return setPed(me, f);
            case "GET pedDetails/1": return pedDetails(me, p[1]);
            case "POST deleteDetails/1": return deleteLine(me, p[1]);
            case "POST ped/1": return orders(me, p[1], f);
            case "POST setPedObs/0": return setPedObs(me, f);
            case "POST setStausPed/2": return setStatus(me, p[1], p[2], "");
            case "POST setStausPed/3": return setStatus(me, p[1], p[2], p[3]);
            case "POST cxc/0": return receivables(me, f);
            case "POST getPar/0": return payments(me, f);
            case "GET parGetCreate/0": return parGetCreate(me);
            case "POST createPar/0": return savePar(me, f, false);
            case "POST editPar/0": return savePar(me, f, true);
            case "POST setTokenFirebase/0": return setFirebase(f);
            default: throw new Fail(404, "No encontrado");
        }
    }

    // ---------------------------------------------------------------- table helpers

    private List<JsonObject> rows(String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table)) out.add(e.getAsJsonObject());
        return out;
    }

    private JsonObject find(String table, String key, String value) {
        for (JsonObject o : rows(table)) if (str(o, key).equals(value)) return o;
        return null;
    }

    private int nextPk(String table, String key) {
        int max = 0;
        for (JsonObject o : rows(table)) max = Math.max(max, (int) num(o, key));
        return max + 1;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static double num(JsonObject o, String key) {
        String s = str(o, key).trim();
        return s.isEmpty() ? 0 : Double.parseDouble(s);
    }

    private static String low(JsonObject o, String key) { return str(o, key).toLowerCase(Locale.ROOT); }

    private static String arg(Map<String, String> f, String key) {
        String v = f.get(key);
        return v == null ? "" : v.trim();
    }

    /** A plain decimal rounded to cents: 25.5, 10, never 1.0E7. */
    private static String plain(double d) {
        return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static JsonPrimitive money(double d) { return new JsonPrimitive(new BigDecimal(plain(d))); }

    private static double cents(double d) { return Double.parseDouble(plain(d)); }

    private static String now() { return LocalDateTime.now().format(STAMP); }

    /** A d-M-yyyy bound, or null when it doesn't parse (and so is not applied). */
    private static LocalDate bound(String s) {
        try {
            return LocalDate.parse(s.trim(), DMY);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** Whether a stored "yyyy-MM-dd..." date lies within the (optional) bounds. */
    private static boolean within(String stored, LocalDate from, LocalDate to) {
        if (from == null && to == null) return true;
        if (stored.length() < 10) return false;
        LocalDate d = LocalDate.parse(stored.substring(0, 10));
        return (from == null || !d.isBefore(from)) && (to == null || !d.isAfter(to));
    }

    private static boolean matches(String q, JsonObject o, String... keys) {
        if (q.isEmpty()) return true;
        for (String k : keys) if (low(o, k).contains(q.toLowerCase(Locale.ROOT))) return true;
        return false;
    }

    // ---------------------------------------------------------------- users

    private JsonObject caller(String auth) {
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : "";
        JsonObject u = token.isEmpty() ? null : find("USERS", "confirm_token", token);
        if (u == null) throw new Fail(401, "No autorizado");
        return u;
    }

    private static boolean isAdmin(JsonObject u) { return str(u, "profileFk").equals("1"); }

    private static void admin(JsonObject u) {
        if (!isAdmin(u)) throw new Fail(403, "Solo el administrador puede hacer esto");
    }

    /** Whether the caller may see or change a row owned by the user in ownerKey (administrators: any). */
    private static boolean mine(JsonObject me, JsonObject row, String ownerKey) {
        return row != null && (isAdmin(me) || str(row, ownerKey).equals(str(me, "id")));
    }

    private Reply login(Map<String, String> f) {
        for (JsonObject u : rows("USERS")) {
            if (str(u, "email").equalsIgnoreCase(arg(f, "email")) && str(u, "password").equals(f.getOrDefault("password", ""))) {
                JsonObject out = new JsonObject();
                for (String k : new String[] {"id", "name", "email", "password", "address", "confirm_token", "profileFk", "token_firebase"})
                    out.add(k, u.get(k));
                return json(out);
            }
        }
        throw new Fail(401, "Correo o contraseña incorrectos");
    }

    private Reply setFirebase(Map<String, String> f) {
        String token = arg(f, "confirm_token");
        JsonObject u = token.isEmpty() ? null : find("USERS", "confirm_token", token);
        if (u == null) throw new Fail(401, "Usuario no encontrado");
        u.addProperty("token_firebase", arg(f, "token_firebase"));
        return text(200, "true");
    }

    // ---------------------------------------------------------------- configuration

    private JsonObject conf() { return table("CONF").get(0).getAsJsonObject(); }

    private Reply setConf(JsonObject me, Map<String, String> f) {
        admin(me);
        int open, promo;
        try {
            open = Integer.parseInt(arg(f, "CONF_OPEN"));
            promo = Integer.parseInt(arg(f, "CONF_PROMO"));
        } catch (NumberFormatException e) {
            throw new Fail(422, "CONF_OPEN y CONF_PROMO deben ser números");
        }
        JsonObject c = conf();
        c.addProperty("CONF_OBS", f.getOrDefault("CONF_OBS", ""));
        c.addProperty("CONF_OPEN", open);
        c.addProperty("CONF_DATE", arg(f, "CONF_DATE"));
        c.addProperty("CONF_PROMO", promo);
        c.addProperty("updated_at", now());
        return json(c);
    }

    // ---------------------------------------------------------------- catalogue

    private Reply inv(String mar, String gru, String buscar, boolean promo) {
        JsonArray list = new JsonArray();
        for (JsonObject i : rows("INV")) {
            if (promo && num(i, "INV_PROMO") != 1) continue;
            if (!mar.equals("0") && !str(i, "INV_MARFK").equals(mar)) continue;
            if (!gru.equals("0") && !str(i, "INV_GRUFK").equals(gru)) continue;
            if (!matches(buscar, i, "INV_NOMBRE", "INV_CODIGO")) continue;
            JsonObject r = i.deepCopy();
            JsonObject m = find("MAR", "MAR_PK", str(i, "INV_MARFK")), g = find("GRU", "GRU_PK", str(i, "INV_GRUFK"));
            if (m != null) for (Map.Entry<String, JsonElement> e : m.entrySet()) r.add(e.getKey(), e.getValue());
            if (g != null) for (Map.Entry<String, JsonElement> e : g.entrySet()) r.add(e.getKey(), e.getValue());
            r.add("PRECIO", i.get(promo ? "INV_PRECIO3" : "INV_PRECIO1"));
            list.add(r);
        }
        JsonObject out = new JsonObject();
        out.add("GRU", table("GRU").deepCopy());
        out.add("INV", list);
        return json(out);
    }

    private Reply photos(String id) {
        JsonArray out = new JsonArray();
        for (JsonObject ph : rows("PHOTO")) {
            if (!str(ph, "PHOTO_INVFK").equals(id)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("photo", str(ph, "PHOTO_NAME"));
            out.add(o);
        }
        return json(out);
    }

    private Reply image(String name) {
        String last = name == null ? "" : name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        byte[] bytes = images.get(last);
        if (bytes == null) throw new Fail(404, "Imagen no encontrada");
        String ext = last.substring(last.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        String type = ext.equals("png") ? "image/png" : ext.equals("jpg") || ext.equals("jpeg") ? "image/jpeg"
                : ext.equals("gif") ? "image/gif" : "application/octet-stream";
        return new Reply(200, type, bytes);
    }

    // ---------------------------------------------------------------- orders

    /** Sets a line's quantity and the amounts that follow from it (P01_SUBTOTAL is the unit price). */
    private static void setLine(JsonObject line, JsonObject inv, int quantity, String when) {
        double price = num(inv, "INV_PRECIO1"), total = cents(quantity * price);
        line.addProperty("P01_CODE", str(inv, "INV_CODIGO"));
        line.addProperty("P01_DESCRIP", str(inv, "INV_NOMBRE"));
        line.addProperty("P01_QUANTITY", String.valueOf(quantity));
        line.addProperty("P01_SUBTOTAL", plain(price));
        line.addProperty("P01_TOTAL", plain(total));
        line.addProperty("P01_IVA", plain(total * IVA));
        line.addProperty("updated_at", when);
    }

    private List<JsonObject> lines(String pedPk) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : rows("P01")) if (str(l, "P01_PEDFK").equals(pedPk)) out.add(l);
        return out;
    }

    private JsonObject openOrder(JsonObject me) {
        JsonObject open = null;
        for (JsonObject p : rows("PED"))
            if (str(p, "PED_USERFK").equals(str(me, "id")) && str(p, "PED_STATUS").equals("0")
                    && (open == null || num(p, "PED_PK") > num(open, "PED_PK"))) open = p;
        if (open != null) return open;
        String t = now();
        open = new JsonObject();
        open.addProperty("PED_PK", nextPk("PED", "PED_PK"));
        open.add("PED_USERFK", me.get("id"));
        open.addProperty("PED_NAME", str(me, "name"));
        open.addProperty("PED_RIF", str(me, "rif"));
        open.addProperty("PED_ADDRESS", str(me, "address"));
        open.addProperty("PED_STATUS", 0);
        open.addProperty("PED_FREIGHT", 0);
        open.addProperty("PED_INSURANCE", 0);
        open.addProperty("PED_OBS", "");
        open.addProperty("PED_SHIPPING", "");
        open.addProperty("PED_POLITICS", 0);
        open.addProperty("created_at", t);
        open.addProperty("updated_at", t);
        table("PED").add(open);
        return open;
    }

    private Reply setPed(JsonObject me, Map<String, String> f) {
        int quantity;
        try {
            quantity = Integer.parseInt(arg(f, "P01_QUANTITY"));
        } catch (NumberFormatException e) {
            throw new Fail(422, "La cantidad debe ser un número entero");
        }
        if (quantity <= 0) throw new Fail(422, "La cantidad debe ser mayor que cero");
        JsonObject inv = find("INV", "INV_PK", arg(f, "P01_INVFK"));
        if (inv == null) throw new Fail(422, "Producto no encontrado");
        JsonObject ped = openOrder(me);
        String pedPk = str(ped, "PED_PK"), t = now();
        JsonObject line = null;
        for (JsonObject l : lines(pedPk)) if (str(l, "P01_INVFK").equals(str(inv, "INV_PK"))) line = l;
        if (line == null) {
            line = new JsonObject();
            line.addProperty("P01_PK", String.valueOf(nextPk("P01", "P01_PK")));
            line.addProperty("P01_PEDFK", pedPk);
            line.addProperty("P01_INVFK", str(inv, "INV_PK"));
            line.addProperty("created_at", t);
            table("P01").add(line);
        }
        setLine(line, inv, quantity, t);
        ped.addProperty("updated_at", t);
        return text(200, "Producto agregado al pedido");
    }

    private Reply pedDetails(JsonObject me, String id) {
        if (!mine(me, find("PED", "PED_PK", id), "PED_USERFK")) throw new Fail(404, "Pedido no encontrado");
        JsonArray out = new JsonArray();
        for (JsonObject l : lines(id)) out.add(l.deepCopy());
        return json(out);
    }

    private Reply deleteLine(JsonObject me, String id) {
        JsonObject line = find("P01", "P01_PK", id);
        JsonObject ped = line == null ? null : find("PED", "PED_PK", str(line, "P01_PEDFK"));
        if (!mine(me, ped, "PED_USERFK") || !str(ped, "PED_STATUS").equals("0"))
            throw new Fail(404, "Producto no encontrado en el pedido abierto");
        table("P01").remove(line);
        ped.addProperty("updated_at", now());
        return text(200, "Producto eliminado del pedido");
    }

    private Reply orders(JsonObject me, String status, Map<String, String> f) {
        LocalDate from = bound(arg(f, "ID")), to = bound(arg(f, "FD"));
        String value = arg(f, "VALUE"), pk = arg(f, "PK");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : rows("PED")) {
            if (!mine(me, p, "PED_USERFK") || !str(p, "PED_STATUS").equals(status.trim())) continue;
            if (!within(str(p, "created_at"), from, to) || !matches(value, p, "PED_NAME", "PED_RIF")) continue;
            if (!pk.isEmpty() && !str(p, "PED_PK").equals(pk)) continue;
            JsonObject r = p.deepCopy();
            double sub = 0;
            for (JsonObject l : lines(str(p, "PED_PK"))) sub += num(l, "P01_TOTAL");
            sub = cents(sub);
            double iva = cents(sub * IVA);
            r.add("PED_SUBTOTAL", money(sub));
            r.add("PED_IVA", money(iva));
            r.add("PED_TOTAL", money(sub + iva));
            r.add("PED_FREIGHT", money(num(p, "PED_FREIGHT")));
            r.add("PED_INSURANCE", money(num(p, "PED_INSURANCE")));
            out.add(r);
        }
        out.sort(Comparator.comparing((JsonObject o) -> str(o, "created_at")).thenComparingDouble(o -> num(o, "PED_PK")).reversed());
        JsonArray arr = new JsonArray();
        out.forEach(arr::add);
        return json(arr);
    }

    private Reply setPedObs(JsonObject me, Map<String, String> f) {
        JsonObject ped = find("PED", "PED_PK", arg(f, "PED_PK"));
        if (!mine(me, ped, "PED_USERFK")) throw new Fail(404, "Pedido no encontrado");
        ped.addProperty("PED_OBS", f.getOrDefault("PED_OBS", ""));
        ped.addProperty("updated_at", now());
        return text(200, "true");
    }

    private Reply setStatus(JsonObject me, String id, String status, String envio) {
        JsonObject ped = find("PED", "PED_PK", id);
        if (!mine(me, ped, "PED_USERFK")) throw new Fail(404, "Pedido no encontrado");
        int s;
        try {
            s = Integer.parseInt(status);
        } catch (NumberFormatException e) {
            throw new Fail(422, "Estado inválido");
        }
        if (s < 0 || s > 4) throw new Fail(422, "Estado inválido");
        ped.addProperty("PED_STATUS", s);
        ped.addProperty("PED_SHIPPING", envio);
        ped.addProperty("updated_at", now());
        return text(200, "Pedido actualizado");
    }

    // ---------------------------------------------------------------- receivables and payment reports

    private Reply receivables(JsonObject me, Map<String, String> f) {
        LocalDate from = bound(arg(f, "INITIAL_DATE")), to = bound(arg(f, "FINAL_DATE"));
        String q = arg(f, "SEARCH");
        List<JsonObject> out = new ArrayList<>();
        double total = 0;
        for (JsonObject c : rows("CXC")) {
            if (!mine(me, c, "CXC_USERFK") || !within(str(c, "CXC_FECHA"), from, to)) continue;
            if (!matches(q, c, "CXC_NOMBRE", "CXC_RIF", "CXC_NUMERO")) continue;
            out.add(c.deepCopy());
            total += num(c, "CXC_TOTAL");
        }
        out.sort(Comparator.comparing((JsonObject o) -> str(o, "CXC_FECHA")).reversed());
        JsonArray arr = new JsonArray();
        out.forEach(arr::add);
        JsonObject res = new JsonObject();
        res.add("CXC", arr);
        res.addProperty("TOTAL", plain(total));
        return json(res);
    }

    private Reply payments(JsonObject me, Map<String, String> f) {
        LocalDate from = bound(arg(f, "INITIAL_DATE")), to = bound(arg(f, "FINAL_DATE"));
        String q = arg(f, "SEARCH");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : rows("PAR")) {
            if (!mine(me, p, "PAR_USERFK") || !within(str(p, "PAR_DATE"), from, to)) continue;
            if (!matches(q, p, "PAR_REF", "PAR_DETAIL")) continue;
            JsonObject r = p.deepCopy(), u = find("USERS", "id", str(p, "PAR_USERFK"));
            r.add("id", p.get("PAR_USERFK"));
            r.addProperty("name", str(u, "name"));
            out.add(r);
        }
        out.sort(Comparator.comparing((JsonObject o) -> str(o, "PAR_DATE")).thenComparingDouble(o -> num(o, "PAR_PK")).reversed());
        JsonArray arr = new JsonArray();
        out.forEach(arr::add);
        JsonObject res = new JsonObject();
        res.add("PAR", arr);
        res.add("STATUS", table("PAR_STATUS").deepCopy());
        return json(res);
    }

    private Reply parGetCreate(JsonObject me) {
        double amount = 0;
        List<String> numbers = new ArrayList<>();
        for (JsonObject c : rows("CXC")) {
            if (!str(c, "CXC_USERFK").equals(str(me, "id"))) continue;
            amount += num(c, "CXC_TOTAL");
            numbers.add(str(c, "CXC_NUMERO"));
        }
        JsonObject res = new JsonObject();
        res.add("AMOUNT", money(amount));
        res.addProperty("DETAILS", numbers.isEmpty() ? "Sin facturas pendientes" : "Pago de facturas: " + String.join(", ", numbers));
        return json(res);
    }

    private Reply savePar(JsonObject me, Map<String, String> f, boolean edit) {
        JsonObject row = edit ? find("PAR", "PAR_PK", arg(f, "PAR_PK")) : null;
        if (edit && (row == null || !mine(me, row, "PAR_USERFK"))) throw new Fail(404, "Pago no encontrado");
        for (String k : new String[] {"PAR_DATE", "PAR_REF", "PAR_AMOUNT", "PAR_DETAIL", "PAR_TYPE"})
            if (arg(f, k).isEmpty()) throw new Fail(422, "Falta el campo " + k);
        LocalDate date = bound(arg(f, "PAR_DATE"));
        if (date == null) throw new Fail(422, "Fecha inválida, use d-M-aaaa");
        double amount;
        try {
            String a = arg(f, "PAR_AMOUNT");
            amount = Double.parseDouble(a.contains(".") ? a : a.replace(',', '.'));
        } catch (NumberFormatException e) {
            throw new Fail(422, "Monto inválido");
        }
        if (Double.isNaN(amount) || Double.isInfinite(amount)) throw new Fail(422, "Monto inválido");
        int type = -1;
        JsonArray types = table("PAR_TYPE");
        for (int i = 0; i < types.size(); i++) if (types.get(i).getAsString().equalsIgnoreCase(arg(f, "PAR_TYPE"))) type = i;
        if (type < 0) throw new Fail(422, "Tipo de pago desconocido: seleccione Nota o Factura");
        byte[] img = null;
        if (!arg(f, "PAR_IMAGE").isEmpty()) {
            try {
                img = Base64.getMimeDecoder().decode(arg(f, "PAR_IMAGE"));
            } catch (IllegalArgumentException e) {
                throw new Fail(422, "Imagen inválida");
            }
        }
        String t = now();
        if (!edit) {
            row = new JsonObject();
            row.addProperty("PAR_PK", nextPk("PAR", "PAR_PK"));
            row.add("PAR_USERFK", me.get("id"));
            row.addProperty("PAR_RIF", str(me, "rif"));
            row.addProperty("PAR_EMAIL", str(me, "email"));
            row.addProperty("PAR_IMAGE", "");
            row.addProperty("PAR_STATUS", 0);
            row.addProperty("created_at", t);
            table("PAR").add(row);
        }
        row.addProperty("PAR_DATE", date.toString());
        row.addProperty("PAR_REF", arg(f, "PAR_REF"));
        row.add("PAR_AMOUNT", money(amount));
        row.addProperty("PAR_DETAIL", arg(f, "PAR_DETAIL"));
        row.addProperty("PAR_TYPE", type);
        row.addProperty("updated_at", t);
        if (img != null) {
            String name = "par-" + str(row, "PAR_PK") + ".jpg";
            for (int n = 2; images.containsKey(name); n++) name = "par-" + str(row, "PAR_PK") + "-" + n + ".jpg";
            images.put(name, img);
            row.addProperty("PAR_IMAGE", name);
        }
        return text(200, edit ? "Pago actualizado" : "Pago registrado");
    }
}

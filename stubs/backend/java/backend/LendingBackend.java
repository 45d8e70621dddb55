/*
 * Stand-in for the lending backend the app talks to (the server behind the placeholder hosts
 * www.lending.example, www.p2p-lending.example, www.lender.example, www.lending-app.example,
 * www.app-server.example, www.loancenter.example, www.p2p.example, www.site.example,
 * www.qinghe-finance.example). One small in-memory server answers every endpoint of
 * ../shared/ref/api.md over http (port 80) and https (port 443), routed by path only; its state
 * (users, loans, bids, transfers, 零钱宝, cards, orders, ledger) is seeded from seed.json and every
 * reply is computed from the request and that state.
 *
 * Sessions: the app sends no token and spreads one session over several host names, so cookies
 * cannot carry it. This stand-in keeps ONE SESSION PER CLIENT ADDRESS (the logged-in user, the
 * captcha, the SMS codes); on loopback that means one user at a time.
 *
 * System properties: backend.addr (bind address, default 127.0.0.1), backend.seed (default
 * stubs/backend/seed.json), backend.keystore (default stubs/backend/keystore.jks, password changeit),
 * backend.log (a file that also receives the log).
 * Every request line and every SMS/captcha code is printed to System.out with the prefix [backend].
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

public class LendingBackend implements HttpHandler {

    /** Per-client-address session. */
    public static class Session {
        public String user;
        public String captcha;
        public int failedLogins;
        /** SMS codes by purpose: "1" bound phone, "2:phone" activation, "4:c" password reset, "pay:orderNo" recharge. */
        public Map<String, String> codes = new HashMap<String, String>();
    }

    /** A non-JSON reply (image or page). */
    static class Raw {
        final String type;
        final byte[] body;
        Raw(String type, byte[] body) { this.type = type; this.body = body; }
    }

    /** One request: path name, merged query/form parameters, session and logged-in user. */
    static class Req {
        String path, name;
        Map<String, String> p = new HashMap<String, String>();
        Session s;
        State.User u;
        String get(String k) { String v = p.get(k); return v == null ? "" : v; }
    }

    static {
        System.setProperty("java.awt.headless", "true");
    }

    static final int FAILS_BEFORE_CAPTCHA = 3, SMS_PER_PHONE_PER_DAY = 10;

    private static LendingBackend instance;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new SecureRandom();
    private final Map<String, Session> sessions = new HashMap<String, Session>();
    private final Map<String, Integer> smsCount = new HashMap<String, Integer>();
    private final Set<String> cleartext = new HashSet<String>();
    private final UserApi userApi = new UserApi(this);
    private final LoanApi loanApi = new LoanApi(this);
    private State state;
    private String presetUser, lastSms, lastCaptcha, lastOrderNo;
    private int seq;

    // ------------------------------------------------------------------ Java API for tests

    /** Starts the servers once per JVM and returns the singleton. */
    public static synchronized LendingBackend start() {
        if (instance == null) {
            LendingBackend b = new LendingBackend();
            b.reset();
            try {
                b.listen();
            } catch (Exception e) {
                throw new IllegalStateException("backend could not start", e);
            }
            instance = b;
        }
        return instance;
    }

    /** Reloads the seed state and clears sessions, codes and orders. */
    public synchronized void reset() {
        String path = System.getProperty("backend.seed", "stubs/backend/seed.json");
        try (Reader r = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
            state = gson.fromJson(r, State.class);
        } catch (Exception e) {
            throw new IllegalStateException("cannot read seed " + path, e);
        }
        state.resolveDates();
        sessions.clear();
        smsCount.clear();
        cleartext.clear();
        presetUser = lastSms = lastCaptcha = lastOrderNo = null;
    }

    public synchronized State state() { return state; }

    /** The last SMS code generated. */
    public synchronized String lastSmsCode() { return lastSms; }

    /** The text of the last captcha served. */
    public synchronized String captchaCode() { return lastCaptcha; }

    public synchronized String lastOrderNo() { return lastOrderNo; }

    /** Whether a request to the servlet (the last part of its path) came over plain http since reset. */
    public synchronized boolean sentInClear(String name) { return cleartext.contains(name); }

    /** Payment gateway stand-in: the order now counts as paid by the gateway. */
    public synchronized void markOrderPaid(String orderNo) {
        State.Order o = state.order(orderNo);
        if (o == null) throw new IllegalArgumentException("no order " + orderNo);
        o.gatewayPaid = true;
    }

    /** Logs the user in for the client session (every current session and the next ones) without HTTP. */
    public synchronized void login(String username) {
        if (state.user(username) == null) throw new IllegalArgumentException("no user " + username);
        presetUser = username;
        for (Session s : sessions.values()) s.user = username;
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        new CountDownLatch(1).await();
    }

    // ------------------------------------------------------------------ server

    private void listen() throws Exception {
        InetAddress addr = InetAddress.getByName(System.getProperty("backend.addr", "127.0.0.1"));
        HttpServer http = HttpServer.create(new InetSocketAddress(addr, 80), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(addr, 443), 0);
        char[] pw = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(System.getProperty("backend.keystore", "stubs/backend/keystore.jks"))) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer s : new HttpServer[]{http, https}) {
            s.createContext("/", this);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            }));
            s.start();
        }
        log("listening on " + addr.getHostAddress() + ":80 and :443");
    }

    @Override
    public void handle(HttpExchange ex) {
        try {
            String query = ex.getRequestURI().getRawQuery();
            log(ex.getRequestMethod() + " " + ex.getRequestURI() + " (" + ex.getRequestHeaders().getFirst("Host")
                    + ", from " + ex.getRemoteAddress().getAddress().getHostAddress() + ")");
            Req q = new Req();
            q.path = ex.getRequestURI().getPath();
            q.name = q.path.substring(q.path.lastIndexOf('/') + 1);
            parse(q.p, query);
            byte[] body = readAll(ex.getRequestBody());
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (body.length > 0 && (ct == null || ct.contains("form-urlencoded"))) parse(q.p, new String(body, StandardCharsets.UTF_8));
            Raw raw;
            synchronized (this) {
                if (!(ex instanceof HttpsExchange)) cleartext.add(q.name);
                q.s = session(ex.getRemoteAddress().getAddress().getHostAddress());
                q.u = q.s.user == null ? null : state.user(q.s.user);
                try {
                    Object reply = route(q);
                    raw = reply instanceof Raw ? (Raw) reply : json(reply);
                } catch (RuntimeException e) {
                    e.printStackTrace(System.out);
                    raw = json(err("systemError"));
                }
            }
            ex.getResponseHeaders().set("Content-Type", raw.type);
            ex.sendResponseHeaders(200, raw.body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(raw.body);
            }
        } catch (Exception e) {
            e.printStackTrace(System.out);
        } finally {
            ex.close();
        }
    }

    private Raw json(Object reply) {
        return new Raw("application/json;charset=UTF-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private Object route(Req q) {
        if (q.name.equals("vcode_image.do")) return captcha(q.s);
        if (q.path.startsWith("/images/")) return png(q.name, 120, 80, null);
        if (q.path.equals("/wap/content/about.htm")) return loanApi.aboutPage();
        if (q.path.equals("/wap/content/announce.htm")) return loanApi.announcePage(q.get("aid"));
        Object r = userApi.handle(q);
        if (r == null) r = loanApi.handle(q);
        return r != null ? r : err("unknownRequest");
    }

    private Session session(String addr) {
        Session s = sessions.get(addr);
        if (s == null) {
            s = new Session();
            s.user = presetUser;
            sessions.put(addr, s);
        }
        return s;
    }

    /** Logs the session in or out (null); keeps the test preset in step. */
    void setUser(Session s, String username) {
        s.user = username;
        presetUser = username;
    }

    private static void parse(Map<String, String> into, String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = dec(eq < 0 ? pair : pair.substring(0, eq)), v = eq < 0 ? "" : dec(pair.substring(eq + 1));
            into.put(k, v);
            while (k.startsWith("?")) { // stray '?' from "url?" + "?k=v"
                k = k.substring(1);
                if (!into.containsKey(k)) into.put(k, v);
            }
        }
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void log(String s) {
        System.out.println("[backend] " + s);
        String file = System.getProperty("backend.log");
        if (file != null) {
            try (java.io.FileWriter w = new java.io.FileWriter(file, true)) {
                w.write("[backend] " + s + "\n");
            } catch (java.io.IOException ignored) {
            }
        }
    }

    // ------------------------------------------------------------------ helpers for the APIs

    State st() { return state; }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** A list Gson can write on any JDK (it cannot build the JDK's private list classes). */
    static java.util.List<Object> list(Object... items) {
        return new java.util.ArrayList<Object>(java.util.Arrays.asList(items));
    }

    static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = obj(kv);
        m.put("success", true);
        return m;
    }

    static Map<String, Object> err(String code) { return obj("success", false, "errorlog", code); }

    /** For the entities that name the field "error" (BannerResult, FuliResult, ReferrerEntity). */
    static Map<String, Object> errE(String code) { return obj("success", false, "error", code); }

    /** Makes a random numeric SMS code for the purpose key, stores it in the session and prints it. */
    String sendSms(Session s, String key, String phone) {
        String day = phone + "@" + State.today();
        Integer n = smsCount.get(day);
        if (n != null && n >= SMS_PER_PHONE_PER_DAY) return null;
        smsCount.put(day, n == null ? 1 : n + 1);
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        s.codes.put(key, code);
        lastSms = code;
        log("SMS code " + code + " to " + phone + " (" + key + ")");
        return code;
    }

    static boolean smsOk(Session s, String key, String code) {
        String c = s.codes.get(key);
        return c != null && !code.isEmpty() && c.equals(code.trim());
    }

    /** Checks the captcha (case-insensitive) and uses it up. */
    static boolean captchaOk(Session s, String text) {
        String c = s.captcha;
        s.captcha = null;
        return c != null && c.equalsIgnoreCase(text.trim());
    }

    String token() { return Long.toString(Math.abs(random.nextLong()), 36); }

    String nextOrderNo() {
        lastOrderNo = "R" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()) + String.format("%04d", ++seq);
        return lastOrderNo;
    }

    String random(String alphabet, int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(alphabet.charAt(random.nextInt(alphabet.length())));
        return b.toString();
    }

    private Raw captcha(Session s) {
        s.captcha = random("ABCDEFGHJKMNPQRSTUVWXY3456789", 4);
        lastCaptcha = s.captcha;
        log("captcha code " + s.captcha);
        return png("captcha", 100, 36, s.captcha);
    }

    /** A solid PNG whose colour depends on the name, with optional text (the captcha). */
    static Raw png(String name, int w, int h, String text) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(text != null ? new Color(0xF0F0F0) : new Color(0x404040 | (name.hashCode() & 0xBFBFBF)));
        g.fillRect(0, 0, w, h);
        if (text != null) {
            Random r = new Random();
            for (int i = 0; i < 6; i++) {
                g.setColor(new Color(r.nextInt(0xFFFFFF)));
                g.drawLine(r.nextInt(w), r.nextInt(h), r.nextInt(w), r.nextInt(h));
            }
            g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 24));
            g.setColor(new Color(0x202080));
            g.drawString(text, 12, 27);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return new Raw("image/png", out.toByteArray());
    }

    static Raw html(String title, String body) {
        String s = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
        return new Raw("text/html;charset=UTF-8", s.getBytes(StandardCharsets.UTF_8));
    }
}

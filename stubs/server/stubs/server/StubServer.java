// Stand-in for the app's remote servers (member/device, property, office, Taichuan IoT unlock, SMS gateway) on one local port.
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Serves HTTP on the loopback address from one in-memory JSON state, so the app's remote calls can
 * be answered locally. start() must run first: it loads the seed, clears stored SMS codes and
 * files, registers a generated placeholder package under the version's apk name, and binds the
 * port (0 picks a free one, which start returns). Each request is parsed into a Req and then
 * routed by path prefix while holding the class lock, so the handlers change db one call at a
 * time. A null route result becomes a 404 JSON body, and any other non-Raw result is written as
 * JSON with null fields kept. A 200 reply with a single "bytes=N-M" range header is cut down to a
 * 206 partial reply. Payment pages report every order as unpaid, SMS codes are only printed to the
 * console, and images are solid-colour squares made from the path.
 */
public class StubServer {
    static HttpServer server;
    /** All state, loaded from seed.json and changed in place by the calls. */
    static JSONObject db;
    static final Map<String, String> smsCodes = new HashMap<>();
    static final Map<String, byte[]> files = new HashMap<>();
    static final Random random = new Random();

    /** One request: method, path (slashes collapsed), base URL of this server, merged query/form/multipart fields. */
    static class Req {
        String method, path, base, accept, auth;
        Map<String, String> p = new LinkedHashMap<>();
        Map<String, byte[]> parts = new HashMap<>();

        String get(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }
    }

    /** A non-JSON reply (HTML page, image, file). */
    static class Raw {
        int status;
        String type;
        byte[] body;

        Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    public static synchronized int start(int port) throws Exception {
        stop();
        db = loadSeed();
        smsCodes.clear();
        files.clear();
        files.put("files/" + db.getJSONObject("version").getString("apk"), dummyApk());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", StubServer::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** The last SMS code sent to a phone (also printed on the console), or null. */
    public static synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    public static void main(String[] args) throws Exception {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stub server on http://127.0.0.1:" + port + "/");
    }

    static JSONObject loadSeed() throws Exception {
        String file = System.getProperty("stub.seed");
        InputStream in = file == null ? StubServer.class.getResourceAsStream("/seed.json") : null;
        byte[] b;
        if (in != null) {
            b = readAll(in);
        } else {
            b = Files.readAllBytes(new File(file != null ? file : "stubs/server/seed.json").toPath());
        }
        return JSON.parseObject(new String(b, StandardCharsets.UTF_8));
    }

    static void handle(HttpExchange ex) {
        try {
            Req r = parse(ex);
            Object out;
            synchronized (StubServer.class) {
                out = route(r);
            }
            Raw raw = out instanceof Raw ? (Raw) out
                    : new Raw(out == null ? 404 : 200, "application/json; charset=utf-8",
                    (out == null ? "{\"code\":404,\"message\":\"not found\",\"msg\":\"not found\"}" : JSON.toJSONString(out, SerializerFeature.WriteMapNullValue))
                            .getBytes(StandardCharsets.UTF_8));
            String range = ex.getRequestHeaders().getFirst("Range");  // a downloader asks for a part of a file: 206 with that part
            if (range != null && raw.status == 200 && range.matches("bytes=\\d+-\\d*")) {
                int from = Integer.parseInt(between(range, "=", "-")), to = range.endsWith("-") ? raw.body.length - 1 : Math.min(raw.body.length - 1, Integer.parseInt(range.substring(range.indexOf('-') + 1)));
                ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + raw.body.length);
                raw = new Raw(206, raw.type, java.util.Arrays.copyOfRange(raw.body, from, to + 1));
            }
            ex.getResponseHeaders().set("Content-Type", raw.type);
            ex.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(raw.body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    static Object route(Req r) throws Exception {
        String p = r.path;
        if (p.startsWith("/API/")) return PropertyApi.handle(r, p.substring(5));
        if (p.startsWith("/api/v1/")) return OfficeApi.handle(r, p.substring(8));
        if (p.equals("/v1/EntranceMachine/UnlockEx")) return MemberApi.unlockEx(r);
        if (p.startsWith("/member/") || p.startsWith("/other/") || p.startsWith("/device/")
                || p.startsWith("/community/") || p.equals("/qrcode")) return MemberApi.handle(r, p.substring(1));
        if (p.startsWith("/pay/")) return payPage(p.substring(5));
        if (p.startsWith("/Advertisement/Images/")) return new Raw(200, "image/png", png(p));
        if (p.startsWith("/img/")) return new Raw(200, "image/png", png(p));
        byte[] f = files.get(p.substring(1));
        if (f != null) return new Raw(200, p.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/jpeg", f);
        return null;
    }

    // ---------- request parsing ----------

    static Req parse(HttpExchange ex) throws Exception {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        String uri = ex.getRequestURI().toString();  // raw; "//api/..." would otherwise parse as an authority
        int q = uri.indexOf('?');
        r.path = (q < 0 ? uri : uri.substring(0, q)).replaceAll("/{2,}", "/");
        String host = ex.getRequestHeaders().getFirst("Host");
        r.base = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort()) + "/";
        r.accept = ex.getRequestHeaders().getFirst("Accept");
        r.auth = ex.getRequestHeaders().getFirst("Authorization");
        form(r.p, q < 0 ? null : uri.substring(q + 1));
        byte[] body = readAll(ex.getRequestBody());
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (ct != null && ct.startsWith("multipart/form-data")) multipart(r, body, ct.substring(ct.indexOf("boundary=") + 9));
        else if (body.length > 0) form(r.p, new String(body, StandardCharsets.UTF_8));
        return r;
    }

    static void form(Map<String, String> m, String s) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            m.put(decode(k), decode(v));
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** Splits a multipart body; file parts go to r.parts, plain fields to r.p. */
    static void multipart(Req r, byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary.replace("\"", ""))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), data = part.substring(h + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            String name = between(head, "name=\"", "\"");
            if (name == null) continue;
            byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) r.parts.put(name, bytes);
            else r.p.put(name, new String(bytes, StandardCharsets.UTF_8));
        }
    }

    static String between(String s, String a, String b) {
        int i = s.indexOf(a);
        if (i < 0) return null;
        int j = s.indexOf(b, i + a.length());
        return j < 0 ? null : s.substring(i + a.length(), j);
    }

    static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        return bo.toByteArray();
    }

    // ---------- state helpers ----------

    static JSONArray table(String name) {
        return db.getJSONArray(name);
    }

    static JSONArray table(JSONObject owner, String name) {
        JSONArray a = owner.getJSONArray(name);
        if (a == null) owner.put(name, a = new JSONArray());
        return a;
    }

    static List<JSONObject> where(JSONArray t, String key, Object val) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < t.size(); i++) {
            JSONObject o = t.getJSONObject(i);
            if (String.valueOf(val).equals(o.getString(key))) out.add(o);
        }
        return out;
    }

    static JSONObject find(JSONArray t, String key, Object val) {
        List<JSONObject> l = where(t, key, val);
        return l.isEmpty() ? null : l.get(0);
    }

    /** Next numeric id in a table (one above the highest). */
    static int nextId(JSONArray t, String key) {
        int max = 0;
        for (int i = 0; i < t.size(); i++) {
            try {
                max = Math.max(max, Integer.parseInt(t.getJSONObject(i).getString(key)));
            } catch (Exception ignored) {
            }
        }
        return max + 1;
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    static JSONArray arr(Object... items) {
        JSONArray a = new JSONArray();
        for (Object o : items) a.add(o);
        return a;
    }

    static String url(Req r, String rel) {
        return rel == null || rel.isEmpty() || rel.startsWith("http") ? rel : r.base + rel;
    }

    static String fmt(String pattern, long ms) {
        return new SimpleDateFormat(pattern).format(new Date(ms));
    }

    static long nowSec() {
        return System.currentTimeMillis() / 1000;
    }

    static double num(String s) {
        try {
            return Double.parseDouble(s);
        } catch (Exception e) {
            return Double.NaN;
        }
    }

    static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static Raw html(int status, String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + escape(title) + "</title></head><body><h3>" + escape(title) + "</h3>" + body + "</body></html>";
        return new Raw(status, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    // ---------- SMS gateway ----------

    /** Makes and "sends" (prints) a 6-digit code for a phone number. */
    static String sendSms(String phone, String app) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[SMS] to " + phone + ": 【" + app + "】您的验证码是" + code + "。");
        return code;
    }

    /** True and used up when the code matches the last one sent to the phone. */
    static boolean useSms(String phone, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(phone))) return false;
        smsCodes.remove(phone);
        return true;
    }

    // ---------- billing: orders are created and stay unpaid ----------

    static String newOrder(Req r, String subject, double amount, String payType) {
        JSONArray orders = table(db, "orders");
        String no = fmt("yyyyMMddHHmmss", System.currentTimeMillis()) + (orders.size() + 1);
        orders.add(obj("no", no, "subject", subject, "amount", amount, "pay_type", payType, "status", "unpaid"));
        return r.base + "pay/" + no;
    }

    static Object payPage(String no) {
        JSONObject o = find(table(db, "orders"), "no", no);
        if (o == null) return html(404, "订单不存在", "<p>没有该订单</p>");
        return html(200, "订单支付", "<p>订单号：" + no + "</p><p>商品：" + escape(o.getString("subject")) + "</p><p>金额：¥"
                + String.format("%.2f", o.getDoubleValue("amount")) + "</p><p>支付状态：<b>未支付</b></p><p>支付通道暂不可用，订单未支付。</p>");
    }

    // ---------- generated files ----------

    /** A plain solid-colour placeholder PNG, its colour taken from the name. */
    static byte[] png(String name) throws Exception {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((name.hashCode() & 0xffff) / 65536f, 0.5f, 0.85f);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, c.getRGB());
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bo);
        return bo.toByteArray();
    }

    static byte[] dummyApk() throws Exception {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(bo)) {
            z.putNextEntry(new ZipEntry("README.txt"));
            z.write("dummy update package from the stub server".getBytes(StandardCharsets.UTF_8));
            z.closeEntry();
            byte[] code = new byte[1 << 20];  // an update's size, so a download reports progress
            random.nextBytes(code);
            z.putNextEntry(new ZipEntry("classes.dex"));
            z.write(code);
            z.closeEntry();
        }
        return bo.toByteArray();
    }
}

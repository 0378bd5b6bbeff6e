// Stand-in for the couriers' HTTP JSON server: an HTTPS server on 127.0.0.1 answering POST /mossapi/<service>/<method>
// (JSON in/out) from the state it keeps in memory, plus a small control path /standin/<action> for runs.
// Start: java standin.server.StandInServer [port=18443, 0 = any] [keystore.p12=target/loopback.p12] [storepass=changeit]
// System properties: standin.iceRouter (type-1 access point), standin.newVersion / standin.forceUpgrade (upgrade offer),
// standin.initialBalance (30.00), standin.sendOrders (6), standin.nvrPrice (1.00).
// Its log (stdout): READY <url>, CALL <path> <body> -> <retCode>, SMS <phone> <applyType> <code>,
// NOTIFY <callee> <mailNum> <pickCode>, OPEN <cabinetId> <gekouNo...>, BLIND <transId> <cabinetId> groups <a-b>.
// Also the log server: GET /applog/crash?...&PhoneNum=&Digest=&LogPath= (a crash report) logs CRASHLOG <phone> <digest> <path>.
// Control (POST /standin/<action>, JSON): pickup{mailNum}, notify{mailNum,result}, age{mailNum,hours}, callee{mailNum,
// callee}, paid{orderId|phone}, balance{phone,recharge,income}, bindYizhan{phone,value}, message{phone,msg},
// companyDown{companyId,down}, blindPutIn{transId,gekouNo?} and blindEnd{transId} (both answer "push": the
// appControl text the locker pushes), blindAbnormalPutIn{transId,gekouNo?} (answers "push" and "retract": the put-in,
// then its withdrawal naming two other free doors of the session), newVersion{code,md5?} (sets standin.newVersion and standin.apkMd5),
// reset{} (forgets all that runs did), cabinet{groups,layout,speedUp?,inputMatch?,calleeTail?,openBatch?} (installs a
// locker, layout e.g. "SML" per group; answers cabinetId), config{phone,key,value} (a login setting his company sets for a
// courier, e.g. ENABLE_HIDE_CALLEE_QUERY), sendOrder{phone,cabinetId,price,itemTypeName,senderName,senderPhone} (a
// sender leaves a parcel at a locker; answers orderId).
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class StandInServer {
    interface Handler {
        JsonObject handle(Call c) throws Exception;
    }

    static final Gson GSON = new Gson();
    static final State ST = new State();
    static final Map<String, Handler> OPEN = new HashMap<>(), AUTH = new HashMap<>(), CONTROL = new HashMap<>();
    static int port;

    /** One request: its body, headers and the courier its token names (null when none). */
    static class Call {
        final JsonObject b;
        final Headers h;
        final State.Courier me;

        Call(JsonObject b, Headers h, State.Courier me) {
            this.b = b;
            this.h = h;
            this.me = me;
        }

        String s(String k) {
            JsonElement e = b.get(k);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        int i(String k) {
            return (int) l(k);
        }

        long l(String k) {
            try {
                return s(k).isEmpty() ? 0 : (long) Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        boolean z(String k) {
            return "true".equals(s(k)) || "1".equals(s(k));
        }
    }

    static void open(String path, Handler h) {
        OPEN.put(path, h);
    }

    static void on(String path, Handler h) {
        AUTH.put(path, h);
    }

    static void control(String action, Handler h) {
        CONTROL.put(action, h);
    }

    public static void main(String[] args) throws Exception {
        int wanted = args.length > 0 ? Integer.parseInt(args[0]) : 18443;
        String keystore = args.length > 1 ? args[1] : "target/loopback.p12";
        char[] pass = (args.length > 2 ? args[2] : "changeit").toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", wanted), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        port = server.getAddress().getPort();
        AccessManager.register();
        UserManager.register();
        BusinessManager.register();
        BusinessQuery.register();
        BusinessMoney.register();
        ExpressSendManager.register();
        AppVersionManager.register();
        control("reset", c -> {                                 // a new run: nothing that earlier runs did stays
            ST.reset();
            return ok();
        });
        server.createContext("/", StandInServer::serve);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        System.out.println("READY https://127.0.0.1:" + port);
    }

    static String base() {
        return "https://127.0.0.1:" + port;
    }

    static void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int status = 200;
        String type = "application/json;charset=utf-8";
        byte[] out;
        try {
            byte[] in = readAll(ex.getRequestBody());
            if (path.startsWith("/standin/apk/")) {
                out = AppVersionManager.apk();
                type = "application/vnd.android.package-archive";
            } else if (path.startsWith("/standin/img/")) {               // photos and ID cards: a plain grey image
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 40, java.awt.image.BufferedImage.TYPE_BYTE_GRAY), "png", png);
                out = png.toByteArray();
                type = "image/png";
            } else if (path.startsWith("/standin/page/")) {              // the web pages named in the login settings
                out = ("<html><head><title>" + path.substring(14) + "</title></head><body>" + path.substring(14)
                        + "</body></html>").getBytes(StandardCharsets.UTF_8);
                type = "text/html;charset=utf-8";
            } else if (path.equals("/applog/crash")) {                   // the log server: a crash report, by GET query
                Map<String, String> q = new HashMap<>();
                for (String kv : String.valueOf(ex.getRequestURI().getRawQuery()).split("&")) {
                    q.put(kv.split("=", 2)[0], java.net.URLDecoder.decode(kv.substring(kv.indexOf('=') + 1), StandardCharsets.UTF_8));
                }
                System.out.println("CRASHLOG " + q.get("PhoneNum") + " " + q.get("Digest") + " " + q.get("LogPath"));
                out = ok().toString().getBytes(StandardCharsets.UTF_8);
            } else {
                String text = new String(in, StandardCharsets.UTF_8).trim();
                JsonObject body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
                JsonObject reply = dispatch(path, body, ex.getRequestHeaders());
                if (reply == null) {
                    status = 404;
                    reply = fail(404, "no such path: " + path);
                }
                System.out.println("CALL " + path + " " + text + " -> " + reply.get("retCode") + " " + reply.get("errMsg"));
                out = reply.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = fail(500, String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static JsonObject dispatch(String path, JsonObject body, Headers h) throws Exception {
        synchronized (ST) {
            if (path.startsWith("/standin/")) {
                Handler c = CONTROL.get(path.substring(9));
                return c == null ? null : c.handle(new Call(body, h, null));
            }
            if (!path.startsWith("/mossapi/")) return null;
            String name = path.substring(9);
            State.Courier me = ST.byToken(h.getFirst("mossctx-Token"), h.getFirst("mossctx-UserId"));
            Handler handler = OPEN.get(name);
            if (handler == null) {
                handler = AUTH.get(name);
                if (handler != null && me == null) return fail(50003, "登录已失效，请重新登录");
            }
            return handler == null ? null : handler.handle(new Call(body, h, me));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return b.toByteArray();
    }

    // ---------------------------------------------------------------- JSON helpers

    static JsonElement tree(Object v) {
        return v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v);
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], tree(kv[i + 1]));
        return o;
    }

    static JsonArray arr(Collection<?> items) {
        JsonArray a = new JsonArray();
        for (Object o : items) a.add(tree(o));
        return a;
    }

    /** A success reply with the given keys (pairs, or one object whose keys are copied). */
    static JsonObject ok(Object... kv) {
        JsonObject o = obj("retCode", 0, "errMsg", "成功");
        JsonObject rest = kv.length == 1 ? (JsonObject) kv[0] : obj(kv);
        for (Map.Entry<String, JsonElement> e : rest.entrySet()) o.add(e.getKey(), e.getValue());
        return o;
    }

    static JsonObject fail(int code, String msg, Object... kv) {
        JsonObject o = ok(kv);
        o.addProperty("retCode", code);
        o.addProperty("errMsg", msg);
        return o;
    }

    /** One page (numbered from 1) of a list. */
    static <T> List<T> page(List<T> all, int size, int no) {
        if (size <= 0) return all;
        int from = Math.max(0, (Math.max(no, 1) - 1) * size);
        return all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()));
    }

    static boolean hasNext(List<?> all, int size, int no) {
        return size > 0 && Math.max(no, 1) * size < all.size();
    }
}

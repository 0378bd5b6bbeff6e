package com.dorritix.hygj;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * Starts the stand-in HTTP server and the lockers' Ice stand-in (its type-1 access point) of stubs/server once per
 * JVM, reads what the HTTP one logged and passes on what a run asks of them.
 */
public final class StandIns {
    public static final int PORT = Integer.getInteger("standin.port", 18443);
    public static final File LOG = new File("target/standin.log");
    public static final int ICE_ROUTER = Integer.getInteger("standin.iceRouterPort", PORT + 1000);
    public static final int ICE_CONTROL = Integer.getInteger("standin.iceControlPort", PORT + 1001);

    private StandIns() {
    }

    public static synchronized void start() throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        if (!listening(ICE_CONTROL)) {
            run(new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "standin.ice.IceStandIn",
                    String.valueOf(ICE_ROUTER), String.valueOf(ICE_CONTROL)), new File("target/standin-ice.log"), ICE_CONTROL);
        }
        if (!listening(PORT)) {
            run(new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
                    "-Dstandin.iceRouter=Glacier2/router:tcp -h 127.0.0.1 -p " + ICE_ROUTER,
                    "standin.server.StandInServer", String.valueOf(PORT),
                    System.getProperty("standin.keystore", "target/loopback.p12"), "changeit"), LOG, PORT);
        }
    }

    private static void run(ProcessBuilder command, File log, int port) throws Exception {
        Process server = command.redirectErrorStream(true).redirectOutput(log).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        for (int i = 0; i < 100 && !listening(port); i++) {
            Thread.sleep(100);
        }
    }

    /** Asks the HTTP stand-in's control path /standin/action with these keys and values; its JSON answer. */
    public static JsonObject control(String action, String... keyValues) throws Exception {
        JsonObject body = new JsonObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            body.addProperty(keyValues[i], keyValues[i + 1]);
        }
        HttpURLConnection c = (HttpURLConnection) new URL("https://127.0.0.1:" + PORT + "/standin/" + action).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Has the Ice stand-in push an appControl command to the app; the app's reply. */
    public static String icePush(String command) throws Exception {
        try (Socket socket = new Socket("127.0.0.1", ICE_CONTROL)) {
            socket.getOutputStream().write(("push " + command + "\n").getBytes(StandardCharsets.UTF_8));
            return new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)).readLine();
        }
    }

    /** The words of the last line of the HTTP stand-in's log that starts with first. */
    public static String[] logged(String first) throws Exception {
        String[] found = null;
        for (String line : Files.readAllLines(LOG.toPath(), StandardCharsets.UTF_8)) {
            if (line.startsWith(first + " ")) {
                found = line.split(" ");
            }
        }
        return found;
    }

    /** The last SMS code the stand-in sent to the phone, as printed in its log. */
    public static String smsCode(String phone) throws Exception {
        String code = null;
        List<String> lines = Files.readAllLines(LOG.toPath(), StandardCharsets.UTF_8);
        for (String line : lines) {
            String[] parts = line.split(" ");
            if (parts.length == 4 && parts[0].equals("SMS") && parts[1].equals(phone)) {
                code = parts[3];
            }
        }
        return code;
    }

    private static boolean listening(int port) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress("127.0.0.1", port), 200);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** How many calls of the method (e.g. "kdg.businessmanager/pcWithdrawApply") the stand-in answered. */
    public static int calls(String method) throws Exception {
        int n = 0;
        for (String line : Files.readAllLines(LOG.toPath(), StandardCharsets.UTF_8)) {
            n += line.startsWith("CALL /mossapi/" + method + " ") ? 1 : 0;
        }
        return n;
    }

    /** A call the courier makes from another of his devices (e.g. a handheld scanner), under his token. */
    public static String api(String method, String json, String userId, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("https://127.0.0.1:" + PORT + "/mossapi/" + method).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("mossctx-UserId", userId);
        c.setRequestProperty("mossctx-Token", token);
        c.setDoOutput(true);
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}

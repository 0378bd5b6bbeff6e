package com.dorritix.hygj;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** Starts the stand-in HTTP server of stubs/server once per JVM and reads what it logged. */
public final class StandIns {
    public static final int PORT = Integer.getInteger("standin.port", 18443);
    public static final File LOG = new File("target/standin.log");

    private StandIns() {
    }

    public static synchronized void start() throws Exception {
        if (listening()) {
            return;
        }
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        Process server = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
                "standin.server.StandInServer", String.valueOf(PORT),
                System.getProperty("standin.keystore", "target/loopback.p12"), "changeit")
                .redirectErrorStream(true).redirectOutput(LOG).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        for (int i = 0; i < 100 && !listening(); i++) {
            Thread.sleep(100);
        }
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

    private static boolean listening() {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress("127.0.0.1", PORT), 200);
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

    /** Tells the stand-in what the world outside the app did (POST /standin/<action>); its JSON answer. */
    public static String control(String action, String json) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection)
                new java.net.URL("https://127.0.0.1:" + PORT + "/standin/" + action).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}

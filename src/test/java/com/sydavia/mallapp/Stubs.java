package com.sydavia.mallapp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Starts the stand-in servers of stubs/ for the tests: one process per server, stopped when the JVM ends.
 * Each listens where the system property that points its client at it says (set in pom.xml for every test).
 */
public final class Stubs {
    private static final Map<String, String> PROPERTIES = Map.of(
            "mall_backend", "mallapp.api.url",
            "braze", "braze.url",
            "push_server", "belnovex.push.url",
            "attribution", "airbridge.url",
            "amplitude", "amplitude.url");

    private Stubs() {}

    /** Starts python3 stubs/NAME.py on its port unless it already runs there; returns its base URL. */
    public static synchronized String start(String name) throws Exception {
        String url = System.getProperty(PROPERTIES.get(name));
        int port = URI.create(url).getPort();
        if (listening(port)) return url;
        Process p = new ProcessBuilder("python3", "stubs/" + name + ".py", String.valueOf(port)).inheritIO().start();
        // Ends the python process when the JVM exits.
        Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
        // Waits up to 100 × 100 ms, about 10 s, and fails early if the process has already exited.
        for (int i = 0; !listening(port); i++) {
            if (i == 100 || !p.isAlive()) throw new IllegalStateException("stand-in " + name + " did not start");
            Thread.sleep(100);
        }
        return url;
    }

    /**
     * Starts Braze's stand-in before each test: every test's Application starts Braze, which backs off for a
     * long time from an endpoint that refused it, so a later test would see nothing arrive.
     */
    public static final class BrazeFirst extends RunListener {
        @Override
        public void testStarted(Description description) throws Exception {
            start("braze");
        }
    }

    /**
     * A successful TCP connect counts as running; no HTTP request is made.
     */
    private static boolean listening(int port) {
        try (Socket s = new Socket("127.0.0.1", port)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static String get(String url) throws IOException {
        return send(url, "GET", null);
    }

    public static String post(String url, String body) throws IOException {
        return send(url, "POST", body);
    }

    private static String send(String url, String method, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream o = c.getOutputStream()) {
                o.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (in != null) in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }
}

package com.sydavia.mallapp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** Starts the stand-in servers of stubs/ for the tests: one process per server, stopped when the JVM ends. */
public final class Stubs {
    private static final Map<String, String> urls = new HashMap<>();

    private Stubs() {}

    /** Starts python3 stubs/NAME.py on a free port (once) and returns "http://127.0.0.1:PORT". */
    public static synchronized String start(String name) throws Exception {
        String url = urls.get(name);
        if (url != null) return url;
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        Process p = new ProcessBuilder("python3", "stubs/" + name + ".py", String.valueOf(port)).inheritIO().start();
        Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
        for (int i = 0; ; i++) {
            try (Socket s = new Socket("127.0.0.1", port)) {
                break;
            } catch (IOException e) {
                if (i == 100 || !p.isAlive()) throw new IllegalStateException("stand-in " + name + " did not start", e);
                Thread.sleep(100);
            }
        }
        url = "http://127.0.0.1:" + port;
        urls.put(name, url);
        return url;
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

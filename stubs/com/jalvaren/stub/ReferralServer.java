/*
 * STAND-IN: the app's real referral service cannot be had, so this small HTTP server takes its
 * place for tests and runs. It answers the referral check's POST (form fields "referrer" and
 * "rts") from the posted referrer alone: a campaign referrer (a utm_medium other than "organic")
 * gets {"result":1}, an organic or empty one gets {}. Point the app at it with the system property
 * referral.host=http://127.0.0.1:<port> (see com.jalvaren.BaseRequestBuilder).
 */
package com.jalvaren.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/** Stand-in referral service on localhost. Run: {@code java com.jalvaren.stub.ReferralServer <port>}. */
public class ReferralServer {

    private final HttpServer server;

    /** Port 0 takes a free port; see {@link #getPort()}. */
    public ReferralServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::answer);
    }

    public static void main(String[] args) throws IOException {
        ReferralServer server = new ReferralServer(Integer.parseInt(args[0]));
        server.start();
        System.out.println("referral stand-in on http://127.0.0.1:" + server.getPort());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    private void answer(HttpExchange exchange) throws IOException {
        String form = new String(readAll(exchange.getRequestBody()), "UTF-8");
        String referrer = parse(form).get("referrer");
        String medium = referrer == null ? null : parse(referrer).get("utm_medium");
        boolean campaign = medium != null && !medium.isEmpty() && !"organic".equals(medium);
        byte[] body = (campaign ? "{\"result\":1}" : "{}").getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A query string or form body as a map of decoded names to decoded values. */
    private static Map<String, String> parse(String query) throws UnsupportedEncodingException {
        Map<String, String> values = new HashMap<>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return values;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            data.write(buffer, 0, n);
        }
        return data.toByteArray();
    }
}

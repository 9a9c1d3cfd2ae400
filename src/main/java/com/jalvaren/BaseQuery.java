/*
 * Subclasses pick the host; execute joins it with the request URL, sends a GET or a form-encoded
 * POST, and returns the whole body as bytes. Every failure, whether connection, I/O or a status
 * other than 200, becomes an ApiException, and the connection is closed in all cases.
 */
package com.jalvaren;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Runs the requests its builder makes over HttpURLConnection and returns the answer's bytes. */
public abstract class BaseQuery {

    /**
     * Used for both the connect and the read timeout, 15 seconds each.
     */
    private static final int TIMEOUT_MS = 15000;

    protected final QueryContext context;

    private final BaseRequestBuilder requestBuilder;

    public BaseQuery(QueryContext context, BaseRequestBuilder requestBuilder) {
        this.context = context;
        this.requestBuilder = requestBuilder;
    }

    /** The scheme and host that request URLs are relative to; null when they are full URLs. */
    protected abstract String getHost();

    /** Sends the request (its params as a form body when it is a POST) and reads the answer. */
    protected byte[] execute(HttpRequest request) throws ApiException {
        String url = getHost() == null ? request.getUrl() : getHost() + request.getUrl();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // Non-POST requests send no body and keep HttpURLConnection's default method, GET.
            if (request.isPost()) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    // The body comes from the builder's encodeParams, e.g. params a=1 and b=x y
                    // become "a=1&b=x%20y".
                    out.write(requestBuilder.encodeParams(request.getParams()));
                }
            }
            int code = connection.getResponseCode();
            // Only 200 counts as success; other 2xx codes such as 204 also throw.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new ApiException("HTTP " + code + " from " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Reads until read returns -1; the whole answer is kept in memory.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    data.write(buffer, 0, n);
                }
                return data.toByteArray();
            }
        } catch (IOException e) {
            throw new ApiException(e);
        } finally {
            if (connection != null) {
                // Runs on success, on an HTTP error and on an I/O failure alike.
                connection.disconnect();
            }
        }
    }
}

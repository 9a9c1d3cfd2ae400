/*
 * Has two helpers: one rewrites a URL's scheme and host from a system property, and one turns a
 * parameter map into a form body.
 */
package com.jalvaren;

import android.net.Uri;
import android.text.TextUtils;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * Builds the app's HTTP requests. The system property {@code referral.host} (e.g.
 * {@code http://127.0.0.1:8080}), when set, takes the place of the service URL's scheme and host,
 * so that a run can point the requests at a stand-in server.
 */
public class BaseRequestBuilder {

    public static final String HOST_PROPERTY = "referral.host";

    /** The URL, on the host the setting names if it is set. */
    protected String resolveUrl(String url) {
        String host = System.getProperty(HOST_PROPERTY);
        // A missing or empty setting leaves the URL unchanged.
        if (TextUtils.isEmpty(host)) {
            return url;
        }
        int pathStart = url.indexOf('/', url.indexOf("://") + 3);
        return host + (pathStart < 0 ? "" : url.substring(pathStart));
    }

    /** The params as a form body (application/x-www-form-urlencoded). */
    public byte[] encodeParams(Map<String, String> params) {
        Uri.Builder builder = new Uri.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // appendQueryParameter percent-encodes keys and values; pairs follow the map's
            // iteration order.
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        String body = builder.build().getEncodedQuery();
        // An empty map gives a null query, which becomes an empty body.
        return (body == null ? "" : body).getBytes(Charset.forName("UTF-8"));
    }
}

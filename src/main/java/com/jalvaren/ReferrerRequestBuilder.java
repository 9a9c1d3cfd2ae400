/*
 * Builds the POST request that carries an encoded referrer and a qmvs value to a fixed service
 * path.
 */
package com.jalvaren;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数封装
 *
 */

public class ReferrerRequestBuilder extends BaseRequestBuilder {


    public HttpRequest buildRequest(String baseUrl, long qmvs) {
        final Map<String, String> requestBody = new HashMap<>();
        requestBody.put("referrer", baseUrl);
        // The long is sent as its decimal text, so 1500 becomes "1500".
        requestBody.put("rts", String.valueOf(qmvs));

        HttpRequest request = new HttpRequest();
        // The fixed address is passed through resolveUrl before use.
        request.setUrl(resolveUrl("http://service.example/pb/qmvs"));
        request.setPost(true);
        request.setParams(requestBody);
        return request;
    }
}

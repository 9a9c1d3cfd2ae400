/*
 * Plain mutable bean describing a request; all fields start unset (url and params null, post
 * false) until the setters are called, and getParams returns the stored map itself.
 */
package com.jalvaren;

import java.util.Map;

/** One HTTP request: its URL, whether it is a POST, and its form params. */
public class HttpRequest {

    private String url;

    private boolean post;

    private Map<String, String> params;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isPost() {
        return post;
    }

    public void setPost(boolean post) {
        this.post = post;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }
}

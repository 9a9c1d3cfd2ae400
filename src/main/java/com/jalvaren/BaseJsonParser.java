/*
 * parse turns raw bytes into a JSONObject and passes it to the subclass's parseJson; every failure
 * comes out as one checked type.
 */
package com.jalvaren;

import org.json.JSONObject;

import java.nio.charset.Charset;

/** Reads an answer's bytes as a JSON object and hands it to {@link #parseJson}. */
public abstract class BaseJsonParser {

    protected abstract void parseJson(JSONObject obj) throws Exception;

    public void parse(byte[] data) throws ApiException {
        try {
            // Bytes are always decoded as UTF-8, whatever the answer declares.
            parseJson(new JSONObject(new String(data, Charset.forName("UTF-8"))));
        } catch (Exception e) {
            throw new ApiException(e);
        }
    }
}

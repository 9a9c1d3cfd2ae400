/*
 * Reduces a parsed JSON object to 1 when it contains a "result" key and to 0 otherwise.
 */
package com.jalvaren;

import org.json.JSONObject;

/**
 * 结果解析
 *
 */
public class ResultParser extends BaseJsonParser {

    private int result = 0;

    @Override
    protected void parseJson(JSONObject obj) throws Exception {
        // Only the key's presence counts; {"result":0} still gives 1.
        result = obj.has("result") ? 1 : 0;
    }

    public int getResult() {
        return result;
    }
}

/*
 * Sends a key and a numeric qmvs value as a POST request through the base query's execute, and
 * reduces the JSON reply to a 0/1 result code.
 */
package com.jalvaren;

public class NetworkQuery extends BaseQuery {

    private ReferrerRequestBuilder requestBuilder;

    public NetworkQuery(QueryContext context, ReferrerRequestBuilder requestBuilder) {
        super(context, requestBuilder);

        this.requestBuilder = requestBuilder;
    }

    @Override
    protected String getHost() {
        // Returns null, so the host comes from elsewhere; the request URL is set by
        // ReferrerRequestBuilder.
        return null;
    }

    public int fetchResultCode(String key, long qmvs) throws ApiException {
        // The key is combined with a parameter from ParamHelper into the value sent as the
        // referrer field.
        String baseUrl = UrlHelper.encode(key, ParamHelper.getParam(context));
        HttpRequest request = requestBuilder.buildRequest(baseUrl, qmvs);
        byte[] data = execute(request);

        ResultParser parser = new ResultParser();
        // The result is 1 only when the reply JSON has a "result" key, and 0 otherwise.
        parser.parse(data);
        return parser.getResult();
    }
}

/*
 * Exposes NetworkQuery through the NetworkQueryApi interface by forwarding query calls to
 * fetchResultCode.
 */
package com.jalvaren;

public class NetworkQueryProxy extends BaseProxy implements NetworkQueryApi {

    private NetworkQuery query;

    public NetworkQueryProxy(BaseQuery queryApi, QueryContext context) {
        super(queryApi, context);

        // Passing any BaseQuery that is not a NetworkQuery fails here with ClassCastException.
        query = (NetworkQuery) queryApi;
    }

    @MethodId(id = 1511860031L)
    @Override
    public int query(String key, long qmvs) throws ApiException {
        return query.fetchResultCode(key, qmvs);
    }

}

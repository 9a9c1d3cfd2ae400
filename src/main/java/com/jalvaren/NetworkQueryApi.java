package com.jalvaren;

public interface NetworkQueryApi extends BaseApi {

    /**
     * 查询结果码
     * @return {@link ResultParser#getResult()}
     */
    int query(String key, long qmvs) throws ApiException;
}

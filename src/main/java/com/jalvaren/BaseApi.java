package com.jalvaren;

/** An API whose {@link MethodId} methods the request managers run. */
public interface BaseApi {
}

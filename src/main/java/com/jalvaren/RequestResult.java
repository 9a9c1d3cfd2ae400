/*
 * An immutable triple of the model, the return value and the error. A null error means success,
 * and a failed result carries null data.
 */
package com.jalvaren;

/** What a {@link RequestTask} got: the method's return value, or the error that stopped it. */
public class RequestResult {

    private final ActionEvent callback;

    private final Object data;

    private final ApiException error;

    public RequestResult(ActionEvent callback, Object data, ApiException error) {
        this.callback = callback;
        this.data = data;
        this.error = error;
    }

    /** The model the request was made for. */
    public ActionEvent getCallback() {
        return callback;
    }

    /**
     * Null after an error, and also null on success when the invoked method returns void or null.
     */
    public Object getData() {
        return data;
    }

    public ApiException getError() {
        return error;
    }
}

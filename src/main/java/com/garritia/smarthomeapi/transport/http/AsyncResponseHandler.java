package com.garritia.smarthomeapi.transport.http;

import org.apache.http.Header;

/**
 * Receives the reply to an HttpClient request on the main thread.
 */
public abstract class AsyncResponseHandler {
    public abstract void onSuccess(int statusCode, Header[] headers, byte[] result);

    public abstract void onFailure(int statusCode, Header[] headers, byte[] result, Throwable throwable);
}

/*
 * Adapts the async HTTP client's callbacks to an HttpResponseHandler built from the same uri and
 * owner key. Status, headers, body and error are passed through unchanged, so posts are handled
 * like other requests.
 */
package com.garritia.smarthomeapi.transport;

import com.garritia.smarthomeapi.transport.http.AsyncResponseHandler;

import org.apache.http.Header;

/**
 * Reply handler of HttpSender.post: the reply reaches AccountManager, or SECURITY_HTTP_ERROR is
 * posted, as HttpResponseHandler does.
 */
public class PostResponseHandler extends AsyncResponseHandler {
    private final HttpResponseHandler handler;

    public PostResponseHandler(String uri, String ownerKey) {
        handler = new HttpResponseHandler(uri, ownerKey);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] result) {
        handler.onSuccess(statusCode, headers, result);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] result, Throwable throwable) {
        handler.onFailure(statusCode, headers, result, throwable);
    }
}

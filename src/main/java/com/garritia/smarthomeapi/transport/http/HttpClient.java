/*
 * Sends form-encoded POST requests off the calling thread and delivers each outcome to an
 * AsyncResponseHandler on the main looper. post() queues request() on a shared cached pool;
 * request() writes the encoded RequestParams, reads the status, body and headers, and posts one
 * callback. Any reply that arrives, whatever its status, goes to onSuccess. Only an IOException or
 * RuntimeException goes to onFailure, with status 0, no headers and a null body.
 */
package com.garritia.smarthomeapi.transport.http;

import android.os.Handler;
import android.os.Looper;

import com.garritia.smarthomeapi.util.Logger;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts form requests on a background thread and hands each reply to its handler on the main
 * thread.
 */
public class HttpClient {
    /**
     * Shared by every HttpClient; the cached pool starts threads as needed, so requests run side
     * by side.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Applies to connecting and to each read alike, 15 seconds each.
     */
    private static final int TIMEOUT_MS = 15000;

    public void post(String url, RequestParams params, AsyncResponseHandler handler) {
        executor.execute(() -> request(url, params, handler));
    }

    /**
     * The same request, with its form fields written to the log.
     */
    public void postLogged(String url, RequestParams params, AsyncResponseHandler handler) {
        Logger.log("http", url + " " + params);
        post(url, params, handler);
    }

    private void request(String url, RequestParams params, AsyncResponseHandler handler) {
        Handler main = new Handler(Looper.getMainLooper());
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                // A null params sends an empty body.
                out.write((params == null ? "" : params.encode()).getBytes("UTF-8"));
            }
            int status = connection.getResponseCode();
            // From status 400 up the body is in the error stream, which may be null; that case
            // becomes an empty body.
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            byte[] body = in == null ? new byte[0] : readAll(in);
            Header[] headers = headersOf(connection);
            main.post(() -> handler.onSuccess(status, headers, body));
        } catch (IOException | RuntimeException e) {
            main.post(() -> handler.onFailure(0, new Header[0], null, e));
        } finally {
            if (connection != null) {
                // Runs after the callback is only queued; body and headers are already copied, so
                // the handler never reads from the closed connection.
                connection.disconnect();
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies 4096-byte chunks until read reports no more bytes; the surrounding try closes
            // the stream.
            for (int n; (n = stream.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static Header[] headersOf(HttpURLConnection connection) {
        List<Header> headers = new ArrayList<Header>();
        for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
            // HttpURLConnection lists the status line under a null key, so that entry is skipped;
            // each value of a repeated header becomes its own Header.
            if (field.getKey() != null) {
                for (String value : field.getValue()) {
                    headers.add(new BasicHeader(field.getKey(), value));
                }
            }
        }
        return headers.toArray(new Header[0]);
    }
}
